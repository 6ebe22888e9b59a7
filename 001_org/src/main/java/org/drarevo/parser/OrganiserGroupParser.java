package org.drarevo.parser;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.util.StringHandler;
import org.melrafen.abs.Element;
import org.melrafen.abs.XMLFactory;
import org.melrafen.model.XmlHandler;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.ReferenceInfo;

/**
 * This class is provided to facilitate the serialisation of the
 * OrganiserGroup object. It provides a method that obtains an Element
 * from an OrganiserGroup and a method to convert and Element to a
 * OrganiserGroup.
 *
 */
public class OrganiserGroupParser {

	// Instance Variables
	private static Logger logger = LoggerHandler.getLogger(OrganiserGroupParser.class.getName());

	// Static Initialiser
	static {
		logger.setDebug(false);
	}

	/**
	 * Writes the OrganiserGroup to a file in xml format, preceded by the xml header.
	 *
	 * @param fileName String the name of the file into which the Organiser Group is to be written.
	 * @param theGroup OrganiserGroup the Organiser Group to be written to the file.
	 *
	 * @exception Exception
	 * 		If the file could not be written successfully.
	 *
	 * @see #serialize(OrganiserGroup)
	 */
	public void writeToFile(String fileName, OrganiserGroup theGroup) throws Exception {
	    try {
			// Turn the group into a formatted xml string and add the xml header.
			String theText = XmlHandler.xmlToFormattedString(serialize(theGroup));
			// The header declares UTF-8, which must match the encoding passed to getBytes below.
			theText = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + theText;

			// Write the text to the file.
			FileOutputStream fileOut = new FileOutputStream(fileName);
			fileOut.write(theText.getBytes("UTF-8"));
			fileOut.close();
		} catch(Exception ex) {
			// The exception is rethrown unchanged, without logging, unlike in the analysis
			// parsers.
			throw ex;
		}
	}

	/**
	 * Writes the OrganiserGroup to a file in a readable string format.
	 *
	 * @param fileName String the name of the file into which the Organiser Group is to be written.
	 * @param theGroup OrganiserGroup the Organiser Group to be written to the file.
	 *
	 * @exception Exception
	 * 		If the file could not be written successfully.
	 *
	 * @see #toString(OrganiserGroup)
	 */
	public void writeStringToFile(String fileName, OrganiserGroup theGroup) throws Exception {
	    try {
			// Turn the group into a readable string.
			String theText = toString(theGroup);

			// Write the text to the file.
			FileOutputStream fileOut = new FileOutputStream(fileName);
			// getBytes() uses the platform default charset, unlike writeToFile, so the bytes of
			// this text file depend on the platform.
			fileOut.write(theText.getBytes());
			fileOut.close();
		} catch(Exception ex) {
			throw ex;
		}
	}

	/**
     * This method converts an OrganiserGroup into an Element.
	 *
	 * @param theGroup OrganiserGroup the group to serialize.
     * @return Element XML representation of the OrganiserGroup.
     *
	 * @exception Exception
	 * 		If the group could not be serialized successfully.
     */
	public Element serialize(OrganiserGroup theGroup) throws Exception {
		ReferenceInfoParser parser = new ReferenceInfoParser();
		Element theRoot = XMLFactory.getInstance().createElement("Group");

		// Add the categories to the file.
		ArrayList categories = theGroup.categories;
		// Empty collections write no wrapper element, and parse then leaves the group's lists as a
		// new OrganiserGroup has them.
		if (!categories.isEmpty()) {
			Element categoriesElement = XMLFactory.getInstance().createElement("Categories");
			theRoot.addContent(categoriesElement);
			for (int idx = 0; idx < categories.size(); idx++) {
				Element category = XMLFactory.getInstance().createElement("Category");
				category.setText((String)categories.get(idx));
				categoriesElement.addContent(category);
			}
		}

		// Add the description to the file.
		if (theGroup.description != null && !theGroup.description.equals("")) {
			Element notingsElement = XMLFactory.getInstance().createElement("Description");
			notingsElement.setText(theGroup.description);
			theRoot.addContent(notingsElement);
		}

		// Add the keywords to the file.
		ArrayList keywords = theGroup.keywords;
		if (!keywords.isEmpty()) {
			Element keywordsElement = XMLFactory.getInstance().createElement("Keywords");
			theRoot.addContent(keywordsElement);
			for (int idx = 0; idx < keywords.size(); idx++) {
				Element keyword = XMLFactory.getInstance().createElement("Keyword");
				keyword.setText((String)keywords.get(idx));
				keywordsElement.addContent(keyword);
			}
		}

		// Add the links to the file.
		ArrayList links = theGroup.links;
		if (!links.isEmpty()) {
			Element linksElement = XMLFactory.getInstance().createElement("Links");
			theRoot.addContent(linksElement);
			for (int idx = 0; idx < links.size(); idx++) {
				Element link = XMLFactory.getInstance().createElement("Link");
				link.setText((String)links.get(idx));
				linksElement.addContent(link);
			}
		}

		// Add the references to the file.
		HashMap references = theGroup.references;
		if (!references.isEmpty()) {
			Element referencesElement = XMLFactory.getInstance().createElement("References");
			// Order_With is written only when there are references, so a group without references
			// comes back with its default orderWith.
			referencesElement.setAttribute("Order_With", theGroup.orderWith);
			theRoot.addContent(referencesElement);
			// These are the map's values, the ReferenceInfo objects, taken in HashMap order, which
			// is unspecified.
			ArrayList refKeys = new ArrayList(references.values());
			for (int idx = 0; idx < refKeys.size(); idx++) {
				ReferenceInfo info = (ReferenceInfo)refKeys.get(idx);
				// Each reference is written by ReferenceInfoParser, which is passed
				// referencesElement as its parent.
				parser.serialize(info, referencesElement);
			}
		}

		return theRoot;
	}

	/**
     * This method converts an Element into a OrganiserGroup.
	 *
	 * @param theRoot Element the xml representation of the OrganiserGroup.
     * @return OrganiserGroup the group, or null if the element is not a group.
	 *
     */
	public OrganiserGroup parse(Element theRoot) {
		OrganiserGroup theGroup = null;
		ReferenceInfoParser parser = new ReferenceInfoParser();

		// Make a map for the parsed references.
		HashMap theOldReferences = new HashMap();

		// Check we have a valid xml root to deserialize.
		if (theRoot.getName().equals("Group")) {
			theGroup = new OrganiserGroup();
			Vector children = theRoot.getChildren();
			for (int idx1 = 0; idx1 < children.size(); idx1++) {
				if (children.get(idx1) instanceof Element) {
					Element child = (Element)children.get(idx1);

					// Get the categories for the group.
					if (child.getName().equals("Categories")) {
						Vector categoryChildren = child.getChildren();
						for (int idx2 = 0; idx2 < categoryChildren.size(); idx2++) {
							if (categoryChildren.get(idx2) instanceof Element) {
								Element folderElement = (Element)categoryChildren.get(idx2);
								if (folderElement.getName().equals("Category")) {
									theGroup.categories.add(folderElement.getText());
								}
							}
						}
					}

					// Get the description for the group.
					else if (child.getName().equals("Description")) {
						theGroup.description = child.getText();
					}

					// Get the keywords for the group.
					else if (child.getName().equals("Keywords")) {
						Vector keywordChildren = child.getChildren();
						for (int idx2 = 0; idx2 < keywordChildren.size(); idx2++) {
							if (keywordChildren.get(idx2) instanceof Element) {
								Element keywordElement = (Element)keywordChildren.get(idx2);
								if (keywordElement.getName().equals("Keyword")) {
									theGroup.keywords.add(keywordElement.getText());
								}
							}
						}
					}

					// Get the links for the group.
					else if (child.getName().equals("Links")) {
						Vector linkChildren = child.getChildren();
						for (int idx2 = 0; idx2 < linkChildren.size(); idx2++) {
							if (linkChildren.get(idx2) instanceof Element) {
								Element linkElement = (Element)linkChildren.get(idx2);
								if (linkElement.getName().equals("Link")) {
									theGroup.links.add(linkElement.getText());
								}
							}
						}
					}

					// Get the references for the group.
					else if (child.getName().equals("References")) {
						// Get the current order of the references.
						String orderWith = child.getAttributeValue("Order_With");
						// A missing Order_With attribute keeps the group's default ordering value.
						if (orderWith != null) theGroup.orderWith = orderWith;

						Vector infoChildren = child.getChildren();
						for (int idx2 = 0; idx2 < infoChildren.size(); idx2++) {
							if (infoChildren.get(idx2) instanceof Element) {
								Element infoElement = (Element)infoChildren.get(idx2);
								if (infoElement.getName().equals("Reference")) {
									parser.parse(theOldReferences, infoElement);
								} else if (infoElement.getName().equals("Reference_Info")) {
									parser.parse(theOldReferences, infoElement);
								}
							}
						}
					}
				}
			}
		}

		// Put the parsed references into the group, keyed by their path.
		ArrayList keysList = new ArrayList(theOldReferences.keySet());
		for (int idx = 0; idx < keysList.size(); idx++) {
			ReferenceInfo info = (ReferenceInfo)theOldReferences.get((String)keysList.get(idx));
			theGroup.references.put(info.referencePath, info);
		}
		return theGroup;
	}

    /**
     * Turn the OrganiserGroup into a readable string.
	 *
	 * @param theGroup OrganiserGroup the group to convert.
     * @return String the string representation of the OrganiserGroup.
     */
    public String toString(OrganiserGroup theGroup) {
		ReferenceInfoParser parser = new ReferenceInfoParser();

		// Add the txt header for the textflo group.
		String returnString = "Textflo Organiser Group:\n" + "\n";

		// Add the categories for the group.
		ArrayList categories = theGroup.categories;
		if (!categories.isEmpty()) {
			returnString += "Categories:\n";
			for (int idx = 0; idx < categories.size(); idx++) {
				returnString += (String)categories.get(idx) + "\n";
			}
		}
		// A blank line follows every section, even one that was skipped, so the layout always has
		// the same separators.
		returnString += "\n";

		// Add the description for the group.
		if (theGroup.description != null && !theGroup.description.equals("")) {
			returnString += "Description:\n";
			// Newlines in the description become spaces so it stays on one line under its heading.
			returnString += StringHandler.replaceAll(theGroup.description, "\n", " ") + "\n";
		}
		returnString += "\n";

		// Add the keywords for the group.
		ArrayList keywords = theGroup.keywords;
		if (!keywords.isEmpty()) {
			returnString += "Keywords:\n";
			for (int idx = 0; idx < keywords.size(); idx++) {
				returnString += (String)keywords.get(idx) + "\n";
			}
		}
		returnString += "\n";

		// Add the links for the group.
		ArrayList links = theGroup.links;
		if (!links.isEmpty()) {
			returnString += "Links:\n";
			for (int idx = 0; idx < links.size(); idx++) {
				returnString += (String)links.get(idx) + "\n";
			}
		}
		returnString += "\n";

		// Add the references for the group.
		HashMap references = theGroup.references;
		if (!references.isEmpty()) {
			returnString += "References:\n";
			ArrayList refKeys = new ArrayList(references.values());
			for (int idx = 0; idx < refKeys.size(); idx++) {
				ReferenceInfo info = (ReferenceInfo)refKeys.get(idx);
				String refString = parser.toString(info);
				// A reference whose text is blank adds nothing but the two newlines after it.
				if (!refString.trim().isEmpty()) {
					returnString += refString.trim();
				}
				returnString += "\n" + "\n";
			}
		}
		return returnString;
	}
}
