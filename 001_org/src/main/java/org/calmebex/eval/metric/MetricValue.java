/*
 * Holds one named data point made of a name, a value type string and any object as the value; the
 * type is fixed at construction, while the name and value can be replaced. The toValue factories
 * wrap the protected constructor, and toDataset turns the value back into a MetricDataset.
 */
package org.calmebex.eval.metric;

public class MetricValue {
  private String    name;
  private final String valueType;
  private Object    objValue;

  protected MetricValue(String thisValueName, String thisValueType, Object thisObjValue) {
    name = thisValueName;
    valueType = thisValueType;
    objValue = thisObjValue;
  }
  
  public void setName(String thisName) {
      name = thisName;
  }
  
  public String getName() {
    return name;
  }

  public String getValueType() {
    return valueType;
  }

  public void setValue(Object thisObjValue) {
    objValue = thisObjValue;
  }

  public Object getValue() {
    return objValue;
  }

  public String toString() {
    return "MV: " + String.valueOf(name) + " : " + String.valueOf(valueType) + " : " + String.valueOf(objValue);
  }

  /**
   * Returns null for a null value and returns a MetricDataset value as it is. Anything else goes
   * through MetricDataset.toDataset with this type, so the resulting dataset has no name.
   */
  public MetricDataset toDataset() throws Exception {
    if(objValue != null) {
      if(objValue instanceof MetricDataset)
          return (MetricDataset)objValue;
      else
          return MetricDataset.toDataset(valueType, objValue);
    }
    else
      return null;
  }

  public static MetricValue  toValue() throws Exception {
    return new MetricValue(null, null, null);
  }
  
  public static MetricValue  toValue(Object dataPoint) throws Exception {
    return new MetricValue(null, null, dataPoint);
  }
  
  public static MetricValue toValue(String name, String valueType, Object dataPoint) throws Exception {
    return new MetricValue(name, valueType, dataPoint);
  }
}
