package org.drarevo.parser;

import org.melrafen.abs.Element;
import org.drarevo.gui.FilterAppJFrame;
import org.drarevo.model.AnalysisModel;

/**
 * The interface of the parsers that save and load an analysis model (.anls files).
 *
 */
public interface AnalysisParserDef {

	/**
	 * Converts the <code>AnalysisModel</code> into a <code>Element</code>.
	 *
	 * @param theModel AnalysisModel the analysis model to serialize.
	 * @return Element the analysis as xml.
	 * @exception Exception If the model could not be serialized.
	 */
	public Element serialize(AnalysisModel theModel) throws Exception;

	/**
	 * Converts a <code>Element</code> into a <code>AnalysisModel</code>.
	 *
	 * @param theFrame FilterAppJFrame the current gui.
	 * @param toParse Element the xml node to parse.
	 * @param analysisType String the type of the new <code>AnalysisModel</code>.
	 * @return AnalysisModel the model recreated from the xml.
	 * @exception Exception If the xml could not be parsed.
	 */
	public AnalysisModel parse(FilterAppJFrame theFrame, Element toParse, String analysisType) throws Exception;
}
