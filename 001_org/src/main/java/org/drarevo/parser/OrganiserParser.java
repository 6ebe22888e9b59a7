/*
 * Saves and loads organiser models as XML files in two families, chosen by an int type: 0 for
 * books and any other value for projects. The static maps bookFiles and projectFiles link each
 * model name to its file path. writeToFile, parsefromFile, recoverBackup and deleteBook all read
 * or fill these maps, so deleteBook only acts on names that a save, load or recovery has already
 * registered. serialize and parse turn a model into an Organiser element and back, and pass each
 * Group to OrganiserGroupParser.
 */
package org.drarevo.parser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.util.FileLoader;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;
import org.melrafen.model.XmlHandler;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.OrganiserModel;
import org.drarevo.util.WordFilterConst;

/**
 * 管理工具取り込み
 * 
 */
public class OrganiserParser {

	private static Logger logger;
	static {
		logger = LoggerHandler.getLogger(OrganiserParser.class.getName());
		logger.setDebug(false);
	}

	/**
	 * Maps each book model name to its full file path. The map is shared by all instances, and
	 * getBookFiles returns the live map.
	 */
	private static HashMap bookFiles;
	private static HashMap projectFiles;

	static {
		bookFiles = new HashMap();
		projectFiles = new HashMap();
	}

	/**
	 * Writes the model to the file mapped to its name, registering a path first if none is known.
	 * With isBackUp, the current file is copied to the same path plus "bk" before it is
	 * overwritten, e.g. Work#organiser.xml to Work#organiser.xmlbk, and recoverBackup later copies
	 * that file back.
	 */
	public void writeToFile(OrganiserModel model, int type, boolean isBackUp)
			throws Exception {
		try {
			String name = model.getName();
			if (type == 0) {
				// The name organiser.xml maps to the fixed default file. Any other name N maps to
				// ORGDIR + "N#organiser.xml", which is the pattern parsefromFile strips back to N.
				if (!bookFiles.containsKey(name)) {
					if (name.equals("organiser.xml"))
						bookFiles.put(name, WordFilterConst.ORGANISERFILE);
					else {
						String subName = name + "#organiser.xml";
						String file = WordFilterConst.ORGDIR + subName;
						bookFiles.put(name, file);
					}
				}
				if (isBackUp) {
					String fileName = (String) bookFiles.get(name);
					File orgFile = new File(fileName);
					if (orgFile.exists()) {
						File backUpFile = new File(fileName + "bk");
						if (!backUpFile.exists())
							backUpFile.createNewFile();
						FileLoader.copyStream(orgFile, backUpFile);
					}
				}
				String text = XmlHandler.xmlToFormattedString(serialize(model));
				// The declaration names UTF-8, matching the encoding used for the bytes written
				// below.
				text = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + text;
				FileOutputStream fileout = new FileOutputStream(
						(String) bookFiles.get(name));
				fileout.write(text.getBytes("UTF-8"));
				fileout.close();
			} else {
				// Projects use the same scheme as books, with proany.xml, PROJECTFILE and
				// PROJECTDIR in place of the book values.
				if (!projectFiles.containsKey(name)) {
					if (name.equals("proany.xml"))
						projectFiles.put(name, WordFilterConst.PROJECTFILE);
					else {
						String subName = name + "#proany.xml";
						String file = WordFilterConst.PROJECTDIR + subName;
						projectFiles.put(name, file);
					}
				}
				if (isBackUp) {
					String fileName = (String) projectFiles.get(name);
					File orgFile = new File(fileName);
					if (orgFile.exists()) {
						File backUpFile = new File(fileName + "bk");
						if (!backUpFile.exists())
							backUpFile.createNewFile();
						FileLoader.copyStream(orgFile, backUpFile);
					}
				}
				String text = XmlHandler.xmlToFormattedString(serialize(model));
				text = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + text;
				FileOutputStream fileout = new FileOutputStream(
						(String) projectFiles.get(name));
				fileout.write(text.getBytes("UTF-8"));
				fileout.close();
			}
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Builds an Organiser element with a Notes child only when the notes are non-empty, followed
	 * by one child per group from OrganiserGroupParser.
	 */
	public org.melrafen.abs.Element serialize(OrganiserModel model)
			throws Exception {
		OrganiserGroupParser ogp = new OrganiserGroupParser();
		Element organiser = XMLFactory.getInstance()
				.createElement("Organiser");
		// Notes
		if (model.getNotes() != null && !model.getNotes().equals("")) {
			Element notes = XMLFactory.getInstance().createElement("Notes");
			notes.setText(model.getNotes());
			organiser.addContent(notes);
		}
		// Group
		ArrayList groups = model.getGroups();
		for (int i = 0; i < groups.size(); i++) {
			OrganiserGroup group = (OrganiserGroup) groups.get(i);
			// Groups with no categories are not written, so they are gone after the next load.
			if (!group.categories.isEmpty())
				organiser.addContent(ogp.serialize(group));
		}
		return organiser;
	}

	/**
	 * Loads every model of the given type into a map keyed by model name. Each entry from
	 * FileLoader.getFileList is passed on as a bare file name, which the other overload joins onto
	 * ORGDIR or PROJECTDIR. Names that don't match the pattern give null and are skipped. An
	 * exception ends the scan, and the models gathered so far are returned.
	 */
	public HashMap parsefromFile(int type) {
		HashMap results = new HashMap();
		try {
			String path;
			if (type == 0)
				path = WordFilterConst.ORGHOME;
			else
				path = WordFilterConst.PROJECTHOME;
			ArrayList list = FileLoader.getFileList(path);
			for (int i = 0; i < list.size(); i++) {
				OrganiserModel model = parsefromFile((String) list.get(i), type);
				if (model != null)
					results.put(model.getName(), model);
			}
		} catch (Exception e) {
			// do nothing
		}
		return results;
	}

	/**
	 * Returns null when the name matches neither the default file nor the #-suffix pattern, or
	 * when reading or parsing throws.
	 */
	public OrganiserModel parsefromFile(String name, int type) {
		OrganiserModel model = null;
		try {
			if (type == 0) {
				if (name.equals("organiser.xml")
						|| name.endsWith("#organiser.xml")) {
					String file = WordFilterConst.ORGDIR + name;
					model = parse(XmlHandler.elementFromStream(new FileInputStream(
							file)));
					String fileName = new File(file).getName();
					String s = null;
					// The default file is named "Default Book". Any other file keeps the text
					// before the suffix, so Work#organiser.xml becomes Work. The path is
					// registered under that name so that a later save overwrites the same file.
					if (fileName.equals("organiser.xml"))
						s = "Default Book";
					else
						s = fileName.substring(0, fileName
								.indexOf("#organiser.xml"));
					bookFiles.put(s, file);
					model.setName(s);
				}
			} else {
				if (name.equals("proany.xml") || name.endsWith("#proany.xml")) {
					String file = WordFilterConst.PROJECTDIR + name;
					model = parse(XmlHandler.elementFromStream(new FileInputStream(
							file)));
					String fileName = new File(file).getName();
					String s = null;
					if (fileName.equals("proany.xml"))
						s = "Any Project";
					else
						s = fileName
								.substring(0, fileName.indexOf("#proany.xml"));
					projectFiles.put(s, file);
					model.setName(s);
				}
			}
		} catch (Exception e) {
			// do nothing
		}
		return model;
	}

	/**
	 * An element not named Organiser yields an empty model. Only Notes and Group children are
	 * read; all other children are ignored.
	 */
	public OrganiserModel parse(Element organiser) {
		OrganiserModel model = new OrganiserModel();
		OrganiserGroupParser ogp = new OrganiserGroupParser();
		if (organiser.getName().equals("Organiser")) {
			Vector contents = organiser.getChildren();
			for (int i = 0; i < contents.size(); i++) {
				Node aNode = (Node) contents.get(i);
				if (aNode instanceof Element) {
					Element elm = (Element) aNode;
					if (elm.getName().equals("Notes")) {
						model.setNotes(elm.getText());
					} else if (elm.getName().equals("Group")) {
						model.addGroup(ogp.parse(elm));
					}
				}
			}
		}
		return model;
	}

	/**
	 * Copies the name's "bk" file over the main file and returns true. Returns false when no
	 * backup exists or any step throws. An unknown name is first registered under TFFDIR with the
	 * usual suffix.
	 */
	public boolean recoverBackup(String fileName, int type) {
		String orgFile;
		try {
			if (type == 0) {
				if (!bookFiles.containsKey(fileName)) {
					if (fileName.equals("organiser.xml"))
						bookFiles.put(fileName, WordFilterConst.ORGANISERFILE);
					else {
						String subName = fileName + "#organiser.xml";
						String file = WordFilterConst.TFFDIR + subName;
						bookFiles.put(fileName, file);
					}
				}
				orgFile = (String) bookFiles.get(fileName);
			} else {
				if (!projectFiles.containsKey(fileName)) {
					if (fileName.equals("proany.xml"))
						projectFiles.put(fileName, WordFilterConst.PROJECTFILE);
					else {
						String subName = fileName + "#proany.xml";
						String file = WordFilterConst.TFFDIR + subName;
						projectFiles.put(fileName, file);
					}
				}
				orgFile = (String) projectFiles.get(fileName);
			}
			File backUp = new File(orgFile + "bk");
			if (backUp.exists()) {
				FileLoader.copyStream(backUp, new File(orgFile));
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Deletes the main file and its "bk" copy for a registered name. Returns false when the name
	 * is not in the map or a deletion throws, and true otherwise, even if neither file existed.
	 * The name stays in the map afterwards.
	 */
	public static boolean deleteBook(String fileName, int type) {
		try {
			if (type == 0) {
				if (bookFiles.containsKey(fileName)) {
					String orgFile = (String) bookFiles.get(fileName);
					File backUp = new File(orgFile + "bk");
					if ((new File(orgFile)).exists())
						FileLoader.deleteFile(orgFile);
					if (backUp.exists())
						FileLoader.deleteFile(backUp.getPath());
				} else
					return false;
			} else {
				if (!projectFiles.containsKey(fileName))
					return false;
				String orgFile = (String) projectFiles.get(fileName);
				File backUp = new File(orgFile + "bk");
				if ((new File(orgFile)).exists())
					FileLoader.deleteFile(orgFile);
				if (backUp.exists())
					FileLoader.deleteFile(backUp.getPath());
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static HashMap getBookFiles() {
		return bookFiles;
	}

	public static HashMap getProjectFiles() {
		return projectFiles;
	}

}
