/*
 * Turns a SPARQL query reply, given as XML or as JSON text, into a SparqlResultSet that holds the
 * variable names in headSet and the rows as a Tree under a root named "SPARQL". Each row becomes a
 * child node, and each binding becomes a grandchild whose value is the binding's text converted by
 * MetricDataset.toDataset. On the XML path a node is named by the binding's name attribute, else
 * by the headSet entry at its position, else by its element name. For that reason headSet is
 * filled from the head element before any row is read, and header cells found inside rows are
 * appended to it along the way. Elements without text of their own are unfolded by parseNextXML,
 * and getInnerText gathers the text of an element and all its descendants.
 */
package org.allatra.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.tree.Tree;
import org.calmebex.tree.TreeNode;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.allatra.json.LicasJSONParser;
import org.allatra.query.sparql.SparqlResultSet;
import org.allatra.util.XmlHtmlHandler;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.model.XmlHandler;

public class SparqlParser {

    private static final Logger logger = LoggerHandler.getLogger(SparqlParser.class.getName());
    /**
     * Element name of a header cell, matched ignoring case; a row that holds one adds the cell
     * text to headSet and is dropped from the tree.
     */
    private static final String TABLEHEAD = "th";
    private static final String TABLEBODY = "td";

    static {
        logger.setDebug(false);
    }

    //      XML Parsing
    public SparqlResultSet parseXML(String toParse) throws Exception {
        // Row counter used in node names; it only advances for rows that are kept, so kept rows
        // are numbered RS-1, RS-2 and so on without gaps.
        int index = 1;
        SparqlResultSet sparqlResult = new SparqlResultSet();
        // The raw reply is kept on the result alongside the parsed tree.
        sparqlResult.replyString = toParse;
        Tree sparqlTree = null;
        try {
            sparqlTree = new Tree("SPARQL", String.class.getName());
            Element sparqlElem = XmlHandler.stringToElement(toParse);
            //Headers
            Element rootElem = sparqlElem.getChild("head");
            // Only children of head that carry a non-empty name attribute add variable names, and
            // their order is the order used by the positional lookups below.
            if (rootElem != null) {
                if (rootElem.hasChildren()) {
                    Vector<Node> elemList = rootElem.getChildren();
                    for (int i = 0; i < elemList.size(); i++) {
                        Element nextElem = (Element) elemList.get(i);
                        String nextName = XmlHtmlHandler.getNameAttr(nextElem);
                        if (nextName != null && !nextName.equals("")) {
                            sparqlResult.headSet.add(nextName);
                        }
                    }
                }
            }
            //Results, or the document root if there is no results element
            rootElem = sparqlElem.getChild("results");
            if (rootElem == null) {
                rootElem = sparqlElem;
            }
            if (rootElem.hasChildren()) {
                Vector<Node> elemList = rootElem.getChildren();
                for (int i = 0; i < elemList.size(); i++) {
                    // Cleared when the row turns out to contain a header cell, so that the row
                    // node is removed instead of counted.
                    boolean doInc = true;
                    Element nextElem = (Element) elemList.get(i);
                    // The row node is attached before its cells are read and is taken out again at
                    // the end if the row was a header row.
                    TreeNode newNode = new TreeNode("RS-" + index, String.class.getName());
                    sparqlTree.addChildNode(newNode);
                    if (nextElem.hasChildren()) {
                        Vector<Node> elemList2 = nextElem.getChildren();
                        for (int j = 0; j < elemList2.size(); j++) {
                            Element nextElem2 = (Element) elemList2.get(j);
                            String nextName = null;
                            if (nextElem2.getName().equalsIgnoreCase(TABLEHEAD)) {
                                // The header text is appended, so it becomes available to
                                // positional lookups for the cells and rows that follow.
                                sparqlResult.headSet.add(nextElem2.getText());
                                doInc = false;
                            } else {
                                if (nextElem2.getName().equalsIgnoreCase("binding")) {
                                    nextName = XmlHtmlHandler.getNameAttr(nextElem2);
                                    if (nextName == null) {
                                        // Positional fallback: with headSet ["s", "p"], an unnamed
                                        // binding at position 1 is named "p", while one at
                                        // position 2 takes its element name "binding".
                                        if (j < sparqlResult.headSet.size()) {
                                            nextName = sparqlResult.headSet.get(j);
                                        } else {
                                            nextName = nextElem2.getName();
                                        }
                                    }
                                } else {
                                    // Other cells, such as td, are named only by their position in
                                    // headSet or, past its end, by their own element name.
                                    if (j < sparqlResult.headSet.size()) {
                                        nextName = sparqlResult.headSet.get(j);
                                    } else {
                                        nextName = nextElem2.getName();
                                    }
                                }
                                TreeNode newNode2 = new TreeNode(nextName, String.class.getName());
                                String nextValue = nextElem2.getText();
                                // When the element reports text, the node's value is the text of
                                // the element and all its descendants; if the conversion throws,
                                // the node is not attached and the row carries on. Without text,
                                // the element's children are unfolded under this same name by
                                // parseNextXML.
                                if (nextValue != null) {
                                    try {
                                        nextValue = getInnerText(nextElem2);
                                        newNode2.setValue(MetricDataset.toDataset(nextValue));
                                        newNode.addChildNode(newNode2);
                                    } catch (Exception e) {
                                    }
                                } else {
                                    parseNextXML(nextName, nextElem2, newNode, sparqlResult);
                                }
                            }
                        }
                        if (doInc) {
                            index++;
                        } else {
                            // Removal is by name, so it depends on the header row node still being
                            // named RS- plus the current, unadvanced index.
                            sparqlTree.removeChildNode(newNode.getName());
                        }
                    } else {
                        // A row element without children is stored as a node named after the
                        // element plus the running index, so an element uri at index 3 gives uri3,
                        // with the element's text as its value.
                        newNode = new TreeNode(nextElem.getName() + index, String.class.getName());
                        sparqlTree.addChildNode(newNode);
                        String nextValue = getInnerText(nextElem);
                        try {
                            newNode.setValue(MetricDataset.toDataset(nextValue));
                        } catch (Exception e) {
                        }
                        index++;
                    }
                }
            }
        } catch (Exception ex) {
            throw ex;
        }
        sparqlResult.resultSet = sparqlTree;
        return (sparqlResult);
    }

    /**
     * Unfolds one element that has no text of its own: each child becomes a node named nodeName
     * under rootTree, and that child's children become value nodes named by the same attribute,
     * position and element-name rule as in parseXML. Grandchildren without text recurse again with
     * nodeName, so every level below a binding shares its name. A child with no children gets its
     * inner text as its value directly.
     */
    private void parseNextXML(String nodeName, Element rootElem, TreeNode rootTree, SparqlResultSet sparqlResult) throws Exception {
        try {
            if (rootElem.hasChildren()) {
                Vector<Node> elemList = rootElem.getChildren();
                for (int i = 0; i < elemList.size(); i++) {
                    Element nextElem = (Element) elemList.get(i);
                    TreeNode newNode = new TreeNode(nodeName, String.class.getName());
                    rootTree.addChildNode(newNode);
                    if (nextElem.hasChildren()) {
                        Vector<Node> elemList2 = nextElem.getChildren();
                        for (int j = 0; j < elemList2.size(); j++) {
                            Element nextElem2 = (Element) elemList2.get(j);
                            String nextName = null;
                            if (nextElem2.getName().equalsIgnoreCase("binding")) {
                                nextName = XmlHtmlHandler.getNameAttr(nextElem2);
                                if (nextName == null) {
                                    if (j < sparqlResult.headSet.size()) {
                                        nextName = sparqlResult.headSet.get(j);
                                    } else {
                                        nextName = nextElem2.getName();
                                    }
                                }
                            } else {
                                if (j < sparqlResult.headSet.size()) {
                                    nextName = sparqlResult.headSet.get(j);
                                } else {
                                    nextName = nextElem2.getName();
                                }
                            }
                            TreeNode newNode2 = new TreeNode(nextName, String.class.getName());
                            String nextValue = nextElem2.getText();
                            if (nextValue != null) {
                                try {
                                    nextValue = getInnerText(nextElem2);
                                    newNode2.setValue(MetricDataset.toDataset(nextValue));
                                    newNode.addChildNode(newNode2);
                                } catch (Exception e) {
                                }
                            } else {
                                parseNextXML(nodeName, nextElem2, newNode, sparqlResult);
                            }
                        }
                    } else {
                        String nextValue = getInnerText(nextElem);
                        try {
                            newNode.setValue(MetricDataset.toDataset(nextValue));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Collects the element's own text followed by the inner text of each child, depth first. A
     * space is put before each child part and then trimmed away again, so text "a" with one child
     * of text "b" yields "ab".
     */
    private String getInnerText(Element rootElem) {
        StringBuilder elemText = new StringBuilder(rootElem.getText());
        if (rootElem.hasChildren()) {
            Vector<Node> elemList = rootElem.getChildren();
            for (int i = 0; i < elemList.size(); i++) {
                Element nextElem = (Element) elemList.get(i);
                elemText.append((" " + getInnerText(nextElem)).trim());
            }
        }
        return (elemText.toString());
    }

    //      JSON Parsing
    public SparqlResultSet parseJSON(String toParse) throws Exception {
        SparqlResultSet sparqlResult = new SparqlResultSet();
        Tree sparqlTree = new Tree("SPARQL", String.class.getName());

        LicasJSONParser jsonParser = new LicasJSONParser();
        JSONObject rootObj = jsonParser.parseObj(toParse);

        JSONObject jsonObj = (JSONObject) rootObj.get("head");
        if (jsonObj != null) {
            JSONArray jsonArray = (JSONArray) jsonObj.get("vars");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    String nextName = (String) jsonArray.get(i);
                    if (nextName != null && !nextName.equals("")) {
                        sparqlResult.headSet.add(nextName);
                    }
                }
            }
        }

        //Results
        rootObj = (JSONObject) rootObj.get("results");
        if (rootObj != null) {
            JSONArray jsonArray = (JSONArray) rootObj.get("bindings");
            for (int i = 0; i < jsonArray.size(); i++) {
                jsonObj = (JSONObject) jsonArray.get(i);
                // Rows are numbered from 1, so the first binding object becomes result1.
                TreeNode newNode = new TreeNode("result" + (i+1), String.class.getName());
                sparqlTree.addChildNode(newNode);
                if (!jsonObj.isEmpty()) {
                    // Child order follows the key set of the JSON object, which is a map, so it
                    // need not match the order of head.vars.
                    List<String> elemList = new ArrayList<>(jsonObj.keySet());
                    for (int j = 0; j < elemList.size(); j++) {
                        String nextName = elemList.get(j);
                        JSONObject jsonObj2 = (JSONObject) jsonObj.get(nextName);
                        String nextValue = (String) jsonObj2.get("value");
                        TreeNode newNode2 = new TreeNode(nextName, String.class.getName());
                        newNode2.setValue(MetricDataset.toDataset(nextValue));
                        newNode.addChildNode(newNode2);
                    }
                } else {
                    // A binding object with no variables is kept as a row whose own value is its
                    // JSON text, "{}".
                    newNode.setValue(MetricDataset.toDataset(jsonObj.toJSONString()));
                }
            }
        }
        sparqlResult.resultSet = sparqlTree;
        return (sparqlResult);
    }

}
