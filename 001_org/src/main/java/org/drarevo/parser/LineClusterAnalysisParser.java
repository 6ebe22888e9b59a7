/*
 * Adds the popular-sequence data of an AnalysisModel to the shared analysis parsing. serialize
 * lets the superclass build the element and then appends a Popular_Sequences block. parse lets the
 * superclass build the model and then scans the same Analysis_Model element for that block. Each
 * sequence is a two-item list, a word followed by a list of Integer line numbers, and the line
 * numbers are stored as that list's string form, such as '[3, 7, 12]'.
 */
package org.drarevo.parser;

import java.util.ArrayList;
import java.util.List;

import org.belnotor.LoggerHandler;
import org.belnotor.util.StringHandler;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;
import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.model.AnalysisModel;

public final class LineClusterAnalysisParser 
        extends AnalysisParser {

    static {
        // logger is the static field inherited from the superclass, so this assignment replaces
        // the logger for every class that reads that field, not only this one.
        logger = LoggerHandler.getLogger(LineClusterAnalysisParser.class.getName());
        logger.setDebug(false);
    }
    
    public LineClusterAnalysisParser() {
        super();
    }
  
    /**
     * Convert an AnalysisModel object to an Element and return it.
     * @return Element - the serialized analysis model
     */
    @Override
    public Element serialize(AnalysisModel model) throws Exception {
    
        try {
            Element el, line, op, pos;
            ArrayList lines;

            // The superclass writes the shared model fields first, and the sequence block is then
            // added to the same root element.
            el = super.serialize(model);

            lines = model.getPopularSequences();
            if (lines.size() > 0) {
                op = XMLFactory.getInstance().createElement("Popular_Sequences");
                el.addContent(op);
                for (int i = 0; i < lines.size(); i++) {
                    // Each entry is read as [word, lines]: index 0 is cast to String and index 1
                    // goes through String.valueOf, so an ArrayList holding 3, 7 and 12 becomes the
                    // text '[3, 7, 12]'.
                    ArrayList list = (ArrayList)lines.get(i);
                    line = XMLFactory.getInstance().createElement("Popular_Sequence");
                    op.addContent(line);
                    pos = XMLFactory.getInstance().createElement("Word");
                    pos.setText((String)list.get(0));
                    line.addContent(pos);
                    pos = XMLFactory.getInstance().createElement("Line_List");
                    pos.setText(String.valueOf(list.get(1)));
                    line.addContent(pos);
                }
            }
            return el;
        } catch (Exception e) {
            LoggerHandler.logMessage(logger, "Error", "serialize", e.getMessage());
            throw e;
        }
    }


    /**
     * Convert an Element object to an AnalysisModel object and return it.
     * @return AnalysisModel - the parsed analysis model
     */
    @Override
    @SuppressWarnings("unchecked")
    public AnalysisModel parse(FilterAppJFrame app, Element element, String workDir) throws Exception {
        try {
            AnalysisModel result;
            Element lines, lcount, word;
            ArrayList res, tokens, lines2;
            List list, list2;

            res = new ArrayList();
    
            // The superclass parses its own fields from the same element before this method looks
            // for the sequence block.
            result = super.parse(app, element, workDir);
    
            if (element != null) {
                if (element.getName().equals("Analysis_Model")) {
                    list = element.getChildren();
                    for (int i = 0; i < list.size(); i++) {
                        Node node = (Node)list.get(i);
                        if (node instanceof Element) {
                            lines = (Element)node;
                            if (lines.getName().equals("Popular_Sequences")) {
                                list2 = lines.getChildren();
                                for (int j = 0; j < list2.size(); j++) {
                                    Node node2 = (Node)list2.get(j);
                                    if (node2 instanceof Element) {
                                        lcount = (Element)node2;
                                        if (lcount.getName().equals("Popular_Sequence")) {
                                            // Items are added in child order, so a sequence
                                            // written by serialize comes back as [word, lines]
                                            // with the word at index 0.
                                            ArrayList inner = new ArrayList();
                                            List list3 = lcount.getChildren();
                                            for (int k = 0; k < list3.size(); k++) {
                                                Node node3 = (Node)list3.get(k);
                                                if (node3 instanceof Element) {
                                                    word = (Element)node3;
                                                    if (word.getName().equals("Word")) {
                                                        inner.add(word.getText());
                                                    } else if (word.getName().equals("Line_List")) {
                                                        // parse the list of lines from the text
                                                        String lineText = word.getText().trim();
                                                        // Drops the first and last characters, the brackets
                                                        // written by serialize, and splits on commas: '[3,
                                                        // 7, 12]' gives '3', ' 7' and ' 12', each trimmed
                                                        // and parsed below. Text shorter than two characters
                                                        // makes substring throw, and the catch logs and
                                                        // rethrows that exception.
                                                        tokens = StringHandler.tokenize(lineText.substring(1, lineText.length() - 1), ",", false);
                                                        lines2 = new ArrayList();
                                                        for (int kk = 0; kk < tokens.size(); kk++) {
                                                            String line = ((String)tokens.get(kk)).trim();
                                                            // A token that is not an integer throws
                                                            // NumberFormatException, which fails the whole
                                                            // parse.
                                                            lines2.add(new Integer(Integer.parseInt(line)));
                                                        }
                                                        inner.add(lines2);
                                                    }
                                                }
                                            }
                                            res.add(inner);
                                        }
                                    }
                                }
                            }
                        }
                    } 
                }
            }
            // The collected list is set even when no Popular_Sequences element was found, so the
            // model is left with an empty list.
            result.setPopularSequences(res);
    
            return result;
        } catch (Exception e) {
            LoggerHandler.logMessage(logger, "Error", "parse", e.getMessage());
            throw e;
        }
    }
}
