/*
 * Performs bag-of-words arithmetic for the EvaluateMathDef contract. add and subtract first
 * normalize each operand: an Element is parsed with BagOfWordsParser when valueType is the
 * BagOfWords class name and with MetaBagOfWordsParser otherwise, and any other non-bag operand
 * becomes null. If only one operand remains it is returned; if both remain, add takes their union
 * and subtract calls BagOfWords.subtract. mathOperation dispatches by operator name, multiply and
 * divide return a Double zero, and mathCompare returns false for any input.
 */
package org.calmebex.eval;

import org.calmebex.def.EvaluateMathDef;
import org.calmebex.model.BagOfWords;
import org.calmebex.parser.BagOfWordsParser;
import org.calmebex.parser.MetaBagOfWordsParser;
import org.melrafen.abs.Element;

/**
 * Arithmetic on bags of words; operands given as XML elements are parsed
 * into (meta) bags of words first.
 */
public class MathBOW implements EvaluateMathDef {
	
	public MathBOW() throws Exception {
		super();
	}

	@Override
	public <T> boolean mathCompare(String valueType, T value1, T value2, String operator) throws Exception {
		return false;
	}

	/**
	 * Operator names are matched exactly and case-sensitively, and an unknown name gives null.
	 */
	@Override
	public Object mathOperation(String valueType, Object value1, Object value2, String operator) throws Exception{
		switch (operator) {
		case "add":
			return this.add(valueType, value1, value2);
		case "subtract":
			return this.subtract(valueType, value1, value2);
		case "multiply":
			return this.multiply(valueType, value1, value2);
		case "divide":
			return this.divide(valueType, value1, value2);
		// Intersection and union act only on operands that are already BagOfWords; elements are
		// not parsed here. If either operand is not a bag, control falls through the later cases
		// to default and the result is null. An exception from the bag operation also gives null.
		case "intersection":
			try {
				if(value1 instanceof BagOfWords && value2 instanceof BagOfWords)
					return ((BagOfWords)value1).intersection((BagOfWords)value2);
			} catch (Exception ex2) {
				return null;
			}
		case "union":
			try {
				if(value1 instanceof BagOfWords && value2 instanceof BagOfWords)
					return ((BagOfWords)value1).union((BagOfWords)value2);
			} catch (Exception ex2) {
				return null;
			}
		default:
			return null;
		}
	}
	
	@Override
	public Object add(String valueType, Object value1, Object value2) throws Exception{
		if(value1 != null && value1 instanceof Element){
			try {
				if(valueType.equals(BagOfWords.class.getName())){
					BagOfWordsParser bowp = new BagOfWordsParser();
					value1 = bowp.parse((Element)value1);
				}else{
					MetaBagOfWordsParser mbowp = new MetaBagOfWordsParser();
					value1 = mbowp.parse((Element)value1);
				}
			} catch (Exception ex) {
				// A parse failure is not passed on; the operand simply counts as absent.
				value1 = null;
			}
		}else if(!(value1 instanceof BagOfWords)){
			value1 = null;
		}
		
		if(value2 != null && value2 instanceof Element){
			try {
				if(valueType.equals(BagOfWords.class.getName())){
					BagOfWordsParser bowp = new BagOfWordsParser();
					value2 = bowp.parse((Element)value2);
				}else{
					MetaBagOfWordsParser mbowp = new MetaBagOfWordsParser();
					value2 = mbowp.parse((Element)value2);
				}
			} catch (Exception ex) {
				value2 = null;
			}
		}else if(!(value2 instanceof BagOfWords)){
			value2 = null;
		}
		
		// If both operands are absent the result is null.
		if(value1 == null)
			return value2;
		else if(value2 == null)
			return value1;
		else
			return add((BagOfWords)value1, (BagOfWords)value2);
	}
	
	protected BagOfWords add(BagOfWords value1, BagOfWords value2) throws Exception {
		return value1.union(value2);
	}

	@Override
	public Object subtract(String valueType, Object value1, Object value2) throws Exception {
		if(value1 != null && value1 instanceof Element){
			try {
				if(valueType.equals(BagOfWords.class.getName())){
					BagOfWordsParser bowp = new BagOfWordsParser();
					value1 = bowp.parse((Element)value1);
				}else{
					MetaBagOfWordsParser mbowp = new MetaBagOfWordsParser();
					value1 = mbowp.parse((Element)value1);
				}
			} catch (Exception ex) {
				value1 = null;
			}
		}else if(!(value1 instanceof BagOfWords)){
			value1 = null;
		}
		
		if(value2 != null && value2 instanceof Element){
			try {
				if(valueType.equals(BagOfWords.class.getName())){
					BagOfWordsParser bowp = new BagOfWordsParser();
					value2 = bowp.parse((Element)value2);
				}else{
					MetaBagOfWordsParser mbowp = new MetaBagOfWordsParser();
					value2 = mbowp.parse((Element)value2);
				}
			} catch (Exception ex) {
				value2 = null;
			}
		}else if(!(value2 instanceof BagOfWords)){
			value2 = null;
		}
		
		// If the first operand is absent, the second is returned unchanged rather than removed
		// from anything. If the second is absent, the first is returned.
		if(value1 == null)
			return value2;
		else if(value2 == null)
			return value1;
		else
			return subtract((BagOfWords)value1, (BagOfWords)value2);
		
	}
	
	protected BagOfWords subtract(BagOfWords value1, BagOfWords value2) throws Exception {
		return value1.subtract(value2);
	}

	@Override
	public Object multiply(String valueType, Object value1, Object value2) {

		return new Double(0);
	}

	@Override
	public Object divide(String valueType, Object value1, Object value2) {

		return new Double(0);
	}

}
