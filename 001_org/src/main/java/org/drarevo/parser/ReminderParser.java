/*
 * Saves a reminder model as an XML file and reads it back. serialize builds a Reminder element
 * with optional Deadline and Priority children and a Group child per non-empty group, handing
 * group conversion to ReminderGroupParser; writeToFile prefixes a UTF-8 declaration and writes the
 * result to the reminder file. parsefromFile first moves a reminder.xml from TFFDIR into that path
 * when the target is missing, then parses it, or returns an empty model if no file exists.
 */
package org.drarevo.parser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Vector;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.util.FileLoader;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;
import org.melrafen.model.XmlHandler;
import org.drarevo.model.ReminderGroup;
import org.drarevo.model.ReminderModel;
import org.drarevo.util.WordFilterConst;

public class ReminderParser {
	private static Logger logger;
	static {
		logger = LoggerHandler.getLogger(ReminderParser.class.getName());
		logger.setDebug(false);
	}

	public void writeToFile(ReminderModel model) throws Exception {
		try {
			String text = XmlHandler.xmlToFormattedString(serialize(model));
			// The declaration names UTF-8, matching the encoding used for the bytes written below.
			text = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + text;
			String file = WordFilterConst.REMINDERFILE;
			FileOutputStream fileout = new FileOutputStream(file);
			fileout.write(text.getBytes("UTF-8"));
			fileout.close();
		} catch (Exception ex) {
			throw ex;
		}
	}

	public org.melrafen.abs.Element serialize(ReminderModel model) {
		ReminderGroupParser rgp = new ReminderGroupParser();
		Element reminder = XMLFactory.getInstance().createElement("Reminder");
		ArrayList groups = model.getGroups();

		// 削除期限
		if (model.getDeadlinePeriod() != null) {
			Element deadline = XMLFactory.getInstance().createElement(
					"Deadline");
			deadline.setText(model.getDeadlinePeriod());
			reminder.addContent(deadline);
		}

		// 優先順位
		if (model.getPriorityValue() >= 0) {
			Element pri = XMLFactory.getInstance().createElement("Priority");
			pri.setText(String.valueOf(model.getPriorityValue()));
			reminder.addContent(pri);
		}

		// 各種のグループ作成
		for (int i = 0; i < groups.size(); i++) {
			ReminderGroup group = (ReminderGroup) groups.get(i);
			// Groups without categories are dropped, so they do not survive a write and read round
			// trip.
			if (!group.categories.isEmpty())
				reminder.addContent(rgp.serialize(group));
		}
		return reminder;
	}

	public ReminderModel parsefromFile() {
		ReminderModel model = null;
		try {
			// The move runs before the existence check so a file left in TFFDIR is found on this
			// read.
			copyFile();
			String path = WordFilterConst.REMINDERFILE;
			if ((new File(path)).exists()) {
				org.melrafen.abs.Element elm = XmlHandler
						.elementFromStream(new FileInputStream(path));
				model = parse(elm);
			} else
				model = new ReminderModel();
			model.setName((new File(path)).getName());
		} catch (Exception e) {
			LoggerHandler.logMessage(logger, "Error", "parsefromFile", e.getMessage());
		}
		return model;
	}

	public ReminderModel parse(Element reminder) {
		ReminderModel model = new ReminderModel();
		ReminderGroupParser rgp = new ReminderGroupParser();
		// A root with another name gives an empty model; unknown child names and non-element nodes
		// are skipped.
		if (reminder.getName().equals("Reminder")) {
			Vector contents = reminder.getChildren();
			for (int i = 0; i < contents.size(); i++) {
				Node aNode = (Node) contents.get(i);
				if (aNode instanceof Element) {
					Element elm = (Element) aNode;
					if (elm.getName().equals("Deadline")) {
						model.setDeadlinePeriod(elm.getText());
					} else if (elm.getName().equals("Priority")) {
						// Non-numeric priority text throws NumberFormatException, which
						// parsefromFile catches.
						model.setPriorityValue(Integer.parseInt(elm.getText()));
					} else if (elm.getName().equals("Group")) {
						model.addGroup(rgp.parse(elm));
					}
				}
			}
		}
		return model;
	}

	private void copyFile() throws Exception {
		String path1 = WordFilterConst.TFFDIR + "reminder.xml";
		String path2 = WordFilterConst.REMINDERFILE;
		// The copy happens only when the target is absent and the source exists, so an existing
		// reminder file is never overwritten.
		if ((new File(path2)).exists() || !(new File(path1)).exists())
			return;
		FileLoader.copyStream(new File(path1), new File(path2));
		// Deleting the source after copying turns the copy into a move.
		FileLoader.deleteFile(path1);
	}
}
