/*
 * Converts a TaskGroup to a Group XML element and back, and can write it to a file. serialize
 * emits optional Categories, Name, Description, Keywords, Links and References sections and hands
 * each reference to ReferenceInfoParser. parse walks the same element names and feeds every
 * Reference and Reference_Info child to one ReferenceInfoParser and a temporary map. After
 * parsing, the group's references are rebuilt keyed by reference path, and a missing title may be
 * filled in from the first category.
 */
package org.drarevo.parser;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;
import org.melrafen.model.XmlHandler;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.model.TaskGroup;

public class TaskGroupParser {
	private static Logger logger = LoggerHandler.getLogger(TaskGroupParser.class.getName());

	static {
		logger.setDebug(false);
	}

	public TaskGroupParser() {
		super();
	}

	/**
	 * Formats the serialized element with XmlHandler, prepends a UTF-8 XML declaration and writes
	 * the bytes to pathname, replacing any existing file there.
	 */
	public void writeToFile(String pathname, TaskGroup taskgroup) throws Exception {
		try {
			String xmlStr = XmlHandler.xmlToFormattedString(this.serialize(taskgroup));
			String out = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + xmlStr;
			FileOutputStream rfile = new FileOutputStream(pathname);
			rfile.write(out.getBytes("UTF-8"));
			rfile.close();
		} catch (Exception e2) {
			throw e2;
		}
	}

	public Element serialize(TaskGroup taskgroup) throws Exception {
		ReferenceInfoParser refInfoParser = new ReferenceInfoParser();
		Element groupE = XMLFactory.getInstance().createElement("Group");
		ArrayList<String> categories = taskgroup.categories;
		// An empty list, or a string that is empty or null, produces no element at all, so on
		// parse the new TaskGroup keeps its defaults for it.
		if (!categories.isEmpty()) {
			Element categoriesE = XMLFactory.getInstance().createElement("Categories");
			groupE.addContent(categoriesE);
			for (int i = 0; i < categories.size(); i++) {
				Element categoryE = XMLFactory.getInstance().createElement("Category");
				categoryE.setText(categories.get(i));
				categoriesE.addContent(categoryE);
			}
		}
		if ((taskgroup.title != null) && !taskgroup.title.equals("")) {
			Element nameE = XMLFactory.getInstance().createElement("Name");
			nameE.setText(taskgroup.title);
			groupE.addContent(nameE);
		}
		if ((taskgroup.description != null) && !taskgroup.description.equals("")) {
			Element descriptionE = XMLFactory.getInstance().createElement("Description");
			descriptionE.setText(taskgroup.description);
			groupE.addContent(descriptionE);
		}
		ArrayList<String> keywords = taskgroup.keywords;
		if (!keywords.isEmpty()) {
			Element keywordsE = XMLFactory.getInstance().createElement("Keywords");
			groupE.addContent(keywordsE);
			for (int i = 0; i < keywords.size(); i++) {
				Element keywordE = XMLFactory.getInstance().createElement("Keyword");
				keywordE.setText(keywords.get(i));
				keywordsE.addContent(keywordE);
			}
		}
		ArrayList<String> links = taskgroup.links;
		if (!links.isEmpty()) {
			Element linksE = XMLFactory.getInstance().createElement("Links");
			groupE.addContent(linksE);
			for (int i = 0; i < links.size(); i++) {
				Element linkE = XMLFactory.getInstance().createElement("Link");
				linkE.setText(links.get(i));
				linksE.addContent(linkE);
			}
		}
		// References are written in the map's iteration order, so their order in the file is not
		// fixed; the Order_With attribute carries taskgroup.orderWith alongside them.
		HashMap<String, ReferenceInfo> refInfos = taskgroup.references;
		if (!refInfos.isEmpty()) {
			Element referencesE = XMLFactory.getInstance().createElement("References");
			referencesE.setAttribute("Order_With", taskgroup.orderWith);
			groupE.addContent(referencesE);
			ArrayList<ReferenceInfo> refValues = new ArrayList<ReferenceInfo>(refInfos.values());
			for (int i = 0; i < refValues.size(); i++) {
				ReferenceInfo refInfo = refValues.get(i);
				// ReferenceInfoParser may assign a key to refInfo here, so serializing can change
				// the model.
				refInfoParser.serialize(refInfo, referencesE);
			}
		}
		return groupE;
	}

	/**
	 * Returns null when groupE is not named Group.
	 */
	public TaskGroup parse(Element groupE) {
		TaskGroup taskgroup = null;
		ReferenceInfoParser refInfoParser = new ReferenceInfoParser();
		HashMap<String, ReferenceInfo> refInfos = new HashMap<String, ReferenceInfo>();
		// Stays true unless some category begins with Schedule-Task:, and in that case the title
		// fallback below is skipped.
		boolean containsComponent = true;
		if (groupE.getName().equals("Group")) {
			taskgroup = new TaskGroup();
			Vector eChildren = groupE.getChildren();
			for (int i = 0; i < eChildren.size(); i++) {
				Node obj = (Node) eChildren.get(i);
				if (obj instanceof Element) {
					Element node = (Element) obj;
					if (node.getName().equals("Categories")) {
						Vector cChildren = node.getChildren();
						for (int j = 0; j < cChildren.size(); j++) {
							Node c_obj = (Node) cChildren.get(j);
							if (c_obj instanceof Element) {
								Element c_node = (Element) c_obj;
								if (c_node.getName().equals("Category")) {
									String category = c_node.getText();
									taskgroup.categories.add(category);
									if (category.startsWith("Schedule-Task:")) {
										containsComponent = false;
									}
								}
							}
						}
					} else if (node.getName().equals("Name")) {
						taskgroup.title = node.getText();
					} else if (node.getName().equals("Description")) {
						taskgroup.description = node.getText();
					} else if (node.getName().equals("Keywords")) {
						Vector cChildren = node.getChildren();
						for (int j = 0; j < cChildren.size(); j++) {
							Node c_obj = (Node) cChildren.get(j);
							if (c_obj instanceof Element) {
								Element c_node = (Element) c_obj;
								if (c_node.getName().equals("Keyword")) {
									String keyword = c_node.getText();
									taskgroup.keywords.add(keyword);
								}
							}
						}
					} else if (node.getName().equals("Links")) {
						Vector cChildren = node.getChildren();
						for (int j = 0; j < cChildren.size(); j++) {
							Node c_obj = (Node) cChildren.get(j);
							if (c_obj instanceof Element) {
								Element c_node = (Element) c_obj;
								if (c_node.getName().equals("Link")) {
									String link = c_node.getText();
									taskgroup.links.add(link);
								}
							}
						}
					} else if (node.getName().equals("References")) {
						String order_with = node.getAttributeValue("Order_With");
						if (order_with != null) {
							taskgroup.orderWith = order_with;
						}
						Vector cChildren = node.getChildren();
						for (int j = 0; j < cChildren.size(); j++) {
							Node c_obj = (Node) cChildren.get(j);
							if (c_obj instanceof Element) {
								Element c_node = (Element) c_obj;
								// Both element kinds go to the same parser and map, so a
								// Reference_Info is merged with its Reference by key regardless of
								// which comes first.
								if (c_node.getName().equals("Reference")) {
									refInfoParser.parse(refInfos, c_node);
								} else if (c_node.getName().equals("Reference_Info")) {
									refInfoParser.parse(refInfos, c_node);
								}
							}
						}
					}
				}
			}
			// A title that is absent, or the placeholder Title Here in any case, is replaced with
			// the first category; for example, categories Home and Work with no Name give the
			// title Home.
			if (containsComponent) {
				if ((taskgroup.title == null) || taskgroup.title.equalsIgnoreCase("Title Here")) {
					if (!taskgroup.categories.isEmpty()) {
						taskgroup.title = (String) taskgroup.categories.get(0);
					}
				}
			}
			// The temporary map is keyed by XML key or counter value, but the group's map is keyed
			// by referencePath. Two entries with the same path therefore leave only the one seen
			// last, and a Reference_Info with no matching Reference carries a null path.
			ArrayList<String> refKeys = new ArrayList<String>(refInfos.keySet());
			for (int i = 0; i < refKeys.size(); i++) {
				ReferenceInfo refInfo = refInfos.get(refKeys.get(i));
				taskgroup.references.put(refInfo.referencePath, refInfo);
			}
		}
		return taskgroup;
	}
}
