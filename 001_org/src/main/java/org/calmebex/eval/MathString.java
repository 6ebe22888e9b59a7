/*
 * Implements EvaluateMathDef for text, and every public entry point unwraps MetricValue operands
 * before casting them to String. mathCompare routes to evaluate, which knows four named operators.
 * mathOperation sends operator names straight to the two-String helpers without checking
 * valueType, while the public add, subtract, multiply and divide require valueType to be the
 * String class name.
 */
package org.calmebex.eval;

import java.util.ArrayList;

import org.calmebex.def.EvaluateMathDef;
import org.calmebex.eval.metric.MetricValue;
import org.belnotor.util.StringHandler;

public class MathString implements EvaluateMathDef {
		
	@Override
	public boolean mathCompare(String valueType, Object value1, Object value2, String operator){
		if(value1 instanceof MetricValue)
			value1 = ((MetricValue)value1).getValue();
		
		if(value2 instanceof MetricValue)
			value2 = ((MetricValue)value2).getValue();
		
		// valueType is not read, and a null operand on either side gives false.
		if(value1 != null && value2 != null)
			return evaluate((String)value1, (String)value2, operator);
		else
			return false;
	}

	@Override
	public Object mathOperation(String valueType, Object value1, Object value2, String operator){
		if(value1 instanceof MetricValue)
			value1 = ((MetricValue)value1).getValue();
		
		if(value2 instanceof MetricValue)
			value2 = ((MetricValue)value2).getValue();
		
		// Only add accepts a null second operand, and then returns the first as is. A null first
		// operand or an unknown operator gives null.
		if(value1 != null){
			switch (operator) {
			case "add":
				return this.add((String)value1, (String)value2);
			case "subtract":
				return value2 == null ? null : this.subtract((String)value1, (String)value2);
			case "multiply":
				return value2 == null ? null : this.multiply((String)value1, (String)value2);
			case "divide":
				return value2 == null ? null : this.divide((String)value1, (String)value2);
			default:
			}
		}
		return null;
	}

	/**
	 * Equals and Not Equals ignore case, and Contains calls StringHandler.contains with value1
	 * first. Any other operator name, including a different capitalization, returns false.
	 */
	protected boolean evaluate(String value1, String value2, String operator){
		if(value1 != null && value2 != null){
			switch(operator){
				case "Equals":
					return value1.equalsIgnoreCase(value2);
				case "Not Equals":
					return !value1.equalsIgnoreCase(value2);
				case "Contains":
					return StringHandler.contains(value1, value2);
				case "Not Contains":
					return !StringHandler.contains(value1, value2);
			}
		}
		return false;
	}

	@Override
	public Object add(String valueType, Object value1, Object value2){
		if(value1 instanceof MetricValue)
			value1 = ((MetricValue)value1).getValue();
		
		if(value2 instanceof MetricValue)
			value2 = ((MetricValue)value2).getValue();
		
		if(valueType.equals((String.class).getName())){
			if(value2 == null){
				return value1;
			}else{
				return add((String)value1, (String)value2);
			}
		}else{
			return null;
		}
	}
	
	/**
	 * A null on either side returns the other side, so two nulls give null; otherwise the strings
	 * are joined.
	 */
	protected String add(String value1, String value2){
		if(value1 == null){
			return value2;
		}else if(value2 == null){
			return value1;
		}else{
			return value1 + value2;
		}
	}

	@Override
	public Object subtract(String valueType, Object value1, Object value2){
		if(value1 instanceof MetricValue)
			value1 = ((MetricValue)value1).getValue();
		
		if(value2 instanceof MetricValue)
			value2 = ((MetricValue)value2).getValue();
			
		if(value1 != null && value2 != null && valueType.equals((String.class).getName())){
			return subtract((String)value1, (String)value2);
		}else{
			return null;
		}
	}
	
	/**
	 * Each character of value2 marks the first index where it occurs in value1, and only the
	 * marked positions are removed. For "banana" minus "an" the marks are 1 and 2, leaving "bana".
	 * For "banana" minus "aa" both characters mark 1, leaving "bnana".
	 */
	protected String subtract(String value1, String value2){
		ArrayList<String> indexes = new ArrayList<String>();
		char[] valChars = value2.toCharArray();
		for(int i = 0; i < valChars.length ; i++){
			char nextChar = valChars[i];
			int nextIndex = value1.indexOf(String.valueOf(nextChar));
			if(nextIndex >= 0){
				indexes.add(String.valueOf(nextIndex));
			}
		}
		String minus = "";
		for(int i = 0; i < value1.length() ; i++){
			if(!indexes.contains(String.valueOf(i))){
				minus += value1.charAt(i);
			}
		}
		// If nothing was removed, no character was shared, and the result is null rather than an
		// unchanged copy.
		if(minus.length() == value1.length()){
			return null;
		}else{
			return minus;
		}
	}

	@Override
	public Object multiply(String valueType, Object value1, Object value2){
		if(value1 instanceof MetricValue)
			value1 = ((MetricValue)value1).getValue();
		
		if(value2 instanceof MetricValue)
			value2 = ((MetricValue)value2).getValue();
		
		if(value1 == null || value2 == null){
			return null;
		}else{
			if(valueType.equals((String.class).getName())){
				return multiply((String)value1, (String)value2);
			}else{
				return null;
			}
		}
	}
	
	/**
	 * For each character of value2 that occurs in value1, StringHandler.replaceAll runs twice. It
	 * runs on the growing result with the character and its doubled form, and on a copy of value2
	 * with an empty replacement. Whatever is left of that copy is appended, and a character
	 * repeated in value2 is handled once for each repeat.
	 */
	protected String multiply(String value1, String value2){
		char[] val2Chars = value2.toCharArray();
		
		String multiply = value1;
		String remainder = value2;
		for(int i = 0; i < val2Chars.length ; i++){
			char nextChar = val2Chars[i];
			String indexStr = String.valueOf(nextChar);
			int nextIndex = value1.indexOf(indexStr);
			if(nextIndex >= 0){
				multiply = StringHandler.replaceAll(multiply, indexStr, indexStr + indexStr);
				remainder = StringHandler.replaceAll(remainder, indexStr, "");
			}
		}
		multiply = multiply + remainder;
		return multiply;
	}

	@Override
	public Object divide(String valueType, Object value1, Object value2){
		if(value1 instanceof MetricValue)
			value1 = ((MetricValue)value1).getValue();
		
		if(value2 instanceof MetricValue)
			value2 = ((MetricValue)value2).getValue();
		
		if(value1 == null || value2 == null){
			return null;
		}else{
			if(valueType.equals((String.class).getName())){
				return divide((String)value1, (String)value2);
			}else{
				return null;
			}
		}
	}
	
	/**
	 * Collects the distinct characters of value2 that occur in value1, then passes each to
	 * StringHandler.replaceAll on value1 with an empty replacement. As in subtract, an unchanged
	 * length gives null.
	 */
	protected String divide(String value1, String value2){
		ArrayList<String> toRemove = new ArrayList<String>();
		char[] val2Chars = value2.toCharArray();
		for(int i = 0; i < val2Chars.length ; i++){
			char nextChar = val2Chars[i];
			String indexStr = String.valueOf(nextChar);
			int nextIndex = value1.indexOf(indexStr);
			if(nextIndex >= 0){
				if(!toRemove.contains(indexStr)){
					toRemove.add(indexStr);
				}
			}
		}
		String divide = value1;
		for(int i = 0; i < toRemove.size() ; i++){
			String indexStr = toRemove.get(i);
			divide = StringHandler.replaceAll(divide, indexStr, "");
		}
		if(divide.length() == value1.length()){
			return null;
		}else{
			return divide;
		}
	}

	/**
	 * Counts back-to-back occurrences of value2's bytes in value1, with startIndex marking where
	 * the current match began and moving past each completed one, so "abab" against "ab" gives 2.
	 * On a mismatch startIndex moves past the mismatching byte, so "aab" against "ab" gives 0.
	 */
	private int matchStringsCount(String value1, String value2){
		int count = 0;
		byte[] val1Bytes = value1.getBytes();
		byte[] val2Bytes = value2.getBytes();
		int startIndex = 0;
		for(int i = 0; i < val1Bytes.length; i++){
			byte val1Byte = val1Bytes[i];
			byte val2Byte = val2Bytes[i - startIndex];
			if(val1Byte == val2Byte){
				if(val2Bytes.length == ((i + 1) - startIndex)){
					count++;
					startIndex = i + 1;
				}
			}else{
				startIndex = i + 1;
			}
		}

		return count;
	}

	public Object abs(String valueType, Object value1){
		return value1;
	}

	public Object numEquiv(String valueType, long numerical){
		return String.valueOf(numerical);
	}

	/**
	 * Maps text to its length, with null mapped to 0.
	 */
	public static int stringToNum(String theStr){
		if(theStr != null){
			return theStr.length();
		}else{
			return 0;
		}
	}
}
