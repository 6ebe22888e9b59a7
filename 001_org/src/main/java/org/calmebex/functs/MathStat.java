/*
 * Static helpers for arithmetic, statistics and series approximations over values whose type is
 * given as a class-name string, such as int, java.lang.Double or java.lang.String. Each method
 * gets its arithmetic from the EvaluateMathDef passed in, either through add, subtract, multiply
 * and divide or through mathOperation with an operation name. Results go back to the requested
 * type through an EvaluateBase string round trip. The only shared state is a MathString that abs
 * and numEquiv create lazily and use for the String type. The statistics methods build on each
 * other: var and sd call mean and sqr, and sd calls sqrt.
 */
package org.calmebex.functs;

import java.util.ArrayList;

import org.calmebex.def.EvaluateMathDef;
import org.calmebex.eval.EvaluateBase;
import org.calmebex.eval.MathString;

public class MathStat {

	/**
	 * Static and shared across all callers; only abs and numEquiv create it, on their first
	 * String-typed call.
	 */
	private static MathString stringCompare = null;
	
	/**
	 * Parses value through String.valueOf and valueFromString into the boxed type named by
	 * valueType, then negates it if it is below zero; for example "-3" with type int gives 3.
	 */
	public static Object abs(String valueType, Object value) throws Exception {
		
		if (stringCompare == null) stringCompare = new MathString();
		if (value != null) {
			if (valueType.equals(int.class.getName()) || valueType.equals(Integer.class.getName())) {
				Integer intValue = (Integer)EvaluateBase.valueFromString(valueType, String.valueOf(value));
				if (intValue != null) {
					if (intValue < 0) intValue = new Integer(intValue*-1);
					return intValue;
				}
			}
			else if (valueType.equals(long.class.getName()) || valueType.equals(Long.class.getName())) {
				Long longValue = (Long)EvaluateBase.valueFromString(valueType, String.valueOf(value));
				if (longValue != null) {
					if (longValue < 0) longValue = new Long(longValue*-1);
					return longValue;
				}
			}
			else if (valueType.equals(float.class.getName()) || valueType.equals(Float.class.getName())) {
				Float floatValue = (Float)EvaluateBase.valueFromString(valueType, String.valueOf(value));
				if (floatValue != null) {
					if (floatValue < 0) floatValue = new Float(floatValue*-1);
					return floatValue;
				}
			}
			else if (valueType.equals(double.class.getName()) || valueType.equals(Double.class.getName())) {
				Double doubleValue = (Double)EvaluateBase.valueFromString(valueType, String.valueOf(value));
				if (doubleValue != null) {
					if (doubleValue < 0) doubleValue = new Double(doubleValue*-1);
					return doubleValue;
				}
			}
			else if (valueType.equals(String.class.getName())) {
				// String-typed values are handed to MathString rather than parsed here.
				return stringCompare.abs(valueType, value);
			}
		}
		// Reached for a null value, an unrecognised type, or a numeric parse that gave null; the
		// input is returned unchanged.
		return value;
	}
	
	
	public static Object sqr(String valueType, EvaluateMathDef eval, Object value) throws Exception {
		// Squares by multiplying the value by itself in the given type.
		return eval.multiply(valueType, value, value);
	}

	/**
	 * Raises value to a whole power by repeated multiplication; a negative power leaves the result
	 * null.
	 */
	public static Object pow(String valueType, EvaluateMathDef eval, Object value, int power) throws Exception {
		
		Object pow = null;
		
		if (power == 0) {
			// Any number to the power 0 gives 1, parsed into the requested type.
			pow = EvaluateBase.valueFromString(valueType, "1");
		}
		else if (power >= 1) {	
			for (int i=0;i<power;i++) {
				// The first pass seeds the product, so power 3 does two multiplications: v, then v
				// squared, then v cubed.
				if (i == 0) pow = value;
				else {
					pow = eval.mathOperation(valueType, pow, value, "multiply");
				}
			}
			
			// Converting to a string and back puts the product into the requested type.
			pow = EvaluateBase.valueFromString(valueType, EvaluateBase.valueToString(valueType, pow));
		}
		return pow;
	}
	
	public static Object powFrac(String valueType, EvaluateMathDef eval, Object value, double fraction) throws Exception {
		// Rounds the reciprocal to the nearest whole root number; fraction 0.333 gives 1/0.333 =
		// 3.003, plus 0.5 is 3.503, which casts to 3, a cube root.
		int rootNumber = (int)((1/fraction)+.5);		
		return rtNum(valueType, eval, value, rootNumber);
	}
	
	//Approximates e^power as (1 + power/256)^256
	public static Object exp(int power) {
		   double x= power;
		   x= (1.0 + x/256.0);
		   // Eight squarings raise the base to 2^8 = 256; for power 1 this gives about 2.713
		   // against e at 2.718.
		   x*= x; x*= x; x*= x; x*= x;
		   x*= x; x*= x; x*= x; x*= x;
		   return new Double(x);
	}
	
	/**
	 * Newton iteration for a square root: the guess starts at value and is replaced by
	 * (value/guess + guess)/2 until guess and value/guess differ by 0.001 or less. Value is used
	 * as a divisor, so it must be nonzero. For 9 the guesses run 9, 5, 3.4, 3.0235, then about
	 * 3.0001.
	 */
	public static Object sqrt(String valueType, EvaluateMathDef eval, Object value) throws Exception {

		// (value + value) / value gives 2 in the value's own type, used as the averaging divisor.
		Object divTwo = eval.mathOperation(valueType, value, value, "add");
		divTwo = eval.mathOperation(valueType, divTwo, value, "divide");
		Object error = new Double(.001);
		
		//Initial guess
		Object sqrt = value;
		
		//Calculate difference
		Object nextNumber = abs(Double.class.getName(), eval.subtract(Double.class.getName(), sqrt, eval.divide(valueType, value, sqrt)));
		
		// Inside the loop all arithmetic uses Double, whatever the requested type.
		while (eval.mathCompare(Double.class.getName(), nextNumber, error, "GT")) {
			
			nextNumber = eval.divide(Double.class.getName(), value, sqrt);
			nextNumber = eval.add(Double.class.getName(), nextNumber, sqrt);
			sqrt = eval.divide(Double.class.getName(), nextNumber, divTwo);			
			nextNumber = abs(Double.class.getName(), eval.subtract(Double.class.getName(), sqrt, eval.divide(Double.class.getName(), value, sqrt)));
			
		}
			
		// Converts the Double result back to the requested type through its string form.
		sqrt = EvaluateBase.valueFromString(valueType, EvaluateBase.valueToString(Double.class.getName(), sqrt));
		
		return sqrt;
	}
	
	/**
	 * Newton iteration for the n-th root: guess becomes ((n-1)*guess + value/guess^(n-1)))/n. A
	 * rootNumber of 2 gives the same steps as sqrt.
	 */
	public static Object rtNum(String valueType, EvaluateMathDef eval, Object value, int rootNumber) throws Exception {

		// The first root is the value itself, so no iteration is needed.
		if (rootNumber == 1) return value;

		Object divTwo = eval.mathOperation(valueType, value, value, "add");
		
		int i;
		
		// Together with the first add this sums value n times; dividing by value then gives n, so
		// 3 for a cube root.
		for (i=1;i<rootNumber-1;i++) {
			divTwo = eval.mathOperation(valueType, divTwo, value, "add");
		}
		
		divTwo = eval.mathOperation(valueType, divTwo, value, "divide");
		Object error = new Double(.001);
		
		//Initial guess
		Object sqrt = value;
		Object prevSqrt = null;
		
		//Calculate difference
		Object nextNumber = abs(Double.class.getName(), eval.subtract(Double.class.getName(), sqrt, eval.divide(valueType, value, sqrt)));
		
		// The first difference uses value/guess, which is |value - 1| for any root; a value of 1
		// therefore skips the loop and returns 1.
		while (eval.mathCompare(Double.class.getName(), nextNumber, error, "GT")) {
			
			nextNumber = eval.divide(Double.class.getName(), value, sqrt);
			// The first divide plus n-2 more divides value by guess n-1 times.
			for (i=1;i<rootNumber-1;i++) {
				nextNumber = eval.divide(Double.class.getName(), nextNumber, sqrt);
			}
			
			nextNumber = eval.add(Double.class.getName(), nextNumber, sqrt);
			
			// After these adds the sum holds guess n-1 times, on top of value/guess^(n-1).
			for (i=1;i<rootNumber-1;i++) {
				nextNumber = eval.add(Double.class.getName(), nextNumber, sqrt);
			}
			
			sqrt = eval.divide(Double.class.getName(), nextNumber, divTwo);			
			
			// Recomputes value/guess^(n-1) for the new guess; convergence is judged by how far it
			// is from the guess, since at the true root they are equal.
			for (i=0;i<rootNumber-1;i++) {
				if (i == 0) prevSqrt = eval.divide(Double.class.getName(), value, sqrt);
				else prevSqrt = eval.divide(Double.class.getName(), prevSqrt, sqrt);
			}
			
			nextNumber = abs(Double.class.getName(), eval.subtract(Double.class.getName(), sqrt, prevSqrt));
			
		}
			
		sqrt = EvaluateBase.valueFromString(valueType, EvaluateBase.valueToString(Double.class.getName(), sqrt));
		
		return sqrt;
	}
	
	public static Double logBaseTwo(Double logValue, EvaluateMathDef eval) throws Exception {
		// Uses the change-of-base rule log2(x) = ln(x)/ln(2), with the final division done by
		// eval.
		Double logTwo = new Double(Math.log(2));
		Double logTarget = new Double(Math.log(logValue));
		logTarget = (Double)eval.mathOperation(Double.class.getName(), logTarget, logTwo, "divide");
		return logTarget;
	}

	public static Object sum(String valueType, EvaluateMathDef eval, ArrayList<?> valueList) throws Exception {

		Object sum = null;
		
		// The first element seeds the total, so an empty list returns null and a list of one
		// returns its element.
		for (int i=0;i<valueList.size();i++) {
			if (i == 0) sum = valueList.get(i);
			else {
				sum = eval.add(valueType, sum, valueList.get(i)); 
			}
		}
		return sum;
	}
	
	public static Object mean(String valueType, EvaluateMathDef eval, ArrayList<?> valueList) throws Exception {
		
		Object mean = null;
		
		for (int i=0;i<valueList.size();i++) {
			if (i == 0) mean = valueList.get(i);
			else {
				mean = eval.add(valueType, mean, valueList.get(i)); 
			}
		}
		
		// Divides the total by the element count, parsed into the requested type; an empty list
		// passes a null total and a zero count.
		mean = eval.divide(valueType, mean, EvaluateBase.valueFromString(valueType, String.valueOf(valueList.size())));
		
		return mean;	
	}
	
	public static Object median(String valueType, EvaluateMathDef eval, ArrayList<?> valueList) throws Exception {
		
		Object median = null;
		// Picks elements by position without sorting, so the list must already be in order. For
		// size 4, middle is 2 and indexes 1 and 2 are averaged. An empty list makes get(-1) throw
		// IndexOutOfBoundsException.
		int middle = valueList.size()/2;
		
		if (valueList.size()%2 == 1) {
			median = valueList.get(middle);
		}
		else {
			median = eval.add(valueType, valueList.get(middle-1), valueList.get(middle));
			median = eval.divide(valueType, median, EvaluateBase.valueFromString(valueType, String.valueOf(2.0)));
		}
		return median;
	}
	
	public static Object var(String valueType, EvaluateMathDef eval, ArrayList<?> valueList) throws Exception {
		
		Object var = null;
		Object mean = mean(valueType, eval, valueList);
		Object nextSum;
		
		// Sums the squared deviations from the mean.
		for (int i=0;i<valueList.size();i++) {

			nextSum = eval.subtract(valueType, valueList.get(i), mean);
			nextSum = sqr(valueType, eval, nextSum);
			
			if (i == 0) var = nextSum;
			else {
				var = eval.add(valueType, var, nextSum);
			}
		}
		
		// Divides by n, which gives the population variance.
		var = eval.divide(valueType, var, EvaluateBase.valueFromString(valueType, String.valueOf(valueList.size())));
		
		return var;
	}
	
	public static Object sd(String valueType, EvaluateMathDef eval, ArrayList<?> valueList) throws Exception {
		
		Object sd = null;
		Object mean = mean(valueType, eval, valueList);
		Object nextSum;
		
		for (int i=0;i<valueList.size();i++) {

			nextSum = eval.subtract(valueType, valueList.get(i), mean);
			nextSum = sqr(valueType, eval, nextSum);
			
			if (i == 0) sd = nextSum;
			else {
				sd = eval.add(valueType, sd, nextSum);
			}
		}
		
		// Divides by n-1, which gives the sample variance; a list of one element makes this
		// divisor 0.
		sd = eval.divide(valueType, sd, EvaluateBase.valueFromString(valueType, String.valueOf(valueList.size()-1)));
		// The square root is taken only when the variance is above zero, so a variance of zero,
		// which sqrt could not use as a divisor, is returned as is.
		if (eval.mathCompare(valueType, sd, numEquiv(valueType, 0L), "GT")) sd = sqrt(valueType, eval, sd);
		
		return sd;
	}
	

	/**
	 * Boxes a whole number as the requested type; the int cast keeps only the low 32 bits. Unknown
	 * types give null.
	 */
	public static Object numEquiv(String valueType, long numerical) throws Exception {

		if (stringCompare == null) stringCompare = new MathString();
		if (valueType.equals(int.class.getName()) || valueType.equals(Integer.class.getName())) {
			return new Integer((int)numerical);
		}
		else if (valueType.equals(long.class.getName()) || valueType.equals(Long.class.getName())) {
			return new Long(numerical);
		}
		else if (valueType.equals(float.class.getName()) || valueType.equals(Float.class.getName())) {
			return new Float(numerical);
		}
		else if (valueType.equals(double.class.getName()) || valueType.equals(Double.class.getName())) {
			return new Double(numerical);
		}
		else if (valueType.equals(String.class.getName())) {
			return stringCompare.numEquiv(valueType, numerical);
		}
		return null;
	}
	
	/**
	 * The int and long casts truncate toward zero, so 2.9 becomes 2; the String type also gets the
	 * truncated long.
	 */
	public static Object numEquiv(String valueType, double numerical) throws Exception {

		if (stringCompare == null) stringCompare = new MathString();
		if (valueType.equals(int.class.getName()) || valueType.equals(Integer.class.getName())) {
			return new Integer((int)numerical);
		}
		else if (valueType.equals(long.class.getName()) || valueType.equals(Long.class.getName())) {
			return new Long((long)numerical);
		}
		else if (valueType.equals(float.class.getName()) || valueType.equals(Float.class.getName())) {
			return new Float(numerical);
		}
		else if (valueType.equals(double.class.getName()) || valueType.equals(Double.class.getName())) {
			return new Double(numerical);
		}
		else if (valueType.equals(String.class.getName())) {
			return stringCompare.numEquiv(valueType, (long)numerical);
		}
		return null;
	}
	
	/**
	 * Sums the Taylor series x - x^3/3! + x^5/5! - ... and returns null for a null value. With
	 * numTerms 3, i runs 1 to 5 and the odd powers 1, 3 and 5 give three terms.
	 */
	public static Object sin(String valueType, EvaluateMathDef eval, Object value, int numTerms) throws Exception {
		int termsSoFar = 0;
		Object term;
		Object solution = null;
		
		if (value != null) {
			// value/value gives 1 in the value's type, the starting term.
			term = eval.mathOperation(valueType, value, value, "divide");

			Object toDivide;
			//run up to 2*numTerms powers (the check below keeps only the actual sin terms)
			for (int i=1;i<2*numTerms;i++) {
				toDivide = value;
				//build x*i by repeated addition
				for (int j=1;j<i;j++) {
					toDivide = eval.mathOperation(valueType, toDivide, value, "add");
				}			
				
				//divide by x to get i
				toDivide = eval.mathOperation(valueType, toDivide, value, "divide");
				//x/i
				toDivide = eval.mathOperation(valueType, value, toDivide, "divide");
				//term becomes x^i/i!
				term = eval.mathOperation(valueType, term, toDivide, "multiply");
				
				// The term is updated for every i so that it stays x^i/i!, but only odd powers are
				// summed. termsSoFar counts them, so the 2nd is subtracted and the 3rd added.
				if (i%2 != 0) {//only odd powers
					termsSoFar++;
					//alternate pos and neg, starting with the first odd term
					if (solution == null) solution = term;//if not initialized, do so
					else {
						if (termsSoFar%2 ==0) solution = eval.mathOperation(valueType, solution, term, "subtract");//subtract even terms
						else solution = eval.mathOperation(valueType, solution, term, "add");//add odd terms
					}
				}
			}
		}
		return solution;
	}
	
	/**
	 * Cosine by its Taylor series, built like sin but summing the even-power terms
	 */
	public static Object cos(String valueType, EvaluateMathDef eval, Object value, int numTerms) throws Exception {

		// Starts at 1 because the leading 1 counts as the first term, so the first even power,
		// x^2/2, is the 2nd term and is subtracted.
		int termsSoFar = 1;
		Object term;
		Object solution = null;
		
		if (value != null) {

			// Boxed numbers start from a Double 1; other types build 1 as value/value.
			if (value instanceof Integer || value instanceof Long || value instanceof Double || value instanceof Float) {
				//The first term is always 1; numeric values start from a double
				solution = new Double(1);
				term = new Double(1);
			}
			else {
				solution = eval.mathOperation(valueType, value, value, "divide");
				term = eval.mathOperation(valueType, value, value, "divide");
			}
			
			// Guards against mathOperation giving null for a non-numeric value, in which case the
			// loop is skipped.
			if (solution != null && term != null) {
				Object toDivide;
				//run up to 2*numTerms powers (the check below keeps only the actual cos terms)
				for (int i=1;i<2*numTerms;i++) {
					toDivide = value;
					//build x*i by repeated addition
					for (int j=1;j<i;j++) {
						toDivide = eval.mathOperation(valueType, toDivide, value, "add");
					}			
					
					//divide by x to get i
					toDivide = eval.mathOperation(valueType, toDivide, value, "divide");
					//x/i
					toDivide = eval.mathOperation(valueType, value, toDivide, "divide");
					//term becomes x^i/i!
					term = eval.mathOperation(valueType, term, toDivide, "multiply");
					
					// With numTerms 3, i reaches 4 and the result is 1 - x^2/2 + x^4/24, counting
					// the leading 1 as a term.
					if (i%2 == 0) {//only do evens; should start out negative, since second term (first term is always 1, and wouldn't start in loop)
						termsSoFar++;
						//alternate pos and neg, starting negative
						if (termsSoFar%2 == 0) solution = eval.mathOperation(valueType, solution, term, "subtract");
						else solution = eval.mathOperation(valueType, solution, term, "add");
					}
				}
			}
		}

		// A null value gives null.
		return solution;
	}
}
