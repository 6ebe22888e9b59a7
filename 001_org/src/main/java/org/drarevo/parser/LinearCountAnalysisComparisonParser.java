package org.drarevo.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.melrafen.abs.Element;
import org.melrafen.abs.XMLFactory;
import org.drarevo.model.AnalysisComparisonModel;
import org.drarevo.model.AnalysisModelFactory;

/**
 * An object of this class is used to serialize and parse the a linear count comparison analysis model.
 *
 */

public final class LinearCountAnalysisComparisonParser implements AnalysisComparisonParserDef {
	// Constants
	public static final String ANALYSISCOMPARISONMODEL = "Analysis_Comparison_Model";
	/**
	 * Repeated First_Analysis elements with the same name merge into one list, with
	 * Second_Analysis entries kept in document order. A First_Analysis element with no
	 * Second_Analysis children adds no key, so a name that had an empty list is not restored.
	 */
	public static final String FIRSTANALYSIS 	= "First_Analysis";
	public static final String SECONDANALYSIS 	= "Second_Analysis";
	public static final String NAME 			= "Name";
	public static final String FILES 			= "Files";
	public static final String FILE	 			= "File";

	protected static Logger logger = LoggerHandler.getLogger(LinearCountAnalysisComparisonParser.class.getName());

	// Static Initialiser
	static {
		logger.setDebug(false);
	}

	/**
	 * Converts the <code>AnalysisComparisonModel</code> into a <code>Element</code>.
	 *
	 * @param theModel AnalysisComparisonModel the comparison model to serialize.
	 *
	 * @exception Exception
	 * 		If the object could not be serialized successfully.
	 *
	 * @return Element the object as a <code>Element</code> which has been extracted from the <code>AnalysisComparisonModel</code>.
	 *
	 * @see #parse(Element, String)
	 */
	public Element serialize(AnalysisComparisonModel theModel) throws Exception{
		try {
			Element rootElement = XMLFactory.getInstance().createElement(ANALYSISCOMPARISONMODEL);

	    	// Serialize the file list.
	    	ArrayList fileList = theModel.getFileList();
        	// An empty file list writes no Files element, and parse then leaves the list empty, so
        	// the round trip matches.
        	if (fileList.size() > 0) {
        		Element theFilesElement = XMLFactory.getInstance().createElement(FILES);
            	rootElement.addContent(theFilesElement);

	        	for (int idx = 0; idx < fileList.size(); idx++) {
	        		Element theFileElement = XMLFactory.getInstance().createElement(FILE);
	        		theFileElement.setText((String)fileList.get(idx));
	        		theFilesElement.addContent(theFileElement);
	        	}
        	}

	    	// Serialize the comparison analysis section.
	    	HashMap comparisons = theModel.getComparisons();
	        if (comparisons.size() > 0) {
	        	// HashMap iteration order is unspecified, so First_Analysis elements may be
	        	// written in any order; parse does not depend on that order.
	        	Iterator asIt = comparisons.keySet().iterator();
	        	while (asIt.hasNext()) {
					String firstAnalysis = (String)asIt.next();
					Element theFirstElement = XMLFactory.getInstance().createElement(FIRSTANALYSIS);
	   				theFirstElement.setAttribute(NAME, firstAnalysis);
	   				rootElement.addContent(theFirstElement);

					ArrayList secondList = (ArrayList)comparisons.get(firstAnalysis);
					for (int idx = 0; idx < secondList.size(); idx++) {
						// Each entry must be a String array of at least two items: the second
						// analysis name at index 0 and its text value at index 1. Anything else
						// throws, and the exception is logged and rethrown below.
						String theSecond[] = (String[])secondList.get(idx);

						Element theSecondElement = XMLFactory.getInstance().createElement(SECONDANALYSIS);
	    				theSecondElement.setAttribute(NAME, theSecond[0]);
	    				theSecondElement.setText(theSecond[1]);
	    				theFirstElement.addContent(theSecondElement);
					}
				}
			}

			return rootElement;
		} catch (Exception ex) {
			// The original exception is rethrown after logging, so callers still see its type.
			LoggerHandler.logMessage(logger, "Error", "serialize", ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Converts a <code>Element</code> into a <code>AnalysisComparisonModel</code>.
	 *
	 * @param toParse Element the xml node to parse.
	 * @param name String the name for the new <code>AnalysisComparisonModel</code>.
	 *
	 * @exception Exception
	 * 		If the object could not be parsed successfully.
	 *
	 * @return AnalysisComparisonModel the <code>AnalysisComparisonModel</code> created with the given name.
	 *
	 * @see #serialize(AnalysisComparisonModel)
	 */
	public AnalysisComparisonModel parse(Element toParse, String name) throws Exception{
		try {
			// Initialise the variables.
			AnalysisComparisonModel theModel =
				AnalysisModelFactory.getInstance().createNewAnalysisComparisonModel(name);
			ArrayList theFileList 	= new ArrayList();
			HashMap theComparisons	= new HashMap();

			// A null element, or one with another root name, yields the named model with an empty
			// file list and no comparisons rather than an exception.
			if (toParse != null && toParse.getName().equals(ANALYSISCOMPARISONMODEL)) {
				Vector children = toParse.getChildren();

				for (int idx = 0; idx < children.size(); idx++) {
					if (children.get(idx) instanceof Element) {
						Element child = (Element)children.get(idx);

						// Parse the file list.
						if (child.getName().equals(FILES)) {
							Vector filesChildren = child.getChildren();
							for (int i = 0; i < filesChildren.size(); i++) {
								if (filesChildren.get(i) instanceof Element) {
									Element file = (Element)filesChildren.get(i);
									if (file.getName().equals(FILE)) {
										theFileList.add(file.getText());
									}
								}
							}
						} // Parse the comparison analysis.
						else if (child.getName().equals(FIRSTANALYSIS)) {
							ArrayList theSecondList = null;
							String firstName = child.getAttributeValue(NAME);

							Vector firstChildren = child.getChildren();
							for (int i = 0; i < firstChildren.size(); i++) {
								if (firstChildren.get(i) instanceof Element) {
									Element second = (Element)firstChildren.get(i);
									if (second.getName().equals(SECONDANALYSIS)) {
										String secondName = second.getAttributeValue(NAME);
										String secondValue = second.getText();
										String theSecond[] = {secondName, secondValue};

										if (theComparisons.containsKey(firstName)) {
											theSecondList = (ArrayList)theComparisons.get(firstName);
										} else {
											theSecondList = new ArrayList();
											theComparisons.put(firstName, theSecondList);
										}
										theSecondList.add(theSecond);
									}
								}
							}
						}
					}
				}
			}

			// Results are gathered in local collections and copied into the model only after the
			// whole element has been read. putAll replaces any existing list under the same name.
			theModel.getFileList().addAll(theFileList);
			theModel.getComparisons().putAll(theComparisons);

			return theModel;
		} catch (Exception ex) {
			LoggerHandler.logMessage(logger, "Error", "parse", ex.getMessage());
			throw ex;
		}
	}
}
