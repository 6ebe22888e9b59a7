/*
 * Keeps an ordered map from point names to MetricValue entries, built from many input shapes:
 * single values, lists, maps, arrays, strings and other objects. The static toDataset methods test
 * the runtime type and call a typed overload or constructor. Each constructor either keeps a whole
 * collection as one entry or splits it into one entry per element, keyed by generated names or by
 * the source map's keys, and a value type given at construction can decide which. One iterator
 * over the values is shared by getFirstValue, hasNextValue and getNextValue, so all callers move
 * the same cursor.
 */
package org.calmebex.eval.metric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import org.calmebex.util.AiTypeConst;

public class MetricDataset {
  /**
   * Load factor for every map built here; initSize divides by it so the map holds its entries
   * without growing.
   */
  private static float LOADFACTOR = 0.9f;
  private String name;
  private final String valueType;
  /**
   * Insertion order fixes the order of iteration and of toString.
   */
  private LinkedHashMap<String, MetricValue> dataMap;
  private HashMap<String, Object> params; // optional parameters
  /**
   * Cursor over the dataMap values; it is null while the map is empty and is reset by each
   * constructor and by getFirstValue.
   */
  private Iterator<MetricValue> valueIter;

  /**
   * Leaves name and valueType null, so getValueType falls back to the stored value's own type. A
   * value with a null or empty name is stored under the key mv1, and the argument must not be null
   * because its name is read at once.
   */
  protected MetricDataset(MetricValue thisDataObj) throws Exception {
    name = null;
    valueType = null;
    params = new HashMap<String, Object>();
    dataMap = new LinkedHashMap<String, MetricValue>();
    String pointName = thisDataObj.getName();
    if(pointName == null || pointName.equals(""))
      pointName = "mv1";
    dataMap.put(pointName, thisDataObj);
    initialiseValues();
  }

  protected MetricDataset(String thisValueType, MetricValue thisDataObj) throws Exception {
    name = null;
    valueType = thisValueType;
    params = new HashMap<String, Object>();
    dataMap = new LinkedHashMap<String, MetricValue>();
    String pointName = thisDataObj.getName();
    if(pointName == null || pointName.equals(""))
      pointName = "mv1";
    dataMap.put(pointName, thisDataObj);
    initialiseValues();
  }

  protected MetricDataset(String thisName, String thisValueType, MetricValue thisDataObj) throws Exception {
    name = thisName;
    valueType = thisValueType;
    params = new HashMap<String, Object>();
    dataMap = new LinkedHashMap<String, MetricValue>();
    String pointName = thisDataObj.getName();
    if(pointName == null || pointName.equals(""))
      pointName = "mv1";
    dataMap.put(pointName, thisDataObj);
    initialiseValues();
  }

  /**
   * The concrete class picks the listToMap overload. Stack is tested before Vector because Stack
   * extends Vector; swapping them would compare a stack's valueType against VECTOR instead of
   * STACK.
   */
  protected MetricDataset(String thisName, String thisValueType, List<?> thisDataset) throws Exception {
    name = thisName;
    valueType = thisValueType;
    params = new HashMap<String, Object>();
    if(thisDataset instanceof ArrayList) {
      listToMap((ArrayList)thisDataset);
    }
    else if(thisDataset instanceof Stack) {
      listToMap((Stack)thisDataset);
    }
    else if(thisDataset instanceof LinkedList) {
      listToMap((LinkedList)thisDataset);
    }
    else if(thisDataset instanceof Vector) {
      listToMap((Vector)thisDataset);
    }
    initialiseValues();
  }

  protected MetricDataset(String thisName, String thisValueType, Map<String, ?> thisDataset) throws Exception {
    name = thisName;
    valueType = thisValueType;
    params = new HashMap<String, Object>();
    // LinkedHashMap is tested before HashMap because it extends HashMap; otherwise an ordered map
    // could never be adopted as it is.
    if(thisDataset instanceof LinkedHashMap) {
      // a map already holding MetricValues is used as it is, anything else is converted
      if(thisDataset.size() > 0 && thisDataset.values().iterator().next() instanceof MetricValue) {
        // Only the first value is checked, and the map is kept by reference, so later changes to
        // the caller's map show up in this dataset.
        dataMap = (LinkedHashMap<String, MetricValue>)thisDataset;
      }
      else
        mapToMap((LinkedHashMap<String, ?>)thisDataset);
    }
    else if(thisDataset instanceof HashMap) {
      mapToMap((HashMap<String, ?>)thisDataset);
    }
    else if(thisDataset instanceof Hashtable) {
      mapToMap((Hashtable<String, ?>)thisDataset);
    }
    initialiseValues();
  }

  /**
   * Catch-all for arguments whose static type is T or Object. A LinkedHashMap whose first key is a
   * String and first value a MetricValue is adopted by reference; anything else, including an
   * empty LinkedHashMap, stays whole as one entry. For example, toDataset given a LinkedList of
   * three numbers yields the single entry mv1 holding the list.
   */
  protected <T> MetricDataset(String thisName, String thisValueType, T thisDataset) throws Exception {
    name = thisName;
    valueType = thisValueType;
    params = new HashMap<String, Object>();
    dataMap = new LinkedHashMap<String, MetricValue>();
    String dataName = "mv1";
    boolean added = false;
    if(thisDataset instanceof LinkedHashMap) {
      if(((LinkedHashMap)thisDataset).size() > 0) {
        Object nextKey = ((LinkedHashMap)thisDataset).keySet().iterator().next();
        Object nextValue = ((LinkedHashMap)thisDataset).values().iterator().next();
        if(nextKey instanceof String && nextValue instanceof MetricValue) {
          dataMap = (LinkedHashMap<String, MetricValue>)thisDataset;
          added = true;
        }
      }
    }
    if(!added) {
      MetricValue metricValue = null;
      if(thisDataset instanceof MetricValue) {
          metricValue = (MetricValue)thisDataset;
          // A MetricValue keeps its own name as key, even an empty one; only a null name falls
          // back to mv1.
          if(metricValue.getName() != null)
            dataName = metricValue.getName();
      }
      else
        metricValue = MetricValue.toValue(dataName, valueType, thisDataset);
      dataMap.put(dataName, metricValue);
    }
    initialiseValues();
  }
  
  /**
   * Runs last in each constructor so that the iterator is made over the filled map.
   */
  private void initialiseValues() {
    resetValueIterator();
  }
  
  /**
   * When valueType equals the ARRAYLIST constant, ignoring case, the list stays whole as the
   * single entry mv_0; otherwise each element becomes its own entry. The Stack, LinkedList and
   * Vector overloads below follow the same rule with their own constants.
   */
  private void listToMap(ArrayList<?> dataList) throws Exception {
    dataMap = new LinkedHashMap<String, MetricValue>(initSize(dataList.size()), LOADFACTOR);
    if(valueType != null && valueType.equalsIgnoreCase(AiTypeConst.ARRAYLIST)) {
      String dataName = "mv_" + String.valueOf(0);
      MetricValue metricValue = MetricValue.toValue(dataName, valueType, dataList);
      dataMap.put(dataName, metricValue);
    }
    else
      anyListToMap(dataList);
  }
  
  private void listToMap(Stack<?> dataList) throws Exception {
      dataMap = new LinkedHashMap<String, MetricValue>(initSize(dataList.size()), LOADFACTOR);
      if(valueType != null && valueType.equalsIgnoreCase(AiTypeConst.STACK)) {
        String dataName = "mv_" + String.valueOf(0);
        MetricValue metricValue = MetricValue.toValue(dataName, valueType, dataList);
        dataMap.put(dataName, metricValue);
      }
      else
        anyListToMap(dataList);
  }
  
  private void listToMap(LinkedList<?> dataList) throws Exception {
    dataMap = new LinkedHashMap<String, MetricValue>(initSize(dataList.size()), LOADFACTOR);
    if(valueType != null && valueType.equalsIgnoreCase(AiTypeConst.LINKEDLIST)) {
      String dataName = "mv_" + String.valueOf(0);
      MetricValue metricValue = MetricValue.toValue(dataName, valueType, dataList);
      dataMap.put(dataName, metricValue);
    }
    else
      anyListToMap(dataList);
  }

  private void listToMap(Vector<?> dataList) throws Exception {
    dataMap = new LinkedHashMap<String, MetricValue>(initSize(dataList.size()), LOADFACTOR);
    if(valueType != null && valueType.equalsIgnoreCase(AiTypeConst.VECTOR)) {
      String dataName = "mv_" + String.valueOf(0);
      MetricValue metricValue = MetricValue.toValue(dataName, valueType, dataList);
      dataMap.put(dataName, metricValue);
    }
    else
      anyListToMap(dataList);
  }
  
  /**
   * Map counterpart of listToMap: a valueType matching LINKEDHASHMAP keeps the whole map as entry
   * mv_0, otherwise each map entry is converted. The HashMap and Hashtable overloads below do the
   * same with their own constants.
   */
  private void mapToMap(LinkedHashMap<String, ?> dataHash) throws Exception {
    dataMap = new LinkedHashMap<String, MetricValue>(initSize(dataHash.size()), LOADFACTOR);
    if(valueType != null && valueType.equalsIgnoreCase(AiTypeConst.LINKEDHASHMAP)) {
      String dataName = "mv_" + String.valueOf(0);
      MetricValue metricValue = MetricValue.toValue(dataName, valueType, dataHash);
      dataMap.put(dataName, metricValue);
    }
    else
      anyMapToMap(dataHash);
  }
  
  private void mapToMap(HashMap<String, ?> dataHash) throws Exception {
    dataMap = new LinkedHashMap<String, MetricValue>(initSize(dataHash.size()), LOADFACTOR);
    if(valueType != null && valueType.equalsIgnoreCase(AiTypeConst.HASHMAP)) {
      String dataName = "mv_" + String.valueOf(0);
      MetricValue metricValue = MetricValue.toValue(dataName, valueType, dataHash);
      dataMap.put(dataName, metricValue);
    }
    else
      anyMapToMap(dataHash);
  }

  private void mapToMap(Hashtable<String, ?> dataHash) throws Exception {
    dataMap = new LinkedHashMap<String, MetricValue>(initSize(dataHash.size()), LOADFACTOR);
    if(valueType != null && valueType.equalsIgnoreCase(AiTypeConst.HASHTABLE)) {
      String dataName = "mv_" + String.valueOf(0);
      MetricValue metricValue = MetricValue.toValue(dataName, valueType, dataHash);
      dataMap.put(dataName, metricValue);
    }
    else
      anyMapToMap(dataHash);
  }

  /**
   * Generated keys are mv_ plus the zero-based index, and a MetricValue element keeps its own
   * non-null name. Equal keys overwrite: for a MetricValue named mv_1 followed by the number 5,
   * the 5 also gets mv_1 and replaces it, leaving one entry.
   */
  private void anyListToMap(List<?> dataList) throws Exception {
    dataMap = new LinkedHashMap<String, MetricValue>(initSize(dataList.size()), LOADFACTOR);
    for(int i = 0; i < dataList.size(); i++) {
      Object nextValue = dataList.get(i);
      String dataName = "mv_" + String.valueOf(i);
      MetricValue metricValue = null;
      if(nextValue instanceof MetricValue) {
          metricValue = (MetricValue)nextValue;
          if(metricValue.getName() != null)
            dataName = metricValue.getName();
      }
      else
        metricValue = MetricValue.toValue(dataName, valueType, nextValue);
      dataMap.put(dataName, metricValue);
    }
  }
  
  /**
   * Source keys become the point names, and entry order follows the source map's iteration order.
   * A MetricValue value is kept as it is, so its own name can differ from its key.
   */
  private void anyMapToMap(Map<String, ?> dataHash) throws Exception {
    dataMap = new LinkedHashMap<String, MetricValue>(initSize(dataHash.size()), LOADFACTOR);
    for(Iterator<String> allKeys = dataHash.keySet().iterator(); allKeys.hasNext();) {
      String dataName = allKeys.next();
      Object nextValue = dataHash.get(dataName);
      MetricValue metricValue = null;
      if(nextValue instanceof MetricValue) {
          metricValue = (MetricValue)nextValue;
      }
      else
        metricValue = MetricValue.toValue(dataName, valueType, nextValue);
      dataMap.put(dataName, metricValue);
    }
  }

  // -- access and utility methods
  public static boolean isDataset(Object thisData) {
      return (thisData instanceof MetricDataset);
  }

  /**
   * An explicit valueType wins; otherwise the first entry's type is returned, and null when there
   * is neither.
   */
  public String getValueType() {
    if(valueType != null) {
      return valueType;
    }
    else if(dataMap != null && !dataMap.isEmpty()) {
      MetricValue metricValue = dataMap.values().iterator().next();
      return metricValue.getValueType();
    }
    return null;
  }

  public int getDatasetSize() {
      if(dataMap != null) {
          return dataMap.size();
      }
      else
          return 0;
  }

  public boolean isSingleValue() {
    if(dataMap != null) {
        return (dataMap.size() == 1);
    }
    else
      return false;
}

  /**
   * Restarts the shared cursor, so a loop running on getNextValue starts over after this call. It
   * returns the unwrapped value, not the MetricValue.
   */
  public Object getFirstValue() {
      if(dataMap != null && !dataMap.isEmpty()) {
          resetValueIterator();
          return this.getNextValue();
      }
      else
        return null;
    }

    /**
     * Call this again after adding or removing entries through getData, or the next advance throws
     * ConcurrentModificationException.
     */
    public void resetValueIterator() {
      if(dataMap != null && !dataMap.isEmpty())
        valueIter = dataMap.values().iterator();
      else
        valueIter = null;
    }

    public boolean hasNextValue() {
      if(valueIter != null) 
        return valueIter.hasNext();
      else
        return false;
    }
    
  /**
   * Past the last entry the iterator throws NoSuchElementException, so check hasNextValue first. A
   * cursor left null because the map was empty at construction is created here once entries exist.
   */
  public Object getNextValue() {
    if(dataMap != null && !dataMap.isEmpty()) {
      if(valueIter == null)
          resetValueIterator();
      MetricValue metricValue = valueIter.next(); 
      return metricValue.getValue();
    }
    else
      return null;
  }

  /**
   * Returns the live map, not a copy, so changes made through it change this dataset.
   */
  public LinkedHashMap<String, MetricValue> getData() {
    return dataMap;
  }

  public void setName(String thisName) {
    name = thisName;
  }

  public String getName() {
    return name;
  }

  /**
   * Stores the reference as given; a null argument makes getParams return null.
   */
  public void setParams(HashMap<String, Object> theParams) {
      params = theParams;
  }
  
  public HashMap<String, Object> getParams() {
      return params;
  }

  // -- create MDs
  public String toString() {
    String mdDescr = "MD: " + String.valueOf(name) + " : " + String.valueOf(valueType) + "\n";
    ArrayList<MetricValue> dataList = new ArrayList<MetricValue>(dataMap.values());
    if(dataList != null) {
      for(int i = 0; i < dataList.size(); i++) {
        MetricValue nextValue = dataList.get(i);
        mdDescr += nextValue.toString() + "\n";
      }
    }

    return mdDescr;
  }

  public static <T> MetricDataset toDataset(T dataPoints) throws Exception {
    return toDataset(null, null, dataPoints);
  }
  
  public static <T> MetricDataset toDataset(String valueType, T dataPoints) throws Exception {
    return toDataset(null, valueType, dataPoints);
  }
  
  /**
   * Checks run in order, so LinkedHashMap must come before HashMap, and the Vector branch also
   * catches Stack. A type with no branch, such as LinkedList, reaches the catch-all constructor
   * and stays whole as the single entry mv1.
   */
  public static <T> MetricDataset toDataset(String name, String valueType, T dataPoints) throws Exception {
      if(dataPoints == null)
        throw new Exception("Cannot create a MetricDataset with a null data Object.");
      MetricDataset metricDataset;
      if(dataPoints instanceof int[] || dataPoints instanceof long[] || dataPoints instanceof float[] || dataPoints instanceof double[]
              || dataPoints instanceof String[]) {
        // Arrays are never split: the array becomes one value named mv, which is also its key.
        MetricValue metricValue = MetricValue.toValue("mv", valueType, dataPoints);
        metricDataset = new MetricDataset(name, valueType, metricValue);
      }
      else if(dataPoints instanceof String) {
        metricDataset = toDataset(name, valueType, (String)dataPoints);
      }
      else if(dataPoints instanceof MetricDataset) {
        // An existing dataset is returned as it is, and the name and valueType arguments are
        // ignored.
        metricDataset = (MetricDataset)dataPoints;
      }
      else if(dataPoints instanceof MetricValue) {
        metricDataset = toDataset(name, valueType, (MetricValue)dataPoints);
      }  
      else if(dataPoints instanceof ArrayList) {
        metricDataset = toDataset(name, valueType, (ArrayList<?>)dataPoints);
      }
      else if(dataPoints instanceof Vector) {
        metricDataset = toDataset(name, valueType, (Vector<?>)dataPoints);
      }
      else if(dataPoints instanceof LinkedHashMap) {
        metricDataset = toDataset(name, valueType, (LinkedHashMap<?,?>)dataPoints);
      }  
      else if(dataPoints instanceof HashMap) {
        metricDataset = toDataset(name, valueType, (HashMap<String, ?>)dataPoints);
      }  
      else if(dataPoints instanceof Hashtable) {
        metricDataset = toDataset(name, valueType, (Hashtable<String, ?>)dataPoints);
      }  
      else {
        metricDataset = new MetricDataset(name, valueType, dataPoints);
      }
      return metricDataset;
  }
  
  public static MetricDataset toDataset(String name, String valueType, MetricValue dataPoints) throws Exception {
    if(dataPoints == null)
      throw new Exception("Cannot create a MetricDataset with a null data Object.");
    return new MetricDataset(name, valueType, dataPoints);
  }
  
  public static MetricDataset toDataset(String name, String valueType, ArrayList<?> dataPoints) throws Exception {
    if(dataPoints == null)
      throw new Exception("Cannot create a MetricDataset with a null data Object.");
    return new MetricDataset(name, valueType, dataPoints);
  }

  public static MetricDataset toDataset(String name, String valueType, Vector<?> dataPoints) throws Exception {
    if(dataPoints == null)
      throw new Exception("Cannot create a MetricDataset with a null data Object.");
    // Copied into an ArrayList, so a Vector or Stack is then compared against the ARRAYLIST
    // constant, not VECTOR or STACK.
    return new MetricDataset(name, valueType, new ArrayList<Object>(dataPoints));
  }

  public static MetricDataset toDataset(String name, String valueType, HashMap<String, ?> dataPoints) throws Exception {
    if(dataPoints == null)
      throw new Exception("Cannot create a MetricDataset with a null data Object.");
    return new MetricDataset(name, valueType, dataPoints);
  }

  public static MetricDataset toDataset(String name, String valueType, Hashtable<String, ?> dataPoints) throws Exception {
    if(dataPoints == null)
      throw new Exception("Cannot create a MetricDataset with a null data Object.");
    // Copied into a HashMap, so keeping the whole map depends on the HASHMAP constant, not
    // HASHTABLE.
    return new MetricDataset(name, valueType, new HashMap<String, Object>(dataPoints));
  }

  public static MetricDataset toDataset(String name, String valueType, LinkedHashMap<?, ?> dataPoints) throws Exception {
    if(dataPoints == null)
      throw new Exception("Cannot create a MetricDataset with a null data Object.");
    // The cast to Object sends this to the catch-all constructor, so a LinkedHashMap from names to
    // numbers is not split but becomes the single entry mv1 holding the whole map.
    return new MetricDataset(name, valueType, (Object)dataPoints);
}
  
  /**
   * With valueType naming char or java.lang.Character, each character becomes an entry keyed by
   * its 1-based position with type char, so ab gives entry 1 holding a and entry 2 holding b. Any
   * other valueType keeps the whole string as one entry keyed 1 with type java.lang.String.
   */
  public static MetricDataset toDataset(String name, String valueType, String dataPoints) throws Exception {
    if(dataPoints == null)
      throw new Exception("Cannot create a MetricDataset with a null data Object.");
    MetricDataset metricDataset;
    if(valueType != null && (valueType.equals(char.class.getName()) || valueType.equals(Character.class.getName()))) {
      LinkedHashMap<String, MetricValue> metricList = new LinkedHashMap<String, MetricValue>(initSize(dataPoints.length()), LOADFACTOR);
      for(int i = 0; i < dataPoints.length(); i++) {
        MetricValue metricValue = MetricValue.toValue(String.valueOf(i + 1), char.class.getName(), Character.valueOf(dataPoints.charAt(i)));
        metricList.put(metricValue.getName(), metricValue);
      }
      metricDataset = new MetricDataset(name, valueType, metricList);
    }
    else {
      MetricValue metricValue = MetricValue.toValue(String.valueOf(1), String.class.getName(), dataPoints);
      metricDataset = new MetricDataset(name, valueType, metricValue);
    }
    return metricDataset;
  }

  /**
   * Capacity is dataSize divided by LOADFACTOR plus 10. For example, 9 entries give 9 / 0.9 = 10,
   * so 20, and zero entries give 10.
   */
  private static int initSize(int dataSize) {
    return (int)((float)dataSize / LOADFACTOR) + 10;
  }
}
