/*
 * Reads and writes a whole filter model as a Filter_Model element whose children are Filter_Option
 * elements, delegating each option to a FilterOptionParser created for the call. serialize emits
 * options in list order, and parse takes a model from WordFilterFactory and adds each parsed
 * option in document order.
 */
package org.drarevo.parser;

import java.util.ArrayList;
import java.util.List;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.allatra.model.FilterModel;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;
import org.drarevo.filter.WordFilterFactory;
import org.drarevo.model.WordFilterModel;

public class FilterParser {
    public static final String FILTERMODEL = "Filter_Model";

    protected static Logger logger = LoggerHandler.getLogger(FilterParser.class.getName());
    static {
        logger.setDebug(false);
    }
    
    public FilterParser() {
        super();
    }

    /**
    * Convert a WordFilterModel object to an Element and return it.
    * @return Element - the serialized filter model
    */
    public Element serialize(WordFilterModel filterModel) throws Exception {

        try {
            FilterOptionParser parser = new FilterOptionParser();
            Element el;
            ArrayList list;
            
            el = XMLFactory.getInstance().createElement(FILTERMODEL);
            // Entries of the raw list are cast to FilterModel; a null or empty list yields a
            // Filter_Model element with no children.
            list = filterModel.getFilterOptions();

            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    el.addContent(parser.serialize((FilterModel)list.get(i)));
                }
            }
            return el;
        } catch (Exception e) {
            LoggerHandler.logMessage(logger, "Error", "serialize", e.getMessage());
            throw e;
        }
    }
    
    
    /**
    * Create a WordFilterModel object from an Element and return it.
    * @return WordFilterModel - the parsed filter model, or null
    */
    @SuppressWarnings("unchecked")
    public WordFilterModel parse(Element element) throws Exception {
        try {
            WordFilterModel filterModel = null;
            FilterOptionParser parser = new FilterOptionParser();
            Element e;
            List list;

            // Returns null when element is null or is not named Filter_Model.
            if (element != null) {
                if (element.getName().equals(FILTERMODEL)) {
                    filterModel = WordFilterFactory.getInstance().getFilterModel();
                    
                    list = element.getChildren();
                    for (int i = 0; i < list.size(); i++) {
                        Node node = (Node)list.get(i);
                        if (node instanceof Element) {
                            e = (Element)node;
                            // Each Filter_Option child becomes one added option, so a model
                            // element without any yields a model with no options added.
                            if (e.getName().equals(FilterOptionParser.FILTEROPTION)) {
                                filterModel.addFilterOption(parser.parse(e));
                            } else if (e.getName().equals(FilterOptionParser.FILTERLIST)) {
                                // A Filter_List directly under Filter_Model means the model
                                // element itself holds a single option's fields. The whole element
                                // is therefore parsed as one option, and the method returns at
                                // once, ignoring any later children.
                                filterModel.addFilterOption(parser.parse(element));
                                return filterModel;
                            }
                        }
                    }
                }
            }
            return filterModel;
        } catch (Exception e) {
            LoggerHandler.logMessage(logger, "Error", "parse", e.getMessage());
            throw e;
        }
    }
}
