/*
 * Wraps a reply object with a type name. An explicit type wins, otherwise the object's runtime
 * class name is used, or null for a null object; the value cannot be replaced after construction.
 */
package org.calmebex.eval.metric;

public class ReplySet {
  private String    valueType;
  private final Object    objValue;

  public ReplySet(Object thisObjValue) {
    objValue = thisObjValue;
    if(objValue != null)
      valueType = objValue.getClass().getName();
    else
      valueType = null;
  }
  
  public ReplySet(String thisValueType, Object thisObjValue) {
    objValue = thisObjValue;
    valueType = null;
    if(thisValueType != null)
        valueType = thisValueType;
    else if(objValue != null)
        valueType = objValue.getClass().getName();
  }

  public String getValueType() {
    return valueType;
  }

  public Object getValue() {
    return objValue;
  }

  public String toString() {
    String replyStr = "Value type: " + String.valueOf(valueType);
    replyStr += "\nValue: " + String.valueOf(objValue);
    return replyStr;
  }

  /**
   * Same as the one-argument constructor, so the type always comes from the runtime class.
   */
  public static ReplySet  toSet(Object reply) {
    return new ReplySet(reply);
  }
}
