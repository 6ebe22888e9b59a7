/*
 * Compares and combines two operands whose type is given as a class-name string, dispatching on
 * that name to per-type overloads for int, char, long, float, double and String. Bag-of-words
 * operands go to the MathBOW helper for add, subtract and the set operations, and strings go to
 * the MathString helper for arithmetic. Each public entry point first passes each non-null operand
 * through the inherited valueFromSet, then applies its own null rule before choosing a branch. For
 * int and long, operands are turned into text with String.valueOf and parsed as a double, so any
 * value whose text is a number is accepted and fractions are truncated. mathOperation routes named
 * operations to add, subtract, multiply and divide, and handles list intersection and union
 * itself, calling back into mathCompare to test element equality.
 */
package org.calmebex.eval;

import java.util.ArrayList;
import java.util.List;

import org.calmebex.def.EvaluateMathDef;
import org.calmebex.model.BagOfWords;
import org.calmebex.model.MetaBagOfWords;

/**
 * Holds no state beyond the two helper instances; comparison operators are the string codes EQ,
 * NE, GT, GE, LT and LE.
 */
public class SimpleMathCompare extends EvaluateBase implements EvaluateMathDef {

  /**
   * Declares Exception so that any failure in the EvaluateBase constructor reaches the caller;
   * nothing else is set up here.
   */
  public SimpleMathCompare() throws Exception {
    super();
  }
  
  /**
   * Serves add, subtract, multiply and divide when valueType names String; it is created once per
   * instance and reused by every call.
   */
  private final MathString mathString = new MathString();
  /**
   * Serves add and subtract, and the set-operation fallback in mathOperation, when valueType names
   * BagOfWords or MetaBagOfWords.
   */
  private final MathBOW    mathBOW    = new MathBOW();
  
  @Override
  public <T> boolean mathCompare(String valueType, T value1, T value2, String operator) {
    // If valueFromSet yields null for an operand, the check below treats that operand as missing.
    if (value1 != null) {
      value1 = valueFromSet(value1);
    }
    if (value2 != null) {
      value2 = valueFromSet(value2);
    }
    
    // A missing operand makes every operator false, including NE, so a null never counts as equal
    // to or different from anything.
    if (value1 == null || value2 == null) {
      return false;
    }
    
    // valueType matches both the primitive name, such as "int", and the boxed name, such as
    // "java.lang.Integer". The operand text is parsed as a double and truncated, so "3.9" and 3
    // both become 3 and EQ is true.
    if (valueType.equals(int.class.getName()) || valueType.equals(Integer.class.getName())) {
      int value1Concrete = (int)Double.parseDouble(String.valueOf(value1));
      int value2Concrete = (int)Double.parseDouble(String.valueOf(value2));
      return evaluate(value1Concrete, value2Concrete, operator);
      
    } else if (valueType.equals(char.class.getName()) || valueType.equals(Character.class.getName())) {
      // Nothing is parsed here: both operands must already be Character objects, or the cast
      // throws ClassCastException.
      return evaluate((Character)value1, (Character)value2, operator);
      
    } else if (valueType.equals(long.class.getName()) || valueType.equals(Long.class.getName())) {
      // Parsing through a double keeps exact values only up to 2^53 in magnitude, so larger longs
      // are rounded before they are compared.
      long value1Concrete = (long)Double.parseDouble(String.valueOf(value1));
      long value2Concrete = (long)Double.parseDouble(String.valueOf(value2));
      return evaluate(value1Concrete, value2Concrete, operator);
      
    } else if (valueType.equals(float.class.getName()) || valueType.equals(Float.class.getName())) {
      // Float and double operands are parsed from their text without truncation, so "2.5" and 2.5f
      // compare equal.
      return evaluate(Float.valueOf(String.valueOf(value1)), Float.valueOf(String.valueOf(value2)), operator);      
      
    } else if (valueType.equals(double.class.getName()) || valueType.equals(Double.class.getName())) {
      return evaluate(Double.valueOf(String.valueOf(value1)), Double.valueOf(String.valueOf(value2)), operator);
      
    } else if (valueType.equals(String.class.getName())) {
      // Both operands must already be String objects, and the comparison ignores case.
      return evaluate((String)value1, (String)value2, operator);
      
    } else {
      // Any other type name is turned into text by the inherited valueToString and then compared
      // under the String rules.
      return evaluate(valueToString(valueType, value1), valueToString(valueType, value2), operator);
    }
  }
  
  /**
   * Operator codes are case-sensitive. An unknown code yields false rather than an exception,
   * while a null operator makes the switch throw NullPointerException.
   */
  protected boolean evaluate(Integer value1, Integer value2, String operator) {
    switch (operator) {
      case "EQ" : return ((int)value1 == (int)value2);
      case "NE" : return ((int)value1 != (int)value2);
      case "GT" : return ((int)value1 > (int)value2);
      case "GE" : return ((int)value1 >= (int)value2);
      case "LT" : return ((int)value1 < (int)value2);
      case "LE" : return ((int)value1 <= (int)value2);
      default : return false;
    }
  }
  
  protected boolean evaluate(Character value1, Character value2, String operator) {
    switch (operator) {
      case "EQ" : return ((char)value1 == (char)value2);
      case "NE" : return ((char)value1 != (char)value2);
      case "GT" : return ((char)value1 > (char)value2);
      case "GE" : return ((char)value1 >= (char)value2);
      case "LT" : return ((char)value1 < (char)value2);
      case "LE" : return ((char)value1 <= (char)value2);
      default : return false;
    }
    
  }
  
  protected boolean evaluate(Long value1, Long value2, String operator) {
    switch (operator) {
      case "EQ" : return (value1.longValue() == value2.longValue());
      case "NE" : return (value1.longValue() != value2.longValue());
      case "GT" : return (value1.longValue() > value2.longValue());
      case "GE" : return (value1.longValue() >= value2.longValue());
      case "LT" : return (value1.longValue() < value2.longValue());
      case "LE" : return (value1.longValue() <= value2.longValue());
      default : return false;
    }
  }
  
  /**
   * Comparisons follow IEEE rules: if either value is NaN, EQ and every ordering are false and
   * only NE is true.
   */
  protected boolean evaluate(Float value1, Float value2, String operator) {
    switch (operator) {
      case "EQ" : return ((float)value1 == (float)value2);
      case "NE" : return ((float)value1 != (float)value2);
      case "GT" : return ((float)value1 > (float)value2);
      case "GE" : return ((float)value1 >= (float)value2);
      case "LT" : return ((float)value1 < (float)value2);
      case "LE" : return ((float)value1 <= (float)value2);
      default : return false;
    }
  }
  
  /**
   * NaN behaves as in the float overload, and 0.0 and -0.0 compare EQ.
   */
  protected boolean evaluate(Double value1, Double value2, String operator) {
    switch (operator) {
      case "EQ" : return (value1.doubleValue() == value2.doubleValue());
      case "NE" : return (value1.doubleValue() != value2.doubleValue());
      case "GT" : return (value1.doubleValue() > value2.doubleValue());
      case "GE" : return (value1.doubleValue() >= value2.doubleValue());
      case "LT" : return (value1.doubleValue() < value2.doubleValue());
      case "LE" : return (value1.doubleValue() <= value2.doubleValue());
      default : return false;
    }
  }
  
  /**
   * compareToIgnoreCase compares character by character after case folding, so "apple" LT "Banana"
   * is true and "ABC" EQ "abc" is true. GE and LE give the same result as checking a single
   * comparison for >= 0 or <= 0.
   */
  protected boolean evaluate(String value1, String value2, String operator) {
    switch (operator) {
      case "EQ" : return (((String)value1).compareToIgnoreCase((String)value2) == 0);
      case "NE" : return (((String)value1).compareToIgnoreCase((String)value2) != 0);
      case "GT" : return (((String)value1).compareToIgnoreCase((String)value2) > 0);
      case "GE" : return (((String)value1).compareToIgnoreCase((String)value2) == 0 || ((String)value1).compareToIgnoreCase((String)value2) > 0);
      case "LT" : return (((String)value1).compareToIgnoreCase((String)value2) < 0);
      case "LE" : return (((String)value1).compareToIgnoreCase((String)value2) == 0 || ((String)value1).compareToIgnoreCase((String)value2) < 0);
      default : return false;
    }
  }
  
  
  /**
   * Keeps each list1 element that is EQ to some list2 element under mathCompare, in list1 order,
   * and duplicates in list1 survive. For example, [1,2,2,3] and [2,3,4] give [2,2,3]. Elements of
   * list1 must be non-null, because the type name comes from val1.getClass().
   */
  protected <T> List<T> intersection(List<T> list1, List<T> list2) {
    List<T> intersect = new ArrayList<>();
    
    for (int i = 0; i < list1.size(); ++i) {
      boolean contains = false;
      T val1 = list1.get(i);
      // The !contains guard stops the scan at the first match, so val1 is added at most once per
      // list1 position. The cost grows with list1 size times list2 size.
      for (int j = 0; !contains && j < list2.size(); ++j) {
        T val2 = list2.get(j);
        // The runtime class name, such as java.lang.Integer, selects the branch. An Integer 2 and
        // a Double 2.0 from list2 therefore both parse to 2 and match.
        if (mathCompare(val1.getClass().getName(), val1, val2, "EQ")) {
          contains = true;
          intersect.add(val1);
        }
      }
    }
    return intersect;
  }
  
  /**
   * Returns every list1 element, followed by each list2 element that is not EQ to any list1
   * element. Duplicates already in list1, or repeated within list2, are kept: [1,2] and [2,3,3]
   * give [1,2,3,3].
   */
  protected <T> List<T> union(List<T> list1, List<T> list2) {
    List<T> union = new ArrayList<>();
    
    for (int i = 0; i < list1.size(); ++i) {
      union.add(list1.get(i));
    }
    for (int i = 0; i < list2.size(); ++i) {
      boolean contains = false;
      T val2 = list2.get(i);
      for (int j = 0; !contains && j < list1.size(); ++j) {
        T val1 = list1.get(j);
        // The list1 element's class supplies the type name, so list1 elements must be non-null.
        if (mathCompare(val1.getClass().getName(), val1, val2, "EQ")) {
          contains = true;
        }
      }
      if (!contains) {
        union.add(val2);
      }
    }
    return union;
  }
  
  @Override
  public <T> Object mathOperation(String valueType, T value1, T value2, String operator) throws Exception {
    if (value1 != null) {
      value1 = valueFromSet(value1);
    }
    if (value2 != null) {
      value2 = valueFromSet(value2);
    }
    switch (operator) {
      case "add" :
        return add(valueType, value1, value2);
        
      case "subtract" :
        return subtract(valueType, value1, value2);
        
      case "multiply" :
        return multiply(valueType, value1, value2);
        
      case "divide" :
        return divide(valueType, value1, value2);
        
      case "intersection" :
        // The cast to List throws ClassCastException for an operand that is not a list. A null
        // operand passes the cast but normally fails inside intersection, so both cases reach the
        // catch below.
        try {
          List<T> list1 = (List<T>)value1;
          List<T> list2 = (List<T>)value2;
          return intersection(list1, list2);
          
        } catch (Exception ex) {
          try {          
            // Only the two bag types get a second attempt through MathBOW; an exception thrown
            // there makes the method return null.
            if (valueType.equals(BagOfWords.class.getName()) || valueType.equals(MetaBagOfWords.class.getName())) {
              return mathBOW.mathOperation(valueType, value1, value2, operator);
            }             
          } catch (Exception ex2) {
            return null;
          }
        } 
        // values that are neither lists nor bags fall through to the union attempt
        
      case "union" :
        // Follows the same cast-and-fallback pattern as intersection. Any failure in MathBOW, or a
        // type that is not a bag, ends at the null return below.
        try {
          List<T> list1 = (List<T>)value1;
          List<T> list2 = (List<T>)value2;
          return union(list1, list2);
          
        } catch (Exception ex) {
          try {          
            if (valueType.equals(BagOfWords.class.getName()) || valueType.equals(MetaBagOfWords.class.getName())) {
              return mathBOW.mathOperation(valueType, value1, value2, operator);
            }             
          } catch (Exception ex2) {}
        }
        return null;
        
      default : 
        // An unknown operation name returns null instead of throwing.
        return null;
    }
  }
  
  @Override
  public <T> T add(String valueType, T value1, T value2) throws Exception {
    if (value1 != null) {
      value1 = valueFromSet(value1);
    }
    if (value2 != null) {
      value2 = valueFromSet(value2);
    }
    if (value1 == null) {
      return value2;
    } else if (value2 == null) {
      return value1;
    }
    
    if (valueType.equals(int.class.getName()) || valueType.equals(Integer.class.getName())) {
      // The text is parsed and truncated before adding, so operands "2.7" and 3 give 5. Overflow
      // wraps, as in Java int arithmetic.
      Integer value1Concrete = (int)Double.parseDouble(String.valueOf(value1));
      Integer value2Concrete = (int)Double.parseDouble(String.valueOf(value2));
      return (T)add(value1Concrete, value2Concrete);
      
    } else if (valueType.equals(char.class.getName()) || valueType.equals(Character.class.getName())) {
      // Adds the UTF-16 code values and wraps at 16 bits: 'A' (65) plus '!' (33) gives 'b' (98).
      return (T)add((Character)value1, (Character)value2);
      
    } else if (valueType.equals(long.class.getName()) || valueType.equals(Long.class.getName())) {
      Long value1Concrete = (long)Double.parseDouble(String.valueOf(value1));
      Long value2Concrete = (long)Double.parseDouble(String.valueOf(value2));
      return (T)add(value1Concrete, value2Concrete);
      
    } else if (valueType.equals(float.class.getName()) || valueType.equals(Float.class.getName())) {
      return (T)add(Float.valueOf(String.valueOf(value1)), Float.valueOf(String.valueOf(value2)));      
      
    } else if (valueType.equals(double.class.getName()) || valueType.equals(Double.class.getName())) {
      return (T)add(Double.valueOf(String.valueOf(value1)), Double.valueOf(String.valueOf(value2)));
      
    } else if (valueType.equals(BagOfWords.class.getName()) || valueType.equals(MetaBagOfWords.class.getName())) {
      // Bags are combined by MathBOW here, not by the BagOfWords overload further down.
      return (T)mathBOW.add(valueType, value1, value2);
      
    } else if (valueType.equals(String.class.getName())) {
      return (T)mathString.add((String)value1, (String)value2);
      
    } else {
      return null;
    }
  }
  
  protected Integer add(Integer value1, Integer value2) {
    Integer added = new Integer((int)value1 + (int)value2);
    return added;
  }
  
  protected Character add(Character value1, Character value2) {
    char val1 = value1;
    char val2 = value2;
    // The compound assignment narrows the int sum back to char, keeping only the low 16 bits.
    Character added = new Character(val1 += val2);
    return added;
  }
  
  protected Long add(Long value1, Long value2) {
    Long added = new Long(value1.longValue() + value2.longValue());
    return added;
  }
  
  protected Float add(Float value1, Float value2) {
    Float added = new Float((float)value1 + (float)value2);
    return added;
  }
  
  protected Double add(Double value1, Double value2) {
    Double added = new Double(value1.doubleValue() + value2.doubleValue());
    return added;
  }
  
  /**
   * Returns whatever BagOfWords.union gives for the pair; a null value1 throws
   * NullPointerException.
   */
  protected BagOfWords add(BagOfWords value1, BagOfWords value2) throws Exception {
    BagOfWords added = value1.union(value2);
    return added;
  }
  
  @Override
  public <T> T subtract(String valueType, T value1, T value2) throws Exception {
    if (value1 != null) {
      value1 = valueFromSet(value1);
    }
    if (value2 != null) {
      value2 = valueFromSet(value2);
    }
    if (value1 == null) {
      return value2;
    } else if (value2 == null) {
      return value1;
    }
    
    if (valueType.equals(int.class.getName()) || valueType.equals(Integer.class.getName())) {
      Integer value1Concrete = (int)Double.parseDouble(String.valueOf(value1));
      Integer value2Concrete = (int)Double.parseDouble(String.valueOf(value2));
      return (T)subtract(value1Concrete, value2Concrete);
      
    } else if (valueType.equals(char.class.getName()) || valueType.equals(Character.class.getName())) {
      return (T)subtract((Character)value1, (Character)value2);
      
    } else if (valueType.equals(long.class.getName()) || valueType.equals(Long.class.getName())) {
      Long value1Concrete = (long)Double.parseDouble(String.valueOf(value1));
      Long value2Concrete = (long)Double.parseDouble(String.valueOf(value2));
      return (T)subtract(value1Concrete, value2Concrete);
      
    } else if (valueType.equals(float.class.getName()) || valueType.equals(Float.class.getName())) {
      return (T)subtract(Float.valueOf(String.valueOf(value1)), Float.valueOf(String.valueOf(value2)));      
      
    } else if (valueType.equals(double.class.getName()) || valueType.equals(Double.class.getName())) {
      return (T)subtract(Double.valueOf(String.valueOf(value1)), Double.valueOf(String.valueOf(value2)));
      
    } else if (valueType.equals(BagOfWords.class.getName()) || valueType.equals(MetaBagOfWords.class.getName())) {
      // Bags go to MathBOW and strings to MathString, and each helper defines what subtraction
      // means for its type.
      return (T)mathBOW.subtract(valueType, value1, value2);
      
    } else if (valueType.equals(String.class.getName())) {
      return (T)mathString.subtract((String)value1, (String)value2);
      
    } else {
      return null;
    }
  }
  
   protected Integer subtract(Integer value1, Integer value2) {
    Integer minus = new Integer((int)value1 - (int)value2);
    return minus;
  }
  
  protected Character subtract(Character value1, Character value2) {
    char val1 = value1;
    char val2 = value2;
    // The char difference wraps below zero: 'a' (97) minus 'b' (98) gives the char with code
    // 65535.
    Character minus = new Character(val1 -= val2);
    return minus;
  }
  
  protected Long subtract(Long value1, Long value2) {
    Long minus = new Long(value1.longValue() - value2.longValue());
    return minus;
  }
  
  protected Float subtract(Float value1, Float value2) {
    Float minus = new Float((float)value1 - (float)value2);
    return minus;
  }
  
  protected Double subtract(Double value1, Double value2) {
    Double minus = new Double(value1.doubleValue() - value2.doubleValue());
    return minus;
  }
  
  protected BagOfWords subtract(BagOfWords value1, BagOfWords value2) throws Exception {
    BagOfWords minus = value1.subtract(value2);
    return minus;
  }
  
  @Override
  public <T> T multiply(String valueType, T value1, T value2) {
    if (value1 != null) {
      value1 = valueFromSet(value1);
    }
    if (value2 != null) {
      value2 = valueFromSet(value2);
    }
    if (value1 == null || value2 == null) {
      return (T)new Double(0);
    }
    
    if (valueType.equals(int.class.getName()) || valueType.equals(Integer.class.getName())) {
      // Both operands are parsed and truncated first, so "2.9" times "3.9" becomes 2 times 3,
      // which is 6.
      Integer value1Concrete = (int)Double.parseDouble(String.valueOf(value1));
      Integer value2Concrete = (int)Double.parseDouble(String.valueOf(value2));
      return (T)multiply(value1Concrete, value2Concrete);
      
    } else if (valueType.equals(char.class.getName()) || valueType.equals(Character.class.getName())) {
      return (T)multiply((Character)value1, (Character)value2);
      
    } else if (valueType.equals(long.class.getName()) || valueType.equals(Long.class.getName())) {
      Long value1Concrete = (long)Double.parseDouble(String.valueOf(value1));
      Long value2Concrete = (long)Double.parseDouble(String.valueOf(value2));
      return (T)multiply(value1Concrete, value2Concrete);
      
    } else if (valueType.equals(float.class.getName()) || valueType.equals(Float.class.getName())) {
      return (T)multiply(Float.valueOf(String.valueOf(value1)), Float.valueOf(String.valueOf(value2)));      
      
    } else if (valueType.equals(double.class.getName()) || valueType.equals(Double.class.getName())) {
      return (T)multiply(Double.valueOf(String.valueOf(value1)), Double.valueOf(String.valueOf(value2)));
      
    } else if (valueType.equals(String.class.getName())) {
      return (T)mathString.multiply((String)value1, (String)value2);
      
    } else {
      return (T)new Double(0);
    }
  }
  
  protected Integer multiply(Integer value1, Integer value2) {
    int val1 = value1;
    int val2 = value2;
    int multiply = val1 * val2;
    return multiply;
  }
  
  protected Character multiply(Character value1, Character value2) {
    char val1 = value1;
    char val2 = value2;
    // The product is formed in float and then narrowed to char. A product of 70000 keeps only its
    // low 16 bits and becomes 4464.
    float multiply = (float)val1 * val2;
    return new Character((char)multiply);
  }
  
  protected Long multiply(Long value1, Long value2) {
    long val1 = value1;
    long val2 = value2;
    // Overflow wraps silently, as in Java long arithmetic.
    long multiply = val1 * val2;
    return multiply;
  }
  
  protected Float multiply(Float value1, Float value2) {
    float val1 = value1;
    float val2 = value2;
    float multiply = val1 * val2;
    return multiply;
  }
  
  protected Double multiply(Double value1, Double value2) {
    double val1 = value1;
    double val2 = value2;
    double multiply = val1 * val2;
    return new Double(multiply);
  }
  
  @Override
  public <T> T divide(String valueType, T value1, T value2) {
    if (value1 != null) {
      value1 = valueFromSet(value1);
    }
    if (value2 != null) {
      value2 = valueFromSet(value2);
    }
    if (value1 == null) {
      return (T)new Double(0);
    } else if (value2 == null) {
      return value1;
    }
    
    if (valueType.equals(int.class.getName()) || valueType.equals(Integer.class.getName())) {
      Integer value1Concrete = (int)Double.parseDouble(String.valueOf(value1));
      Integer value2Concrete = (int)Double.parseDouble(String.valueOf(value2));
      return (T)divide(value1Concrete, value2Concrete);
      
    } else if (valueType.equals(char.class.getName()) || valueType.equals(Character.class.getName())) {
      return (T)divide((Character)value1, (Character)value2);
      
    } else if (valueType.equals(long.class.getName()) || valueType.equals(Long.class.getName())) {
      Long value1Concrete = (long)Double.parseDouble(String.valueOf(value1));
      Long value2Concrete = (long)Double.parseDouble(String.valueOf(value2));
      return (T)divide(value1Concrete, value2Concrete);
      
    } else if (valueType.equals(float.class.getName()) || valueType.equals(Float.class.getName())) {
      return (T)divide(Float.valueOf(String.valueOf(value1)), Float.valueOf(String.valueOf(value2)));      
      
    } else if (valueType.equals(double.class.getName()) || valueType.equals(Double.class.getName())) {
      return (T)divide(Double.valueOf(String.valueOf(value1)), Double.valueOf(String.valueOf(value2)));
            
    } else if (valueType.equals(String.class.getName())) {
      return (T)mathString.divide((String)value1, (String)value2);
      
    } else {
      return (T)new Double(0);
    }
  }

  protected Integer divide(Integer value1, Integer value2) {
    int val1 = value1;
    int val2 = value2;
    // A zero divisor returns the dividend instead of throwing ArithmeticException, so 7 divided by
    // 0 gives 7. Otherwise division truncates toward zero, so -7 divided by 2 gives -3.
    int divide = (val2 != 0) ? val1 / val2 : val1;
    return divide;
  }
  
  protected Character divide(Character value1, Character value2) {
    char val1 = value1;
    char val2 = value2;
    // The quotient is computed in float and truncated to char, so 'd' (100) divided by '!' (33)
    // gives the char with code 3.
    float divide = (val2 != (char)0) ? (float)val1 / val2 : val1;
    return new Character((char)divide);
  }
  
  protected Long divide(Long value1, Long value2) {
    long val1 = value1;
    long val2 = value2;
    long divide = (val2 != 0) ? val1 / val2 : val1;
    return divide;
  }
  
  protected Float divide(Float value1, Float value2) {
    float val1 = value1;
    float val2 = value2;
    // The zero test also catches -0.0f, because -0.0f != 0.0F is false, so a zero divisor never
    // produces infinity; 5.0 divided by 0 gives 5.0.
    float divide = (val2 != 0.0F) ? val1 / val2 : val1;
    return divide;
  }
  
  protected Double divide(Double value1, Double value2) {
    double val1 = value1;
    double val2 = value2;
    // Follows the same zero-divisor rule as the float overload: the dividend comes back unchanged.
    double divide = (val2 != 0.0) ? val1 / val2 : val1;
    return new Double(divide);
  }
}
