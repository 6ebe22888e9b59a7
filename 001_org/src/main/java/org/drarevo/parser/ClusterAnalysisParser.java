package org.drarevo.parser;

import java.util.ArrayList;
import java.util.Vector;

import org.belnotor.LoggerHandler;
import org.melrafen.abs.Element;
import org.melrafen.abs.XMLFactory;
import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.model.AnalysisModel;

/**
 * An object of this class is used to serialize and parse a cluster algorithm analysis model:
 * its popular terms in order with their weights.
 *
 */
public final class ClusterAnalysisParser extends AnalysisParser {

	// Static Initialiser
	static {
		// This assigns the one logger field shared by all AnalysisParser subclasses.
		logger = LoggerHandler.getLogger(ClusterAnalysisParser.class.getName());
		logger.setDebug(false);
	}

	/**
	 * Converts the <code>AnalysisModel</code> into a <code>Element</code>.
	 *
	 * @param theModel AnalysisModel the analysis model to serialize.
	 * @exception Exception If the object could not be serialized successfully.
	 * @return Element the analysis as xml.
	 * @see #parse(FilterAppJFrame, Element, String)
	 */
	public Element serialize(AnalysisModel theModel) throws Exception {
		try {
			Element rootElement = super.serialize(theModel);

			// Serialize the popular terms in their order.
			ArrayList popularWords = theModel.getPopularWords();
			if (popularWords.size() > 0) {
				Element popularWordsElement = XMLFactory.getInstance().createElement("Popular_Words");
				rootElement.addContent(popularWordsElement);
				for (int idx = 0; idx < popularWords.size(); idx++) {
					// Each entry is a String[2]: the term at 0 and its weight text at 1. Terms are
					// written in list order and read back in that order.
					String theWord[] = (String[])popularWords.get(idx);
					Element wordElement = XMLFactory.getInstance().createElement("Popular_Word");
					wordElement.setAttribute("Count", theWord[1]);
					wordElement.setText(theWord[0]);
					popularWordsElement.addContent(wordElement);
				}
			}
			return rootElement;
		} catch (Exception ex) {
			LoggerHandler.logMessage(logger, "Error", "serialize", ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Converts a <code>Element</code> into a <code>AnalysisModel</code>.
	 *
	 * @param theFrame FilterAppJFrame the current gui.
	 * @param toParse Element the xml node to parse.
	 * @param modelName String the analysis type of the new <code>AnalysisModel</code>.
	 * @exception Exception If the object could not be parsed.
	 * @return AnalysisModel the model recreated from the xml.
	 * @see #serialize(AnalysisModel)
	 */
	public AnalysisModel parse(FilterAppJFrame theFrame, Element toParse, String modelName) throws Exception {
		try {
			ArrayList tWords = new ArrayList();
			AnalysisModel theModel = super.parse(theFrame, toParse, modelName);
			// The name is checked again because super.parse returns a model even for another
			// element.
			if (theModel != null && toParse != null && toParse.getName().equals("Analysis_Model")) {
				Element child = toParse.getChild("Popular_Words");
				if (child != null) {
					Vector popularWordsChildren = child.getChildren();
					for (int i = 0; i < popularWordsChildren.size(); i++) {
						if (popularWordsChildren.get(i) instanceof Element) {
							Element rWord = (Element)popularWordsChildren.get(i);
							if (rWord.getName().equals("Popular_Word")) {
								// The weight stays text; it is not parsed as a number.
								String theWord[] = {rWord.getText(), rWord.getAttributeValue("Count")};
								tWords.add(theWord);
							}
						}
					}
				}
			}

			// The words are always replaced, with an empty list when there is no Popular_Words
			// element.
			theModel.setPopularWords(tWords);
			return theModel;
		} catch (Exception ex) {
			LoggerHandler.logMessage(logger, "Error", "parse", ex.getMessage());
			throw ex;
		}
	}
}
