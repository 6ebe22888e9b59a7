/*
 * Converts ReferenceInfo objects to and from XML elements built through XMLFactory. serialize
 * writes each reference as a Reference element that holds the path, followed by a sibling
 * Reference_Info element with its details, and the two are tied together by a shared key
 * attribute. parse handles one of those elements per call and merges it into a map the caller
 * supplies, so a Reference and its Reference_Info end up in the same ReferenceInfo whichever order
 * they arrive in. Keyless elements are filed under numbers from a counter shared by every instance
 * of the class, and toString gives a short text summary.
 */
package org.drarevo.parser;

import java.util.HashMap;
import java.util.Vector;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.util.StringHandler;
import org.belnotor.util.UuidHandler;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;
import org.drarevo.model.PasswordInfo;
import org.drarevo.model.ReferenceInfo;

public class ReferenceInfoParser {
private static Logger logger = LoggerHandler.getLogger(ReferenceInfoParser.class.getName());

	static {
		logger.setDebug(false);
	}

	/**
	 * Static and never reset, so keyless entries from both branches of parse get map keys "1", "2"
	 * and so on, counting across every parse call in the process.
	 */
	private static int counter = 1;

	public ReferenceInfoParser() {
		super();
	}

	/**
	 * Appends to parentE rather than returning a node, and adds a Reference_Info sibling only when
	 * hasInfo() reports details; it may also assign refInfo.key as a side effect.
	 */
	public void serialize(ReferenceInfo refInfo, Element parentE)
	throws Exception {
		String key = refInfo.key;

		Element referenceE = XMLFactory.getInstance().createElement("Reference");
		if (key != null) {
			referenceE.setAttribute("key", key);
		}
		// A negative index means unset and is left out, and parse then leaves the model's index as
		// it was.
		if (refInfo.index >= 0) {
			referenceE.setAttribute("Index", String.valueOf(refInfo.index));
		}
		referenceE.setText(refInfo.referencePath);
		parentE.addContent(referenceE);
		if (refInfo.hasInfo()) {
			// parse can find the Reference_Info again only through the key, so a key is generated
			// when missing and stored back on refInfo, which lets later serializations reuse it
			// instead of making a new one.
			if (key == null) {
				key = UuidHandler.getUuid(15);
				refInfo.key = key;
				referenceE.setAttribute("key", key);
			}
			Element referenceInfoE = XMLFactory.getInstance().createElement("Reference_Info");
			referenceInfoE.setAttribute("key", key);
			parentE.addContent(referenceInfoE);
			// A time or period of zero or less is treated as unset and not written, while a
			// priority of 0 is written because only negative priorities are skipped.
			if (refInfo.referenceTime > 0) {
				Element timeE = XMLFactory.getInstance().createElement("Time");
				timeE.setText(String.valueOf(refInfo.referenceTime));
				referenceInfoE.addContent(timeE);
			}
			if (refInfo.referenceTimePeriod > 0) {
				Element timePeriodE = XMLFactory.getInstance().createElement("Time_Period");
				timePeriodE.setText(String.valueOf(refInfo.referenceTimePeriod));
				referenceInfoE.addContent(timePeriodE);
			}
			if (refInfo.priority >= 0) {
				Element priorityE = XMLFactory.getInstance().createElement("Priority");
				priorityE.setText(String.valueOf(refInfo.priority));
				referenceInfoE.addContent(priorityE);
			}
			if (refInfo.altName != null) {
				Element nameE = XMLFactory.getInstance().createElement("Name");
				nameE.setText(refInfo.altName);
				referenceInfoE.addContent(nameE);
			}
			// Each PasswordInfo becomes one LogonInfo with UUID, Username and Password in that
			// order; parse relies on Password coming last, because that is the point where it
			// files the entry under its UUID.
			if (!refInfo.passwords.isEmpty()) {
				for (PasswordInfo info : refInfo.passwords.values()) {
					Element logonInfoE = XMLFactory.getInstance().createElement("LogonInfo");
					referenceInfoE.addContent(logonInfoE);
					Element uuidE = XMLFactory.getInstance().createElement("UUID");
					uuidE.setText(info.uuid);
					logonInfoE.addContent(uuidE);
					Element usernameE = XMLFactory.getInstance().createElement("Username");
					usernameE.setText(info.username);
					logonInfoE.addContent(usernameE);
					Element passwordE = XMLFactory.getInstance().createElement("Password");
					passwordE.setText(info.password);
					logonInfoE.addContent(passwordE);
				}
			}
			if (refInfo.referenceNote != null) {
				Element noteE = XMLFactory.getInstance().createElement("Reference_Note");
				noteE.setText(refInfo.referenceNote);
				referenceInfoE.addContent(noteE);
			}
			if (refInfo.referenceStyledNote != null) {
				Element noteE = XMLFactory.getInstance().createElement("Styled_Note");
				noteE.setText(refInfo.referenceStyledNote);
				referenceInfoE.addContent(noteE);
			}
			// linkTo may be null here, so it is checked before the loop, and each entry is cast to
			// String.
			if ((refInfo.linkTo != null) && !refInfo.linkTo.isEmpty()) {
				Element nextLinkE = XMLFactory.getInstance().createElement("Next_Link");
				referenceInfoE.addContent(nextLinkE);
				for (int i = 0; i < refInfo.linkTo.size(); i++) {
					Element categoryE = XMLFactory.getInstance().createElement("Category");
					categoryE.setText((String) refInfo.linkTo.get(i));
					nextLinkE.addContent(categoryE);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void parse(HashMap<String, ReferenceInfo> refInfos, Element referencesE) {
		// Each call takes a single child of a References element, either Reference or
		// Reference_Info; any other name is ignored without error.
		if (referencesE.getName().equals("Reference")) {
			ReferenceInfo refInfo = null;
			String key = referencesE.getAttributeValue("key");
			// An empty key counts as absent. For example, a Reference with key k1 followed by a
			// Reference_Info with key k1 both land in the same map entry, and the reverse order
			// gives the same result.
			if ((key != null) && !key.isEmpty()) {
				if (refInfos.containsKey(key)) {
					refInfo = refInfos.get(key);
				} else {
					refInfo = new ReferenceInfo();
					refInfo.key = key;
					refInfos.put(key, refInfo);
				}
			} else {
				// a reference without a key is stored under a running counter
				refInfo = new ReferenceInfo();
				refInfos.put(String.valueOf(counter++), refInfo);
			}
			// The path is trimmed, but Reference_Note and Styled_Note below keep their whitespace;
			// an Index that is not numeric throws NumberFormatException out of parse.
			refInfo.referencePath = referencesE.getText().trim();
			String indexStr = referencesE.getAttributeValue("Index");
			if ((indexStr != null) && !indexStr.isEmpty()) {
				refInfo.index = Integer.parseInt(indexStr);
			}
		} else if (referencesE.getName().equals("Reference_Info")) {
			ReferenceInfo refInfo = null;
			String key = referencesE.getAttributeValue("key");
			if ((key != null) && !key.isEmpty()) {
				if (refInfos.containsKey(key)) {
					refInfo = refInfos.get(key);
				} else {
					refInfo = new ReferenceInfo();
					refInfo.key = key;
					refInfos.put(key, refInfo);
				}
			} else {
				// a reference without a key is stored under a running counter
				refInfo = new ReferenceInfo();
				refInfos.put(String.valueOf(counter++), refInfo);
			}
			// Children are matched by name and unknown ones are skipped; a repeated simple child
			// such as Time overwrites the earlier value, while LogonInfo and Category entries
			// accumulate.
			Vector children = referencesE.getChildren();
			for (int k = 0; k < children.size(); k++) {
				Node object = (Node) children.get(k);
				if (object instanceof Element) {
					Element infoNode = (Element) object;
					if (infoNode.getName().equals("Name")) {
						if (infoNode.getText() != null) {
							refInfo.altName = infoNode.getText().trim();
						}
					} else if (infoNode.getName().equals("Time")) {
						if (infoNode.getText() != null) {
							refInfo.referenceTime = Long.parseLong(infoNode.getText().trim());
						}
					} else if (infoNode.getName().equals("Time_Period")) {
						if (infoNode.getText() != null) {
							refInfo.referenceTimePeriod = Long.parseLong(infoNode.getText().trim());
						}
					} else if (infoNode.getName().equals("Priority")) {
						if (infoNode.getText() != null) {
							refInfo.priority = Integer.parseInt(infoNode.getText().trim());
						}
					} else if (infoNode.getName().equals("LogonInfo")) {
						Vector attrChildren = infoNode.getChildren();
						// A new PasswordInfo is made per LogonInfo and put into passwords only
						// when its Password child is reached, so UUID must come before it, and a
						// LogonInfo with no Password is dropped.
						PasswordInfo passwordInfo = new PasswordInfo();
						for (int l = 0; l < attrChildren.size(); l++) {
							Node aObject = (Node) attrChildren.get(l);
							if (aObject instanceof Element) {
								Element attrNode = (Element) aObject;
								if (attrNode.getName().equals("UUID")) {
									passwordInfo.uuid = attrNode.getText();
								} else if (attrNode.getName().equals("Username")) {
									passwordInfo.username = attrNode.getText();
								} else if (attrNode.getName().equals("Password")) {
									passwordInfo.password = attrNode.getText();
									refInfo.passwords.put(passwordInfo.uuid, passwordInfo);
								}
							}
						}
					} else if (infoNode.getName().equals("Reference_Note")) {
						refInfo.referenceNote = infoNode.getText();
					} else if (infoNode.getName().equals("Styled_Note")) {
						refInfo.referenceStyledNote = infoNode.getText();
					} else if (infoNode.getName().equals("Next_Link")) {
						Vector aChildren = infoNode.getChildren();
						for (int j = 0; j < aChildren.size(); j++) {
							Node attrcObject = (Node) aChildren.get(j);
							if (attrcObject instanceof Element) {
								Element attrcNode = (Element) attrcObject;
								if (attrcNode.getName().equals("Category")) {
									refInfo.linkTo.add(attrcNode.getText());
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds a summary over several lines: the path always, and the key, time, name and note only
	 * when hasInfo() is true, with newlines in the note turned into spaces so it stays on one
	 * line.
	 */
	public String toString(ReferenceInfo refInfo) {
		String out = "";
		String key = refInfo.key;
		out += "Reference: " + refInfo.referencePath + "\n";
		if (refInfo.hasInfo()) {
			if (key != null) {
				out += "key: " + key + "\n";
			}
			out += "Time: " + refInfo.referenceTime + "\n";
			out += "Name: " + refInfo.altName + "\n";
			out += "Reference_Note: " + StringHandler.replaceAll(refInfo.referenceNote, "\n", " ") + "\n";
		}
		return out;
	}
}
