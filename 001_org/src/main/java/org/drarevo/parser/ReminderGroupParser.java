/*
 * Writes a reminder group to a Group element and reads it back, and can also save a single group
 * as a UTF-8 XML file.
 */
package org.drarevo.parser;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Vector;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;
import org.melrafen.model.XmlHandler;
import org.drarevo.model.ReminderGroup;

public class ReminderGroupParser {
	private static Logger logger;
	static {
		logger = LoggerHandler.getLogger(ReminderGroupParser.class.getName());
		logger.setDebug(false);
	}

	/**
	 * Overwrites fileName with the serialized group, preceded by an XML declaration naming UTF-8.
	 */
	public void writeToFile(String fileName, ReminderGroup group)
			throws Exception {
		try {
			String text = XmlHandler.xmlToFormattedString(serialize(group));
			text = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + text;
			FileOutputStream fileout = new FileOutputStream(fileName);
			fileout.write(text.getBytes("UTF-8"));
			fileout.close();
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Categories is written only when non-empty, and Reset is always written as Automatic or
	 * Manual. Duration, Time_Period and Current_Time are written only when positive, and Flag_Days
	 * when it is zero or more.
	 */
	public Element serialize(ReminderGroup group) {
		Element grp = XMLFactory.getInstance().createElement("Group");
		ArrayList categories = group.categories;
		if (!categories.isEmpty()) {
			Element cats = XMLFactory.getInstance().createElement("Categories");
			grp.addContent(cats);
			for (int i = 0; i < categories.size(); i++) {
				Element category = XMLFactory.getInstance().createElement(
						"Category");
				category.setText((String) categories.get(i));
				cats.addContent(category);
			}
		}
		Element reset = XMLFactory.getInstance().createElement("Reset");
		if (group.automatic)
			reset.setText("Automatic");
		else
			reset.setText("Manual");
		grp.addContent(reset);

		// duration
		if (group.duration > 0) {
			Element duration = XMLFactory.getInstance().createElement(
					"Duration");
			duration.setText(Long.toString(group.duration));
			grp.addContent(duration);
		}
		if (group.timePeriod > 0) {
			Element period = XMLFactory.getInstance().createElement(
					"Time_Period");
			period.setText(Long.toString(group.timePeriod));
			grp.addContent(period);
		}
		if (group.eventDate > 0) {
			Element cTime = XMLFactory.getInstance()
					.createElement("Current_Time");
			cTime.setText(Long.toString(group.eventDate));
			grp.addContent(cTime);
		}
		if (group.flagDays >= 0) {
			Element flag = XMLFactory.getInstance().createElement("Flag_Days");
			flag.setText(Integer.toString(group.flagDays));
			grp.addContent(flag);
		}

		return grp;
	}

	/**
	 * Returns a new group built from the children of a Group element, skipping unknown children.
	 * Numeric fields throw NumberFormatException on non-numeric text.
	 */
	public ReminderGroup parse(Element group) {
		ReminderGroup grp = null;
		if (group.getName().equals("Group")) {
			grp = new ReminderGroup();
			Vector contents = group.getChildren();
			for (int i = 0; i < contents.size(); i++) {
				Node aNode = (Node) contents.get(i);
				if (aNode instanceof Element) {
					Element elm = (Element) aNode;
					if (elm.getName().equals("Categories")) {
						Vector cats = elm.getChildren();
						for (int j = 0; j < cats.size(); j++) {
							Node bNode = (Node) cats.get(j);
							if (bNode instanceof Element) {
								Element cate = (Element) bNode;
								if (cate.getName().equals("Category"))
									grp.categories.add(cate.getText());
							}
						}
					} else if (elm.getName().equals("Reset")) {
						// Only a case-insensitive Manual changes automatic; any other text keeps
						// the ReminderGroup default.
						if (elm.getText().equalsIgnoreCase("Manual"))
							grp.automatic = false;
					} else if (elm.getName().equals("Duration")) {
						grp.duration = Integer.parseInt(elm.getText());
					} else if (elm.getName().equals("Time_Period")) {
						grp.timePeriod = Long.parseLong(elm.getText());
					} else if (elm.getName().equals("Current_Time")) {
						grp.eventDate = Long.parseLong(elm.getText());
					} else if (elm.getName().equals("Flag_Days")) {
						grp.flagDays = Integer.parseInt(elm.getText());
					}
				}
			}
		}
		// A negative flagDays, whether read from the file or left at the default, is raised to 0,
		// so a re-serialized group always carries Flag_Days.
		if (grp.flagDays < 0)
			grp.flagDays = 0;
		return grp;
	}
}
