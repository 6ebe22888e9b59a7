/*
 * Loads and saves GUI settings as XML in the file named by WordFilterConst.GUICONFIGFILE.
 * parsefromFile reads the file into an element tree with XmlHandler and hands the root to parse;
 * writeToFile runs serialize, formats the tree and writes it as UTF-8 bytes. The XmlFormat and
 * XmlConvert flags are stored by presence: each element appears only when its flag is false. The
 * name Project is used both for the current project directly under GuiConfig and for each entry
 * inside Projects, and parse tells them apart by nesting.
 */
package org.drarevo.parser;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;
import org.melrafen.model.XmlHandler;
import org.drarevo.model.ConfigModel;
import org.drarevo.util.WordFilterConst;

public class GuiConfigParser {
    private static Logger logger = LoggerHandler.getLogger(GuiConfigParser.class.getName());
    
    static {
        logger.setDebug(false);
    }
    
    public GuiConfigParser() {
        super();
    }
    
    public ConfigModel parsefromFile() {
        // This fresh ConfigModel is what callers get when the file is missing, unreadable or
        // malformed, because the empty catch below discards the exception.
        ConfigModel config = new ConfigModel();

        try {
            String fileName = WordFilterConst.GUICONFIGFILE;
            Element root = XmlHandler.elementFromStream(new FileInputStream(fileName));
            // parse returns null when the root is not named GuiConfig, and that null then replaces
            // the default model.
            config = parse(root);
        } catch (Exception e) {}
        return config;
    }

    public void writeToFile(ConfigModel config) throws Exception {

        try {
            Element e = serialize(config);
            String xml = XmlHandler.xmlToFormattedString(e);
            // The declaration is prepended so the file names the same UTF-8 encoding that getBytes
            // uses below.
            xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + xml;
    
            // FileOutputStream replaces any existing content of the file.
            FileOutputStream fos = new FileOutputStream(WordFilterConst.GUICONFIGFILE);
            fos.write(xml.getBytes("UTF-8"));
            fos.close();
        } catch (Exception e) {
            throw e;
        }
    }


    public Element serialize(ConfigModel config) {
        Element el = XMLFactory.getInstance().createElement("GuiConfig");

        // The current project is written only when set; parse restores it from a Project element
        // sitting directly under GuiConfig.
        if (config.getCurrentProject() != null) {
            Element model = XMLFactory.getInstance().createElement("Project");
            model.setText(config.getCurrentProject());
            el.addContent(model);
        }

        Element dentry = XMLFactory.getInstance().createElement("List_Select_Background");
        dentry.setText(config.getListSelect());
        el.addContent(dentry);

        Element files = XMLFactory.getInstance().createElement("Text_Select_Background");
        files.setText(config.getTextSelect());
        el.addContent(files);

        // The element is written only when the flag is false; parse calls the setter with false
        // when it sees one, and otherwise leaves the ConfigModel value untouched.
        if (!config.getShowXmlFormat()) {
            Element dirs = XMLFactory.getInstance().createElement("XmlFormat");
            el.addContent(dirs);
        }
        if (!config.getShowXmlConvert()) {
            Element etags = XMLFactory.getInstance().createElement("XmlConvert");
            el.addContent(etags);
        }
        
        // Each collection gets its wrapper element only when it is non-empty; its entries are cast
        // to String and written in list order.
        if (config.getProjects().size() > 0) {
            Element ecol = XMLFactory.getInstance().createElement("Projects");
            el.addContent(ecol);
        
            for (int i = 0; i < config.getProjects().size(); i++) {
                dentry = XMLFactory.getInstance().createElement("Project");
                dentry.setText((String)config.getProjects().get(i));
                ecol.addContent(dentry);
            }
        }

        if (config.getQueries().size() > 0) {
            Element ecol = XMLFactory.getInstance().createElement("Queries");
            el.addContent(ecol);
        
            for (int i = 0; i < config.getQueries().size(); i++) {
                dentry = XMLFactory.getInstance().createElement("Query");
                dentry.setText((String)config.getQueries().get(i));
                ecol.addContent(dentry);
            }
        }

        if (config.getFilters().size() > 0) {
            Element ecol = XMLFactory.getInstance().createElement("Filters");
            el.addContent(ecol);
        
            for (int i = 0; i < config.getFilters().size(); i++) {
                dentry = XMLFactory.getInstance().createElement("Filter");
                dentry.setText((String)config.getFilters().get(i));
                ecol.addContent(dentry);
            }
        }

        return el;
    }
    
    public ConfigModel parse(Element el) {
        ConfigModel config = null;

        // Any other root name returns null without reading the children.
        if (el.getName().equals("GuiConfig")) {
            config = new ConfigModel();

            Vector eclist = el.getChildren();
            for (int i = 0; i < eclist.size(); i++) {
                Node e = (Node)eclist.get(i);
                if (e instanceof Element) {
                    Element ec = (Element)e;
                    // Only a Project child of the root lands here; Project entries nested inside
                    // Projects are handled by the branch below.
                    if (ec.getName().equals("Project")) {
                        config.setCurrentProject(ec.getText());
                    } else if (ec.getName().equals("XmlFormat")) {
                        config.setShowXmlFormat(false);
                    } else if (ec.getName().equals("XmlConvert")) {
                        config.setShowXmlConvert(false);
                    } else if (ec.getName().equals("Projects")) {
                        Vector eclist2 = ec.getChildren();
                        for (int j = 0; j < eclist2.size(); j++) {
                            // Text and other non-element nodes between entries are skipped, and
                            // children with other names are ignored.
                            if (!(eclist2.get(j) instanceof Element)) continue;
                            Element dir = (Element)eclist2.get(j);
                            if (dir.getName().equals("Project")) {
                                config.addProject(dir.getText());
                            }
                        }
                    } else if (ec.getName().equals("List_Select_Background")) {
                        config.setListSelect(ec.getText());
                    } else if (ec.getName().equals("Text_Select_Background")) {
                        config.setTextSelect(ec.getText());
                    } else if (ec.getName().equals("Queries")) {
                        Vector eclist2 = ec.getChildren();
                        for (int j = 0; j < eclist2.size(); j++) {
                            if (!(eclist2.get(j) instanceof Element)) continue;
                            Element dir = (Element)eclist2.get(j);
                            if (dir.getName().equals("Query")) {
                                config.addQuery(dir.getText());
                            }
                        }
                    } else if (ec.getName().equals("Filters")) {
                        Vector eclist2 = ec.getChildren();
                        for (int j = 0; j < eclist2.size(); j++) {
                            if (!(eclist2.get(j) instanceof Element)) continue;
                            Element dir = (Element)eclist2.get(j);
                            if (dir.getName().equals("Filter")) {
                                config.addFilter(dir.getText());
                            }
                        }
                    }
                }
            }
        }
        return config;
    }
}
