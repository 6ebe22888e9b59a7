/*
 * Holds a type name, an operator and a reference value, and tests candidates against them through
 * compareWith. For Boolean types compareWith acts as a null check; every other type goes to a
 * SimpleMathCompare that each constructor creates.
 */
package org.calmebex.eval;

/**
 * Condition class stores the Valuetype, Comparator and Value of an evaluation
 * It can compare the evaluation's value with a given Object which will have its 
 * type depending on what `valueType` refers to.
 */
public class Condition {
	public String valueType = null;
	public String op = null;
	public Object value = null;
	
	/**
	 * Both constructors create this, so every instance has a comparator whatever its other fields
	 * hold.
	 */
	protected SimpleMathCompare mathCompare = null;

	public Condition() throws Exception{
		this.valueType = null;
		this.op = null;
		this.value = null;
		
		this.mathCompare = new SimpleMathCompare();
	}

	public Condition(String thisValueType, String thisOp, Object thisValue) throws Exception{
		this.valueType = thisValueType;
		this.op = thisOp;
		this.value = thisValue;
		
		this.mathCompare = new SimpleMathCompare();
	}

	/**
	 * valueType must be non-null here. For Boolean types a true value accepts any non-null comp
	 * and a false value accepts only null, and op is not read.
	 */
	public boolean compareWith(Object comp){
		if(valueType.equalsIgnoreCase((Boolean.class).getName()) || valueType.equalsIgnoreCase((boolean.class).getName())){
			if(value instanceof Boolean){
				if(((Boolean)value).booleanValue() == true){
					return comp != null;
				}else{
					return comp == null;
				}
			}else{
				return false;
			}
		}else{
			if(comp != null){
				// The candidate goes first and the stored value second, so the test reads as "comp
				// op value".
				return mathCompare.mathCompare(valueType, comp, value, op);
			}else{
				return false;
			}
		}
	}

	public static Condition trueCondition() throws Exception{
		Condition fCond = new Condition();
		fCond.valueType = (Boolean.class).getName();
		fCond.value = true;

		return fCond;
	}

	public static Condition falseCondition() throws Exception{
		Condition fCond = new Condition();
		fCond.valueType = (Boolean.class).getName();
		fCond.value = false;

		return fCond;
	}
	
	@Override
	public String toString(){
		String descr = "Type: " + valueType + ", Op: " + op;
		descr += ", Value: " + value;
		return descr;
	}
}
