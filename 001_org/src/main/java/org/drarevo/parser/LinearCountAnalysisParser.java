package org.drarevo.parser;

import java.util.ArrayList;
import java.util.Vector;

import org.belnotor.LoggerHandler;
import org.melrafen.abs.Element;
import org.melrafen.abs.XMLFactory;
import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.model.AnalysisModel;

/**
 * An object of this class is used to serialize and parse the a linear count analysis model.
 *
 */
public final class LinearCountAnalysisParser extends AnalysisParser {

	// Static Initialiser
	static {
		// logger is a static field inherited from AnalysisParser, so this assignment replaces it
		// for every class sharing that field. The subclass initialised last decides which name all
		// of them log under.
		logger = LoggerHandler.getLogger(LinearCountAnalysisParser.class.getName());
		logger.setDebug(false);
	}

	/**
	 * Converts the <code>AnalysisModel</code> into a <code>Element</code>.
	 *
	 * @param theModel AnalysisModel the analysis model to serialize.
	 *
	 * @exception Exception
	 * 		If the object could not be serialized successfully.
	 *
	 * @return Element the object as a <code>Element</code> which has been extracted from the <code>AnalysisModel</code>.
	 *
	 * @see #parse(FilterAppJFrame, Element, String)
	 */
	public Element serialize(AnalysisModel theModel) throws Exception {
		try {
			// Serialize basic analysis section.
			Element rootElement = super.serialize(theModel);

			// Serialize the popular words section.
			ArrayList popularWords = theModel.getPopularWords();
			if (popularWords.size() > 0) {
				Element popularWordsElement = XMLFactory.getInstance().createElement("Popular_Words");
				rootElement.addContent(popularWordsElement);
				for (int idx = 0; idx < popularWords.size(); idx++) {
					// Each popular word is a String array with the word at index 0 and its count,
					// already as text, at index 1.
					String theWord[] = (String[])popularWords.get(idx);
					Element wordElement = XMLFactory.getInstance().createElement("Popular_Word");
					wordElement.setAttribute("Count", theWord[1]);
					wordElement.setText(theWord[0]);
					popularWordsElement.addContent(wordElement);
				}
			}

			// Serialize the popular sequences section.
			ArrayList popularSequences = theModel.getPopularSequences();
			if (popularSequences.size() > 0) {
				Element popularSequencesElement = XMLFactory.getInstance().createElement("Popular_Sequences");
				rootElement.addContent(popularSequencesElement);
				for (int idx = 0; idx < popularSequences.size(); idx++) {
					// Each sequence is a list of word/count pairs. An empty sequence still writes
					// an empty Popular_Sequence element, which parse reads back as an empty list.
					ArrayList theSequence = (ArrayList)popularSequences.get(idx);
					Element sequenceElement = XMLFactory.getInstance().createElement("Popular_Sequence");
					popularSequencesElement.addContent(sequenceElement);
					for (int idx2 = 0; idx2 < theSequence.size(); idx2++) {
						String theWord[] = (String[])theSequence.get(idx2);
						Element wordElement = XMLFactory.getInstance().createElement("Word");
						wordElement.setAttribute("Count", theWord[1]);
						wordElement.setText(theWord[0]);
						sequenceElement.addContent(wordElement);
					}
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
	 * @param modelName String the name for the new <code>AnalysisModel</code>.
	 *
	 * @exception Exception
	 * 		If the object could not be parsed.
	 *
	 * @return AnalysisModel the <code>AnalysisModel</code> which has been recreated from the xml.
	 *
	 * @see #serialize(AnalysisModel)
	 */
	public AnalysisModel parse(FilterAppJFrame theFrame, Element toParse, String modelName) throws Exception{
		try {
			// Initialise the variables.
			ArrayList tWords = new ArrayList();
			ArrayList tSequences = new ArrayList();
			AnalysisModel theModel = super.parse(theFrame, toParse, modelName);

			// The sections are read only under an Analysis_Model root. For any other root, the
			// word and sequence lists are set empty below.
			if (theModel != null && toParse != null && toParse.getName().equals("Analysis_Model")) {
				Vector children = toParse.getChildren();

				for (int idx = 0; idx < children.size(); idx++) {
					if (children.get(idx) instanceof Element) {
						Element child = (Element)children.get(idx);

						// Parse the popular words section.
						if (child.getName().equals("Popular_Words")) {
							Vector popularWordsChildren = child.getChildren();
							for (int i = 0; i < popularWordsChildren.size(); i++) {
								if (popularWordsChildren.get(i) instanceof Element) {
									Element rWord = (Element)popularWordsChildren.get(i);
									if (rWord.getName().equals("Popular_Word")) {
										// Pairs are rebuilt in the same order serialize uses: the
										// text first, then the Count attribute.
										String theWord[] = {rWord.getText(), rWord.getAttributeValue("Count")};
										tWords.add(theWord);
									}
								}
							}
						}

						// Parse the popular sequences section.
						else if (child.getName().equals("Popular_Sequences")) {
							Vector popularSequenceChildren = child.getChildren();
							for (int i = 0; i < popularSequenceChildren.size(); i++) {
								if (popularSequenceChildren.get(i) instanceof Element) {
									Element sequence = (Element)popularSequenceChildren.get(i);
									if (sequence.getName().equals("Popular_Sequence")) {
										ArrayList sequences = new ArrayList();
										Vector sequenceChildren = sequence.getChildren();
										for (int i2 = 0; i2 < sequenceChildren.size(); i2++) {
											if (sequenceChildren.get(i2) instanceof Element) {
												Element word = (Element)sequenceChildren.get(i2);
												if (word.getName().equals("Word")) {
													String theWord[] = {word.getText(), word.getAttributeValue("Count")};
													sequences.add(theWord);
												}
											}
										}
										tSequences.add(sequences);
									}
								}
							}
						}
					}
				}
			}

			// These setters replace whatever lists the base parse left on the model instead of
			// appending to them.
			theModel.setPopularWords(tWords);
			theModel.setPopularSequences(tSequences);
			return theModel;
		} catch (Exception ex) {
			LoggerHandler.logMessage(logger, "Error", "parse", ex.getMessage());
			throw ex;
		}
	}
}
