package org.drarevo.parser;

import java.util.ArrayList;
import java.util.Vector;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.melrafen.abs.Element;
import org.melrafen.abs.XMLFactory;
import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.model.AnalysisModel;
import org.drarevo.model.AnalysisModelFactory;

/**
 * The base parser of an analysis model: its name, type, configuration, options, files and counts.
 * The subclasses add the results of their type of analysis.
 *
 */
public abstract class AnalysisParser implements AnalysisParserDef {
	// Constants
	public static final String ANALYSISMODEL = "Analysis_Model";
	public static final String ANALYSISTYPE = "Analysis_Type";
	public static final String NAME = "Name";
	public static final String ANALYSISTERM = "Analysis_Term";
	public static final String POPULARWORDSNUMBER = "Popular_Words_Number";
	public static final String MINNESTINGNUMBER = "Min_Nesting_Number";
	public static final String MAXNESTINGNUMBER = "Max_Nesting_Number";
	public static final String SEQUENCENUMBER = "Sequence_Number";
	public static final String MINWORDLENGTH = "Min_Word_Length";
	public static final String ANALYSISOPTIONS = "Analysis_Options";
	public static final String ANALYSISOPTION = "Analysis_Option";
	public static final String FILES = "Files";
	public static final String FILE = "File";
	public static final String LINECOUNT = "Line_Count";
	public static final String WORDCOUNT = "Word_Count";
	public static final String CHARACTERCOUNT = "Character_Count";
	public static final String NOWHITESPACECOUNT = "No_Whitespace_Count";

	/** Set by each subclass in its static initialiser. */
	protected static Logger logger;

	/**
	 * Converts the common part of the <code>AnalysisModel</code> into a <code>Element</code>.
	 *
	 * @param theModel AnalysisModel the analysis model to serialize.
	 * @exception Exception If the object could not be serialized successfully.
	 * @return Element the <code>Analysis_Model</code> element.
	 */
	public Element serialize(AnalysisModel theModel) throws Exception {
		try {
			Element rootElement = XMLFactory.getInstance().createElement(ANALYSISMODEL);
			// The type is an attribute. Every other value is a child element, which parse reads by
			// name.
			rootElement.setAttribute(ANALYSISTYPE, theModel.getAnalysisType());
			addText(rootElement, NAME, theModel.getName());
			addText(rootElement, ANALYSISTERM, theModel.getAnalysisTerm());
			// addNumber writes nothing for zero or below. Such a value is absent from the xml, and
			// parse then leaves the factory model's default in place.
			addNumber(rootElement, POPULARWORDSNUMBER, theModel.getPopularWordsNumber());
			addNumber(rootElement, MINNESTINGNUMBER, theModel.getMinNestingSequenceNumber());
			addNumber(rootElement, MAXNESTINGNUMBER, theModel.getMaxNestingSequenceNumber());
			addNumber(rootElement, SEQUENCENUMBER, theModel.getPopularSequencesNumber());
			addNumber(rootElement, MINWORDLENGTH, theModel.getMinWordLength());
			// An empty or null list writes no element at all, so parse never calls the matching
			// setter.
			addList(rootElement, ANALYSISOPTIONS, ANALYSISOPTION, theModel.getAnalysisOptions());
			addList(rootElement, FILES, FILE, theModel.getFileList());
			addNumber(rootElement, LINECOUNT, theModel.getLineCount());
			addNumber(rootElement, WORDCOUNT, theModel.getWordCount());
			addNumber(rootElement, CHARACTERCOUNT, theModel.getCharacterCount());
			addNumber(rootElement, NOWHITESPACECOUNT, theModel.getMinusWhitespaceCount());
			return rootElement;
		} catch (Exception ex) {
			// The exception is logged and rethrown unchanged, so callers still see the failure.
			LoggerHandler.logMessage(logger, "Error", "serialize", ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Creates the model of the analysis type through the factory and fills the common part from the xml.
	 *
	 * @param theFrame FilterAppJFrame the current gui.
	 * @param toParse Element the xml node to parse.
	 * @param analysisType String the type of the new <code>AnalysisModel</code>.
	 * @exception Exception If the object could not be parsed.
	 * @return AnalysisModel the new model.
	 */
	public AnalysisModel parse(FilterAppJFrame theFrame, Element toParse, String analysisType) throws Exception {
		try {
			AnalysisModel theModel = AnalysisModelFactory.getInstance().createNewAnalysisModel(analysisType, theFrame);

			// If the element is null or not Analysis_Model, the fresh model from the factory is
			// returned unfilled.
			if (theModel != null && toParse != null && toParse.getName().equals(ANALYSISMODEL)) {
				Vector children = toParse.getChildren();

				for (int idx = 0; idx < children.size(); idx++) {
					if (children.get(idx) instanceof Element) {
						Element child = (Element)children.get(idx);
						String name = child.getName();
						// Single values are trimmed, but list items are not. Integer.parseInt
						// throws on text that is not a number, so one bad count fails the whole
						// parse after logging.
						String text = child.getText().trim();

						// Unknown names are skipped, so the elements a subclass adds, such as
						// Popular_Words, pass through here untouched.
						if (name.equals(NAME))
							theModel.setName(text);
						else if (name.equals(ANALYSISTERM))
							theModel.setAnalysisTerm(text);
						else if (name.equals(POPULARWORDSNUMBER))
							theModel.setPopularWordsNumber(Integer.parseInt(text));
						else if (name.equals(MINNESTINGNUMBER))
							theModel.setMinNestingSequenceNumber(Integer.parseInt(text));
						else if (name.equals(MAXNESTINGNUMBER))
							theModel.setMaxNestingSequenceNumber(Integer.parseInt(text));
						else if (name.equals(SEQUENCENUMBER))
							theModel.setPopularSequencesNumber(Integer.parseInt(text));
						else if (name.equals(MINWORDLENGTH))
							theModel.setMinWordLength(Integer.parseInt(text));
						else if (name.equals(ANALYSISOPTIONS))
							theModel.setAnalysisOptions(parseList(child, ANALYSISOPTION));
						else if (name.equals(FILES))
							theModel.setFileList(parseList(child, FILE));
						else if (name.equals(LINECOUNT))
							theModel.setLineCount(Integer.parseInt(text));
						else if (name.equals(WORDCOUNT))
							theModel.setWordCount(Integer.parseInt(text));
						else if (name.equals(CHARACTERCOUNT))
							theModel.setCharacterCount(Integer.parseInt(text));
						else if (name.equals(NOWHITESPACECOUNT))
							theModel.setMinusWhitespaceCount(Integer.parseInt(text));
					}
				}
			}
			return theModel;
		} catch (Exception ex) {
			LoggerHandler.logMessage(logger, "Error", "parse", ex.getMessage());
			throw ex;
		}
	}

	// Adds a text element when there is a value
	private void addText(Element parent, String name, String value) throws Exception {
		if (value != null) {
			Element element = XMLFactory.getInstance().createElement(name);
			element.setText(value);
			parent.addContent(element);
		}
	}

	// Adds a number element when it is set (above zero)
	private void addNumber(Element parent, String name, int value) throws Exception {
		if (value > 0)
			addText(parent, name, String.valueOf(value));
	}

	// Adds a list element holding one element for each item
	private void addList(Element parent, String listName, String itemName, ArrayList items) throws Exception {
		if (items != null && items.size() > 0) {
			Element listElement = XMLFactory.getInstance().createElement(listName);
			parent.addContent(listElement);
			for (int idx = 0; idx < items.size(); idx++)
				addText(listElement, itemName, String.valueOf(items.get(idx)));
		}
	}

	// Reads the text of the named children into a list
	private ArrayList parseList(Element listElement, String itemName) {
		ArrayList items = new ArrayList();
		Vector children = listElement.getChildren();
		for (int idx = 0; idx < children.size(); idx++) {
			// Children with another name are ignored. Item text is kept as written, without
			// trimming.
			if (children.get(idx) instanceof Element && ((Element)children.get(idx)).getName().equals(itemName))
				items.add(((Element)children.get(idx)).getText());
		}
		return items;
	}
}
