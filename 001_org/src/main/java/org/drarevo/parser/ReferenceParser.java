/*
 * Converts ReferenceInfo objects to and from XML. Each info is written as a Reference element
 * holding its path. When the info has extra details, a sibling Reference_Info element is added and
 * linked to it by a shared key attribute. On reading, both kinds of element are looked up or
 * created under that key in a map the caller supplies, so a Reference and its Reference_Info fill
 * the same object whichever comes first.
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
import org.drarevo.model.ReferenceInfo;

/**
 * 参考情報 取り込み
 */
public class ReferenceParser {

	private static Logger logger;
	static {
		logger = LoggerHandler.getLogger(ReferenceParser.class.getName());
		logger.setDebug(false);
	}

	/**
	 * Supplies keys for elements that have no key attribute. It is static and starts at 1, so the
	 * numbering continues across instances and across parse calls.
	 */
	private static int counter;
	static {
		counter = 1;
	}

	/**
	 * ReferenceInfo xmlに変更
	 * 
	 * @param info
	 * @param parent
	 * @throws Exception
	 */
	public void serialize(ReferenceInfo info, Element parent) throws Exception {
		// Adds elements to parent instead of returning one, and leaves out a negative index. When
		// the info has details but no key, a key from UuidHandler.getUuid(15) is stored back on
		// the info and set on the Reference already added. This lets both elements, and later
		// saves, share the same key.
		String key = info.key;
		Element reference = XMLFactory.getInstance().createElement("Reference");
		if (key != null)
			reference.setAttribute("key", key);
		if (info.index >= 0)
			reference.setAttribute("Index", String.valueOf(info.index));
		reference.setText(info.referencePath);
		parent.addContent(reference);
		if (!info.hasInfo())
			return;
		if (key == null) {
			key = UuidHandler.getUuid(15);
			info.key = key;
			reference.setAttribute("key", key);
		}
		Element reference_info = XMLFactory.getInstance().createElement(
				"Reference_Info");
		reference_info.setAttribute("key", key);
		parent.addContent(reference_info);
		Element aElm;
		// Zero or negative Time and Time_Period values, a negative priority and null texts are
		// treated as absent and not written.
		if (info.referenceTime > 0) {
			aElm = XMLFactory.getInstance().createElement("Time");
			aElm.setText(String.valueOf(info.referenceTime));
			reference_info.addContent(aElm);
		}
		if (info.referenceTimePeriod > 0) {
			aElm = XMLFactory.getInstance().createElement("Time_Period");
			aElm.setText(String.valueOf(info.referenceTimePeriod));
			reference_info.addContent(aElm);
		}
		if (info.priority >= 0) {
			aElm = XMLFactory.getInstance().createElement("Priority");
			aElm.setText(String.valueOf(info.priority));
			reference_info.addContent(aElm);
		}
		if (info.altName != null) {
			aElm = XMLFactory.getInstance().createElement("Name");
			aElm.setText(info.altName);
			reference_info.addContent(aElm);
		}
		if (info.referenceNote != null) {
			aElm = XMLFactory.getInstance().createElement("Reference_Note");
			aElm.setText(info.referenceNote);
			reference_info.addContent(aElm);
		}
		if (info.referenceStyledNote != null) {
			aElm = XMLFactory.getInstance().createElement("Styled_Note");
			aElm.setText(info.referenceStyledNote);
			reference_info.addContent(aElm);
		}
		// Each linked category becomes a Category child of Next_Link; an empty list writes no
		// Next_Link.
		if (info.linkTo != null && !info.linkTo.isEmpty()) {
			aElm = XMLFactory.getInstance().createElement("Next_Link");
			reference_info.addContent(aElm);
			for (int i = 0; i < info.linkTo.size(); i++) {
				Element cate = XMLFactory.getInstance().createElement(
						"Category");
				cate.setText((String) info.linkTo.get(i));
				aElm.addContent(cate);
			}
		}
	}

	/**
	 * Fills refer, a map from key to ReferenceInfo, from one Reference or Reference_Info element.
	 * Elements with any other name are ignored.
	 */
	public void parse(HashMap refer,
			Element reference) {
		if (reference.getName().equals("Reference")) {
			String key = reference.getAttributeValue("key");
			ReferenceInfo inf;
			// A missing or empty key is replaced by the next counter value, e.g. "1" then "2".
			// That entry is always new and its info.key stays unset, so a later serialize with
			// details assigns it a fresh key.
			if (key == null || key.isEmpty()) {
				key = String.valueOf(counter);
				counter++;
				inf = new ReferenceInfo();
				refer.put(key, inf);
			} else if (refer.containsKey(key)) {
				inf = (ReferenceInfo) refer.get(key);
			} else {
				inf = new ReferenceInfo();
				inf.key = key;
				refer.put(key, inf);
			}
			// The path text is trimmed. Index, when present, must be an integer, or parseInt
			// throws out of this method.
			inf.referencePath = reference.getText().trim();
			String index = reference.getAttributeValue("Index");
			if (index != null && !index.isEmpty())
				inf.index = Integer.parseInt(index);
		} else if (reference.getName().equals("Reference_Info")) {
			String key = reference.getAttributeValue("key");
			ReferenceInfo inf;
			if (key == null || key.isEmpty()) {
				key = String.valueOf(counter);
				counter++;
				inf = new ReferenceInfo();
				refer.put(key, inf);
			} else if (refer.containsKey(key)) {
				inf = (ReferenceInfo) refer.get(key);
			} else {
				inf = new ReferenceInfo();
				inf.key = key;
				refer.put(key, inf);
			}
			Vector contents = reference.getChildren();
			for (int i = 0; i < contents.size(); i++) {
				Node aNode = (Node) contents.get(i);
				if (aNode instanceof Element) {
					Element elm = (Element) aNode;
					// Name, Time, Time_Period and Priority are trimmed before use, and the three
					// numbers throw on non-numeric text. The two notes are kept untrimmed.
					if (elm.getName().equals("Name")) {
						if (elm.getText() != null)
							inf.altName = elm.getText().trim();
					} else if (elm.getName().equals("Time")) {
						if (elm.getText() != null)
							inf.referenceTime = Long.parseLong(elm.getText()
									.trim());
					} else if (elm.getName().equals("Time_Period")) {
						if (elm.getText() != null)
							inf.referenceTimePeriod = Long.parseLong(elm
									.getText().trim());
					} else if (elm.getName().equals("Priority")) {
						if (elm.getText() != null)
							inf.priority = Integer.parseInt(elm.getText()
									.trim());
					} else if (elm.getName().equals("Reference_Note")) {
						inf.referenceNote = elm.getText();
					} else if (elm.getName().equals("Styled_Note")) {
						inf.referenceStyledNote = elm.getText();
					} else if (elm.getName().equals("Next_Link")) {
						Vector categories = elm.getChildren();
						for (int j = 0; j < categories.size(); j++) {
							Node bNode = (Node) categories.get(j);
							if (bNode instanceof Element) {
								Element cate = (Element) bNode;
								// Category texts are appended to whatever linkTo already holds, so
								// parsing the same element twice doubles them.
								if (cate.getName().equals("Category"))
									inf.linkTo.add(cate.getText());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds a text summary that always includes the path line. Key, time, name and note are added
	 * only when the info has details, and newlines in the note are replaced by spaces to keep it
	 * on one line.
	 */
	public String toString(ReferenceInfo info) {
		String result = "";
		String k = info.key;
		result += "Reference: " + info.referencePath + "\n";
		if (!info.hasInfo())
			return result;
		if (k != null)
			result += "key: " + k + "\n";
		result += "Time: " + info.referenceTime + "\n";
		result += "Name: " + info.altName + "\n";
		result += "Reference_Note: "
				+ StringHandler.replaceAll(info.referenceNote, "\n", " ")
				+ "\n";
		return result;
	}

}
