/*
 * Static helpers that unwrap metric containers to plain values, draw random values within bounds,
 * and convert between values and strings. Each is keyed by a type name compared against Java class
 * names such as "int" or "java.lang.Integer". The helpers share no state. For type names they do
 * not know, randomValue returns null and the string converters fall back to String.valueOf.
 */
package org.calmebex.eval;

import java.util.Random;

import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.eval.metric.ReplySet;

/**
 * Basically an abstract class that handles conversions and utility methods
 * used by the Eval classes.
*/
@SuppressWarnings("unchecked")
public abstract class EvaluateBase {

	public EvaluateBase() throws Exception{
	}
	
	/**
	 * Unwraps one level. A single-valued MetricDataset gives its first value and any other dataset
	 * its whole data. MetricValue and ReplySet give their value, anything else is returned as is,
	 * and null stays null.
	 */
	public static <T> T valueFromSet(Object value){
		Object objValue = null;
		if(value != null){
			if(value instanceof MetricDataset){
				if(((MetricDataset)value).isSingleValue()){
					objValue = ((MetricDataset)value).getFirstValue();
				}else{
					objValue = ((MetricDataset)value).getData();
				}
				
			}else if(value instanceof MetricValue){
				objValue = ((MetricValue)value).getValue();
			}else if(value instanceof ReplySet){
				objValue = ((ReplySet)value).getValue();
			}else{
				objValue = value;
			}
		}
		// The cast is unchecked, so a wrong T only fails where the caller uses the result.
		return (T)objValue;
	}
	
	/**
	 * Bounds must be boxed in the class that matches valueType, or the cast throws
	 * ClassCastException.
	 */
	public static <T> Object randomValue(String valueType, Random rnd, T valueMin, T valueMax){
		if(valueType.equals((int.class).getName()) || valueType.equals((Integer.class).getName())){
			return randomValueInteger(rnd, (Integer)valueMin, (Integer)valueMax);
		}else if(valueType.equals((long.class).getName()) || valueType.equals((Long.class).getName())){
			return randomValueLong(rnd, (Long)valueMin, (Long)valueMax);
		}else if(valueType.equals((float.class).getName()) || valueType.equals((Float.class).getName())){
			return randomValueFloat(rnd, (Float)valueMin, (Float)valueMax);
		}else if(valueType.equals((double.class).getName()) || valueType.equals((Double.class).getName())){
			return randomValueDouble(rnd, (Double)valueMin, (Double)valueMax);
		}else if(valueType.equals((String.class).getName())){
			// For String the bounds are Integer lengths, not values.
			return randomValueString(rnd, (Integer)valueMin, (Integer)valueMax);
		}else{
			return null;
		}
	}
	
	public static Integer randomValueInteger(Random rnd, Integer valueMin, Integer valueMax){
		int max = valueMax.intValue();
		int min = valueMin.intValue();
		
		// nextFloat is in [0,1), so the scaled value starts at min and the cast truncates it. With
		// min 10, max 20 and a draw of 0.55 the result is 15. The clamps below keep rounding from
		// leaving the range.
		int val = (int)(rnd.nextFloat()*(max-min) + min);
		if(val < min){
			val = min;
		}
		if(val > max){
			val = max;
		}
		
		Integer value = new Integer(val);
		return value;
	}
	
	public static Long randomValueLong(Random rnd, Long valueMin, Long valueMax){
		long max = valueMax.longValue();
		long min = valueMin.longValue();
		
		long val = (long)(rnd.nextFloat()*(max-min) + min);
		if(val < min){
			val = min;
		}
		if(val > max){
			val = max;
		}
		
		Long value = new Long(val);
		return value;
	}
	
	public static Float randomValueFloat(Random rnd, Float valueMin, Float valueMax){
		float max = valueMax.floatValue();
		float min = valueMin.floatValue();
		
		float val = rnd.nextFloat()*(max-min) + min;
		if(val < min){
			val = min;
		}
		if(val > max){
			val = max;
		}
		
		Float value = new Float(val);
		return value;
	}
	
	public static Double randomValueDouble(Random rnd, Double valueMin, Double valueMax){
		double max = valueMax.doubleValue();
		double min = valueMin.doubleValue();
		
		// The draw comes from nextFloat, so the double result carries only float precision before
		// scaling.
		double val = rnd.nextFloat()*(max-min) + min;
		if(val < min){
			val = min;
		}
		if(val > max){
			val = max;
		}
		
		Double value = new Double(val);
		return value;
	}
	
	public static String randomValueString(Random rnd, Integer valueMin, Integer valueMax){
		String value = "";
		
		int maxCount = valueMax.intValue();
		int minCount = valueMin.intValue();
		// The count includes both bounds: min 2 and max 5 give nextInt(4), so 0 to 3 extra
		// characters and 2 to 5 in all.
		int count = minCount + rnd.nextInt(maxCount - minCount + 1);
		for(int i = 0; i < count; i++){
			// Each character is code 97 plus an offset drawn from the same width as the length
			// range, so the spread of characters depends on maxCount - minCount.
			value += (char)(97 + rnd.nextInt(maxCount - minCount + 1));
		}
		
		return value;
	}

	/**
	 * Returns null for a null or empty type or a null value. Numeric types are parsed as Double
	 * first, so "3.7" typed as int becomes "3". Boolean gives "true" only for text that
	 * Boolean.parseBoolean accepts.
	 */
	public static String valueToString(String valueType, Object value){
		if(valueType != null && value != null && !valueType.equals("")){
			if(valueType.equals((boolean.class).getName())
				|| valueType.equals((Boolean.class).getName())){
				return Boolean.toString((Boolean.parseBoolean(String.valueOf(value))));
			}else if(valueType.equals((int.class).getName())
					|| valueType.equals((Integer.class).getName())){
				return Integer.toString((int)(Double.parseDouble(String.valueOf(value))));
			}else if(valueType.equals((char.class).getName())
					|| valueType.equals((Character.class).getName())){
				// Here value must already be a Character; no parsing is done.
				return ((Character)value).toString();
			}else if(valueType.equals((long.class).getName())
					|| valueType.equals((Long.class).getName())){
				return Long.toString((long)(Double.parseDouble(String.valueOf(value))));
			}else if(valueType.equals((float.class).getName())
					|| valueType.equals((Float.class).getName())){
				return Float.toString((float)(Double.parseDouble(String.valueOf(value))));
			}else if(valueType.equals((double.class).getName())
					|| valueType.equals((Double.class).getName())){
				return Double.toString((Double.parseDouble(String.valueOf(value))));
			}else if(valueType.equals((String.class).getName())){
				return (String)value;
			}else{
				return String.valueOf(value);
			}
		}else{
			return null;
		}
	}

	/**
	 * Builds boxed values, the reverse of valueToString. Empty text and "null" in any case give
	 * null, and a char takes only the first character of the text.
	 */
	public static Object valueFromString(String valueType, String value){
		if(valueType != null && value != null && !valueType.equals("") && !value.equals("") && !value.equalsIgnoreCase("null")){
			if(valueType.equals((boolean.class).getName())
				|| valueType.equals((Boolean.class).getName())){
				return Boolean.parseBoolean(String.valueOf(value));
			}else if(valueType.equals((int.class).getName())
					|| valueType.equals((Integer.class).getName())){
				return new Integer((int)(Double.parseDouble(value)));
			}else if(valueType.equals((char.class).getName())
					|| valueType.equals((Character.class).getName())){
				return new Character(value.charAt(0));
			}else if(valueType.equals((long.class).getName())
					|| valueType.equals((Long.class).getName())){
				return new Long((long)(Double.parseDouble(value)));
			}else if(valueType.equals((float.class).getName())
					|| valueType.equals((Float.class).getName())){
				return new Float((float)(Double.parseDouble(value)));
			}else if(valueType.equals((double.class).getName())
					|| valueType.equals((Double.class).getName())){
				return new Double((Double.parseDouble(value)));
			}else if(valueType.equals((String.class).getName())){
				return value;
			}else{
				return String.valueOf(value);
			}
		}else{
			return null;
		}
	}
}
