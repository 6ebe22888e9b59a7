/*
 * Contract for typed arithmetic and comparison, where valueType names the operand type, operator
 * selects the operation, and each method may throw on input it cannot handle.
 */
package org.calmebex.def;

public interface EvaluateMathDef {
	<T> Object mathOperation(String valueType, T value1, T value2, String operator) throws Exception;
	<T> boolean mathCompare(String valueType, T value1, T value2, String operator) throws Exception;

	<T> T add(String valueType, T value1, T value2) throws Exception;
	<T> T subtract(String valueType, T value1, T value2) throws Exception;
	<T> T multiply(String valueType, T value1, T value2) throws Exception;
	<T> T divide(String valueType, T value1, T value2) throws Exception;
}
