package org.allatra.def;

import org.calmebex.def.EvaluateMathDef;
import org.melrafen.abs.Element;

/**
 * The contract of a query engine: execute queries given as XML and compare
 * or operate on values with its mathematics engine.
 */
public interface QueryDef {
    /**
     * With two sources the result may be any object; with one source it is an Element.
     */
    Object executeQuery(Element theQuery, Object source1, Object source2) throws Exception;
    Element executeQuery(Element theQuery, Object theSource) throws Exception;

    <T> Element mathCompare(String valueType, T value1, T value2, String operator) throws Exception;
    <T> Object mathOperation(String valueType, T value1, T value2, String operator) throws Exception;
    /**
     * Gives the query engine the mathematics engine it compares and operates with.
     */
    void setEvaluateMath(EvaluateMathDef thisEvalMath);

    Element getStats() throws Exception;
}
