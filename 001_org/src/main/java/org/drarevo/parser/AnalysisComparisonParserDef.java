package org.drarevo.parser;

import org.melrafen.abs.Element;
import org.drarevo.model.AnalysisComparisonModel;

/**
 * The interface of the parsers that save and load an analysis comparison model.
 *
 */
public interface AnalysisComparisonParserDef {

	/**
	 * Converts the <code>AnalysisComparisonModel</code> into a <code>Element</code>.
	 *
	 * @param theModel AnalysisComparisonModel the comparison model to serialize.
	 * @return Element the comparison as xml.
	 * @exception Exception If the model could not be serialized.
	 */
	public Element serialize(AnalysisComparisonModel theModel) throws Exception;

	/**
	 * Converts a <code>Element</code> into a <code>AnalysisComparisonModel</code>.
	 *
	 * @param toParse Element the xml node to parse.
	 * @param name String the analysis type of the new <code>AnalysisComparisonModel</code>.
	 * @return AnalysisComparisonModel the model recreated from the xml.
	 * @exception Exception If the xml could not be parsed.
	 */
	public AnalysisComparisonModel parse(Element toParse, String name) throws Exception;
}
