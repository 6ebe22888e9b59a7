/*
 * Converts filter options between model objects and an XML element tree. serialize walks a
 * FilterModel and emits child elements under a Filter_Option root: one child for each non-empty
 * list and one for each set value. parse walks the children of a Filter_Option or Filter_Model
 * element and calls the matching WordFilterOption setters. Each list is written as a wrapper
 * element holding one Next_* child per entry, in list order, so parse rebuilds it in the same
 * order. Filter and word names read back pass through convertFilter, which cuts any text after a
 * known filter name, and both public methods log and rethrow any exception.
 */
package org.drarevo.parser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.allatra.model.FilterModel;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;
import org.drarevo.model.WordFilterOption;
import org.drarevo.util.WordFilterConst;

public class FilterOptionParser {
    /**
     * Element names shared by serialize and parse below; FilterParser also looks for FILTEROPTION
     * and FILTERLIST when reading a Filter_Model.
     */
    public static final String FILTEROPTION = "Filter_Option";
    public static final String FILTERLIST = "Filter_List";
    public static final String NEXTFILTER = "Next_Filter";
    public static final String SEPARATORLIST = "Separator_List";
    public static final String NEXTSEPARATOR = "Next_Separator";
    public static final String WORDLIST = "Word_List";
    public static final String NEXTWORD = "Next_Word";
    public static final String LINEWIDTH = "Line_Width";
    public static final String WORDVALUE = "Word_Value";
    public static final String WORDVALUE2 = "Word_Value2";
    public static final String TRUNCATECHAR = "Truncate_Char";
    public static final String SEARCHTERM = "Search_Term";
    public static final String FILTERTERM = "Filter_Term";
    public static final String TAGNAME = "Tag_Name";
    public static final String ATTRIBUTENAME = "Attribute_Name";
    public static final String TEXTFILE = "Text_File";
    public static final String WORDFILE = "Word_File";

    /**
     * Shared by all instances; the static block turns debug output off once, when the class loads.
     */
    protected static Logger logger = LoggerHandler.getLogger(FilterOptionParser.class.getName());
    static {
        logger.setDebug(false);
    }
    
    public FilterOptionParser() {
        super();
    }

    /**
    * Convert a FilterModel object to an Element and return it.
    * @return Element - the serialized filter option
    */
    public Element serialize(FilterModel filterOption) throws Exception {

        // Builds the tree top-down: each child is created through the XMLFactory singleton and
        // attached to el, or to the list wrapper op, in the fixed order below, so lists come
        // before scalar values in the output.
        try {
            Element el, op, query;

            el = XMLFactory.getInstance().createElement(FILTEROPTION);
            // getFilterOptions returns a raw list, so each entry is cast to String; a non-String
            // entry throws ClassCastException, which the catch logs and rethrows. A null or empty
            // list writes no Filter_List at all, and parse then never calls setFilterOptions.
            ArrayList list = filterOption.getFilterOptions();
            if (list != null && !list.isEmpty()) {
                op = XMLFactory.getInstance().createElement(FILTERLIST);
                el.addContent(op);
        
                for (int i = 0; i < list.size(); i++) {
                    query = XMLFactory.getInstance().createElement(NEXTFILTER);
                    query.setText((String)list.get(i));
                    op.addContent(query);
                }
            }

            list = filterOption.getSeparators();
            if (list != null && !list.isEmpty()) {
                op = XMLFactory.getInstance().createElement(SEPARATORLIST);
                el.addContent(op);
        
                for (int i = 0; i < list.size(); i++) {
                    query = XMLFactory.getInstance().createElement(NEXTSEPARATOR);
                    String symbol = (String)list.get(i);
                    // Separator symbols are stored as the text returned by
                    // WordFilterConst.codeSymbol, not as the raw symbol.
                    query.setText(WordFilterConst.codeSymbol(symbol));
                    op.addContent(query);
                }
            }

            // Word order uses the same wrapper-and-entry layout as the filter list, with Next_Word
            // entries under Word_List.
            list = filterOption.getWordOrder();
            if (list != null && !list.isEmpty()) {
                op = XMLFactory.getInstance().createElement(WORDLIST);
                el.addContent(op);
        
                for (int i = 0; i < list.size(); i++) {
                    query = XMLFactory.getInstance().createElement(NEXTWORD);
                    query.setText((String)list.get(i));
                    op.addContent(query);
                }
            }
            
            String value;
            int nvalue;
            
            nvalue = filterOption.getLineWidth();
            // Only positive widths are written; a width of 0 or below leaves Line_Width out, so a
            // later parse never calls setLineWidth and the option keeps its initial width.
            if (nvalue > 0) {
                op = XMLFactory.getInstance().createElement(LINEWIDTH);
                op.setText(String.valueOf(nvalue));
                el.addContent(op);
            }

            value = filterOption.getWordValue();
            // Each string value is written only when non-null, so a null field produces no element
            // and parse leaves the matching WordFilterOption field at its initial value.
            if (value != null) {
                op = XMLFactory.getInstance().createElement(WORDVALUE);
                op.setText(String.valueOf(value));
                el.addContent(op);
            }

            value = filterOption.getWordValue2();
            if (value != null) {
                op = XMLFactory.getInstance().createElement(WORDVALUE2);
                op.setText(String.valueOf(value));
                el.addContent(op);
            }

            value = filterOption.getTruncateCharacter();
            if (value != null) {
                op = XMLFactory.getInstance().createElement(TRUNCATECHAR);
                op.setText(String.valueOf(value));
                el.addContent(op);
            }

            value = filterOption.getSearchTerm();
            if (value != null) {
                op = XMLFactory.getInstance().createElement(SEARCHTERM);
                op.setText(String.valueOf(value));
                el.addContent(op);
            }

            value = filterOption.getFilterTerm();
            if (value != null) {
                op = XMLFactory.getInstance().createElement(FILTERTERM);
                op.setText(String.valueOf(value));
                el.addContent(op);
            }

            value = filterOption.getTagName();
            if (value != null) {
                op = XMLFactory.getInstance().createElement(TAGNAME);
                op.setText(String.valueOf(value));
                el.addContent(op);
            }

            value = filterOption.getAttributeName();
            if (value != null) {
                op = XMLFactory.getInstance().createElement(ATTRIBUTENAME);
                op.setText(String.valueOf(value));
                el.addContent(op);
            }

            // Only the path string of the word file is stored, as File.getPath gives it; parse
            // rebuilds a File from that text.
            File file = filterOption.getWordFile();
            if (file != null) {
                op = XMLFactory.getInstance().createElement(WORDFILE);
                op.setText(String.valueOf(file.getPath()));
                el.addContent(op);
            }

            return el;
        } catch (Exception e) {
            LoggerHandler.logMessage(logger, "Error", "serialize", e.getMessage());
            throw e;
        }
    }
    
    
    /**
    * Create a WordFilterOption object from an Element and return it.
    * @return WordFilterOption - the parsed filter option, or null
    */
    @SuppressWarnings("unchecked")
    public WordFilterOption parse(Element element) throws Exception {
        // Returns null when element is null or its name is neither Filter_Option nor Filter_Model;
        // accepting Filter_Model lets FilterParser pass a model element whose option fields sit
        // directly under it.
        try {
            WordFilterOption option = null;
            Element e, next;
            List list;

            if (element != null) {
                if (element.getName().equals(FILTEROPTION) || element.getName().equals(FilterParser.FILTERMODEL)) {
                    option = new WordFilterOption();
                    
                    // Only Element children are examined; text and other nodes are skipped, and
                    // elements with unknown names are ignored rather than reported.
                    list = element.getChildren();
                    for (int i = 0; i < list.size(); i++) {
                        Node node = (Node)list.get(i);
                        if (node instanceof Element) {
                            e = (Element)node;
                            if (e.getName().equals(FILTERLIST)) {
                                // A fresh list is built for each Filter_List, holding only
                                // Next_Filter children in document order, each normalized by
                                // convertFilter; the setter runs even if the list stays empty.
                                ArrayList<String> list2 = new ArrayList<String>();
                                List list3 = e.getChildren();
                                for (int j = 0; j < list3.size(); j++) {
                                    Node child = (Node)list3.get(j);
                                    if (child instanceof Element) {
                                        next = (Element)child;
                                        if (next.getName().equals(NEXTFILTER)) {
                                            list2.add(convertFilter(next.getText()));
                                        }
                                    }
                                }
                                option.setFilterOptions(list2);
                            } else if (e.getName().equals(SEPARATORLIST)) {
                                // Separator entries are stored exactly as their element text,
                                // without going through convertFilter.
                                ArrayList<String> list2 = new ArrayList<String>();
                                List list3 = e.getChildren();
                                for (int j = 0; j < list3.size(); j++) {
                                    Node child = (Node)list3.get(j);
                                    if (child instanceof Element) {
                                        next = (Element)child;
                                        if (next.getName().equals(NEXTSEPARATOR)) {
                                            list2.add(next.getText());
                                        }
                                    }
                                }
                                option.setSeparators(list2);
                            } else if (e.getName().equals(WORDLIST)) {
                                ArrayList<String> list2 = new ArrayList<String>();
                                List list3 = e.getChildren();
                                for (int j = 0; j < list3.size(); j++) {
                                    Node child = (Node)list3.get(j);
                                    if (child instanceof Element) {
                                        next = (Element)child;
                                        if (next.getName().equals(NEXTWORD)) {
                                            // Word entries are normalized by the same
                                            // convertFilter used for filter names.
                                            list2.add(convertFilter(next.getText()));
                                        }
                                    }
                                }
                                option.setWordOrder(list2);
                            } else if (e.getName().equals(LINEWIDTH)) {
                                // Integer.parseInt throws NumberFormatException for non-numeric
                                // text, including text with surrounding spaces such as ' 80'; the
                                // catch below logs it, and the whole parse fails rather than
                                // skipping the field.
                                option.setLineWidth(Integer.parseInt(e.getText()));
                            } else if (e.getName().equals(WORDVALUE)) {
                                option.setWordValue(e.getText());
                            } else if (e.getName().equals(WORDVALUE2)) {
                                option.setWordValue2(e.getText());
                            } else if (e.getName().equals(TRUNCATECHAR)) {
                                option.setTruncateCharacter(e.getText());
                            } else if (e.getName().equals(SEARCHTERM)) {
                                option.setSearchTerm(e.getText());
                            } else if (e.getName().equals(FILTERTERM)) {
                                option.setFilterTerm(e.getText());
                            } else if (e.getName().equals(TAGNAME)) {
                                option.setTagName(e.getText());
                            } else if (e.getName().equals(ATTRIBUTENAME)) {
                                option.setAttributeName(e.getText());
                            } else if (e.getName().equals(WORDFILE)) {
                                // The stored path becomes a java.io.File; a relative path is
                                // resolved against the process working directory when the file is
                                // later opened.
                                String name = e.getText();
                                File text = new File(name);
                                option.setWordFile(text);
                            }
                        }
                    }
                }
            }
            return option;
        } catch (Exception e) {
            LoggerHandler.logMessage(logger, "Error", "parse", e.getMessage());
            throw e;
        }
    }
    
    /**
     * Maps any text beginning with a known filter name to exactly that name and drops whatever
     * follows, so 'To upper case (all)' returns 'To upper case'. The first matching test wins, so
     * the order of tests matters wherever one name is a prefix of another.
     */
    private String convertFilter(String text) {
        // A null text would throw NullPointerException at this startsWith call, which parse's
        // catch logs and rethrows.
        if (text.startsWith("Remove XML tags")) {
            return "Remove XML tags";
        } else if (text.startsWith("Separate XML tags") && !text.startsWith("Separate XML tags from words")) {
            // Reached only when the text does not also start with the longer 'Separate XML tags
            // from words'; such text falls through to its own test further down, which returns the
            // full name.
            return "Separate XML tags";
        } else if (text.startsWith("Re-join XML tags")) {
            return "Re-join XML tags";
        } else if (text.startsWith("Remove HTML Formatting")) {
            return "Remove HTML Formatting";
        } else if (text.startsWith("Separate XML tags from words")) {
            return "Separate XML tags from words";
        } else if (text.startsWith("Re-join words to XML tags")) {
            return "Re-join words to XML tags";
        } else if (text.startsWith("To upper case")) {
            return "To upper case";
        } else if (text.startsWith("To lower case")) {
            return "To lower case";
        } else if (text.startsWith("Remove separators")) {
            return "Remove separators";
        } else if (text.startsWith("Remove lines with (exactly)")) {
            return "Remove lines with (exactly)";
        } else if (text.startsWith("Remove lines that contain")) {
            return "Remove lines that contain";
        } else if (text.startsWith("Remove lines smaller than")) {
            return "Remove lines smaller than";
        } else if (text.startsWith("Keep lines with (exactly)")) {
            return "Keep lines with (exactly)";
        } else if (text.startsWith("Keep lines that contain")) {
            return "Keep lines that contain";
        } else if (text.startsWith("Remove words")) {
            return "Remove words";
        } else if (text.startsWith("Keep only words")) {
            return "Keep only words";
        } else if (text.startsWith("Remove duplicate lines")) {
            return "Remove duplicate lines";
        } else if (text.startsWith("Remove duplicate words") && !text.startsWith("Remove duplicate words in sequence")) {
            // The exclusion on this branch sends 'Remove duplicate words in sequence' past it, to
            // its own test at the end of the chain.
            return "Remove duplicate words";
        } else if (text.startsWith("Single spaces")) {
            return "Single spaces";
        } else if (text.startsWith("Single column list")) {
            return "Single column list";
        } else if (text.startsWith("Single list from separators (keep NWS before)")) {
            // Both '(keep NWS ...)' forms are tested before plain 'Single list from separators',
            // which is a prefix of each; swapping the order would map both forms to the shorter
            // name.
            return "Single list from separators (keep NWS before)";
        } else if (text.startsWith("Single list from separators (keep NWS after)")) {
            return "Single list from separators (keep NWS after)";
        } else if (text.startsWith("Single list from separators")) {
            return "Single list from separators";
        } else if (text.startsWith("Reorder ascending (keep all)")) {
            return "Reorder ascending (keep all)";
        } else if (text.startsWith("Reorder descending (keep all)")) {
            return "Reorder descending (keep all)";
        } else if (text.startsWith("Reorder to list (keep all)")) {
            return "Reorder to list (keep all)";
        } else if (text.startsWith("Reorder to list (keep list only)")) {
            return "Reorder to list (keep list only)";
        } else if (text.startsWith("Reorder ascending nested (keep all)")) {
            return "Reorder ascending nested (keep all)";
        } else if (text.startsWith("Reorder descending nested (keep all)")) {
            return "Reorder descending nested (keep all)";
        } else if (text.startsWith("Reorder to list nested (keep all)")) {
            return "Reorder to list nested (keep all)";
        } else if (text.startsWith("Reorder to list nested (keep list only)")) {
            return "Reorder to list nested (keep list only)";
        } else if (text.startsWith("Reformat to new width (no other separators)")) {
            return "Reformat to new width (no other separators)";
        } else if (text.startsWith("Reformat to new width (include separators)")) {
            return "Reformat to new width (include separators)";
        } else if (text.startsWith("Surround selected text with tag")) {
            return "Surround selected text with tag";
        } else if (text.startsWith("Surround each line with tag")) {
            return "Surround each line with tag";
        } else if (text.startsWith("Surround specific lines with tag")) {
            return "Surround specific lines with tag";
        } else if (text.startsWith("Text to attribute")) {
            return "Text to attribute";
        } else if (text.startsWith("Replace word1 with word2")) {
            return "Replace word1 with word2";
        } else if (text.startsWith("Truncate, keep after last character")) {
            return "Truncate, keep after last character";
        } else if (text.startsWith("Truncate, keep after, with truncate term")) {
            return "Truncate, keep after, with truncate term";
        } else if (text.startsWith("Truncate, keep to first character")) {
            return "Truncate, keep to first character";
        } else if (text.startsWith("Truncate, keep to, with truncate term")) {
            return "Truncate, keep to, with truncate term";
        } else if (text.startsWith("Trim whitespace")) {
            return "Trim whitespace";
        } else if (text.startsWith("Single line")) {
            return "Single line";
        } else if (text.startsWith("Single list from XML tag names")) {
            return "Single list from XML tag names";
        } else if (text.startsWith("Remove duplicate words in sequence")) {
            // Only text that skipped the 'Remove duplicate words' branch because of its exclusion
            // test reaches this point with this prefix.
            return "Remove duplicate words in sequence";
        }
        // Text matching no known name passes through unchanged.
        return text;
    }
}
