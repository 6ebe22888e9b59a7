/*
 * Holds an ordered set of named MetricValue entries built from a single value, an array, a String,
 * a List or a Map. The static toDataset methods reject null and pass each input type to a
 * protected constructor. The constructors fill two parallel lists of keys and values through the
 * listToMap, mapToMap and any...ToMap helpers, and convert raw elements with MetricValue.toValue.
 * When the declared value type names the collection's own type, the whole collection is stored as
 * one value keyed "mv_0" instead of one entry per element. Callers then read values by key, as a
 * list, or one at a time through a shared cursor.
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

/**
 * Entries keep the order in which they were added. Keys are not checked for uniqueness, so two
 * entries can share a name, and a lookup by key finds the first.
 */
public class MetricDataset {
	
	// NB: Using a value based containers to either LinkedHashMap/HashMap/Hashtable / ArrayList/Stack/LinkedList/Vector
	// or individual MetricValue objects can be confusing with name/key issues.
	
	private final static float LOADFACTOR = 0.90f;	
	
	/**
	 * Optional label that only getName and toString report; lookups never use it.
	 */
	private String name = null;
	/**
	 * Declared value type, possibly null. When it matches a collection type constant the
	 * collection is stored whole; otherwise it is passed to MetricValue.toValue for each raw
	 * element.
	 */
	private final String valueType;
	/**
	 * Parallel to dataValues: the key at index i names the value at index i, so every insertion
	 * must touch both lists together, as addData does.
	 */
	private ArrayList<String> dataKeys;
	private ArrayList<MetricValue> dataValues;
	
	/**
	 * Caller-supplied parameters carried with the data; nothing in this class reads them.
	 */
	private HashMap<String,Object> params = new HashMap<String,Object>();  
		
	/**
	 * Cursor for getFirstValue and getNextValue: the index of the next value to return, from 0 up
	 * to the dataset size.
	 */
	private int valueIter;  
	
	
	/**
	 * With no declared type, getValueType falls back to the type of the first value. The entry key
	 * is the value's own name, or "mv1" when that name is null or empty.
	 */
	protected MetricDataset(MetricValue thisDataObj)
	throws Exception {
		 valueType = null;
        resetData();
		
	     String pointName = thisDataObj.getName();
	     if ((pointName == null) || pointName.isEmpty()) {
	    	 pointName = "mv1";
	     }
        addData(pointName, thisDataObj);
	       
	    initialiseValues();
   }
	
	protected MetricDataset(String thisValueType, MetricValue thisDataObj)
	throws Exception {
		valueType = thisValueType;
        resetData();
        
        String pointName = thisDataObj.getName();
	     if ((pointName == null) || pointName.isEmpty()) {
	    	 pointName = "mv1";
	     }
        addData(pointName, thisDataObj);
        
       initialiseValues();
   }	 
	
	protected MetricDataset(String thisName, String thisValueType, MetricValue thisDataObj)
	throws Exception {
		name = thisName;
	    valueType = thisValueType;
        resetData();
        
        String pointName = thisDataObj.getName();
	     if ((pointName == null) || pointName.isEmpty()) {
	    	 pointName = "mv1";
	     }
        addData(pointName, thisDataObj);
        
       initialiseValues();
   }
	
	protected MetricDataset(String thisName, String thisValueType, Map<String,?> thisDataset)
	throws Exception {
		name = thisName;
		valueType = thisValueType;
        resetData();
        
           // LinkedHashMap has to be tested before HashMap because it is a subclass of it. Any
           // other Map implementation matches no branch and leaves the freshly reset dataset
           // empty.
           if (thisDataset instanceof LinkedHashMap<?,?>) {
        	   mapToMap((LinkedHashMap)thisDataset);
           }
           else if (thisDataset instanceof HashMap<?,?>) {
        	   mapToMap((HashMap)thisDataset);
           }
           else if (thisDataset instanceof Hashtable<?,?>) {
        	   mapToMap((Hashtable)thisDataset);
           }
        
       initialiseValues();
   }
	
	protected <T> MetricDataset(String thisName, String thisValueType, T thisDataset)
	throws Exception {
		name = thisName;
		valueType = thisValueType;
        resetData();
               
        String dataName = "mv1";
        boolean added = false;
        
        // A non-empty LinkedHashMap of String keys to MetricValues is taken over as the dataset itself.
        if ((thisDataset instanceof LinkedHashMap) && (((LinkedHashMap)thisDataset).size() > 0) 
        		&& (((LinkedHashMap)thisDataset).keySet().iterator().next() instanceof String)
        		&& (((LinkedHashMap)thisDataset).values().iterator().next() instanceof MetricValue)) {
        	 // Only the first key and the first value are type-checked. All keys and values are
        	 // then copied into new lists in the map's iteration order, so the pairing stays index
        	 // for index.
        	 dataKeys = new ArrayList<String>(((LinkedHashMap<String,MetricValue>)thisDataset).keySet());
        	 dataValues = new ArrayList<MetricValue>(((LinkedHashMap<String,MetricValue>)thisDataset).values());
        	 added = true;
        }
     
       // Otherwise the object becomes a single entry: a MetricValue keeps its own name when that
       // is non-null, and anything else is converted under the key "mv1".
       if (!added) {
		MetricValue metricValue;
		   if (thisDataset instanceof MetricValue) {
			   metricValue = (MetricValue)thisDataset;
			   if (metricValue.getName() != null) {
				   dataName = metricValue.getName();
			   }
		   }
		   else {
			   metricValue = MetricValue.toValue(dataName, valueType, thisDataset);
		   }
		   addData(dataName, metricValue);
	    }

		initialiseValues();
   }
	
	protected MetricDataset(String thisName, String thisValueType, List<?> thisDataset)
	throws Exception {
		name = thisName;
		valueType = thisValueType;
        
           // Stack is a subclass of Vector but gets its own branch. Each listToMap helper resets
           // the lists itself, which is why this constructor does not call resetData first.
           if (thisDataset instanceof ArrayList<?>) {
        	   listToMap((ArrayList<?>)thisDataset);
           }
           else if (thisDataset instanceof Stack<?>) {
        	   listToMap((Stack<?>)thisDataset);
           }
           else if (thisDataset instanceof LinkedList<?>) {
        	   listToMap((LinkedList<?>)thisDataset);
           }
           else if (thisDataset instanceof Vector<?>) {
        	   listToMap((Vector<?>)thisDataset);
           }
       initialiseValues();
   }	
	
	private void initialiseValues() {
		resetValueIterator();
	}   
	
	private void resetData() {
		resetData(0);
}
    
	private void resetData(int capacity) {
		if (capacity > 0) {
			dataKeys = new ArrayList<String>(capacity);
			dataValues = new ArrayList<MetricValue>(capacity);
		}
		else {
			dataKeys = new ArrayList<String>();
			dataValues = new ArrayList<MetricValue>();
		}
	}
    
    // ArrayLists 	
	private void listToMap(ArrayList<?> dataList)
	throws Exception {
 	   // Sizes the lists with initSize, so 9 elements give a capacity of 20.
 	   resetData(initSize(dataList.size()));
 	
 	   // The match ignores case. With the matching type the list stays one value; with any other
 	   // type, or none, each element becomes its own entry.
 	   if ((valueType != null) && valueType.equalsIgnoreCase(AiTypeConst.ARRAYLIST)) {
		   String dataName = "mv_0";
		   MetricValue metricValue = MetricValue.toValue(dataName, valueType, dataList);
		   addData(dataName, metricValue);
 	   }
 	   else {
     	   anyListToMap(dataList);
 	   }
     }
	
    private void listToMap(Stack<?> dataList)
    throws Exception {
 	   // Same pattern as the ArrayList version, keyed on the STACK type constant.
 	   resetData(initSize(dataList.size()));
 	
 	   if ((valueType != null) && valueType.equalsIgnoreCase(AiTypeConst.STACK)) {
		   String dataName = "mv_0";
		   MetricValue metricValue = MetricValue.toValue(dataName, valueType, dataList);
		   addData(dataName, metricValue);
 	   }
 	   else {
     	   anyListToMap(dataList);
 	   }
     }
    
    private void listToMap(LinkedList<?> dataList)
    throws Exception {
 	   // Same pattern, keyed on the LINKEDLIST type constant.
 	   resetData(initSize(dataList.size()));
 	
 	   if ((valueType != null) && valueType.equalsIgnoreCase(AiTypeConst.LINKEDLIST)) {
		   String dataName = "mv_0";
		   MetricValue metricValue = MetricValue.toValue(dataName, valueType, dataList);
		   addData(dataName, metricValue);
 	   }
 	   else {
     	   anyListToMap(dataList);
 	   }
     }
    
    private void listToMap(Vector<?> dataList)
    throws Exception {
 	   // Same pattern, keyed on the VECTOR type constant.
 	   resetData(initSize(dataList.size()));
 	
 	   if ((valueType != null) && valueType.equalsIgnoreCase(AiTypeConst.VECTOR)) {
		   String dataName = "mv_0";
		   MetricValue metricValue = MetricValue.toValue(dataName, valueType, dataList);
		   addData(dataName, metricValue);
 	   }
 	   else {
     	   anyListToMap(dataList);
 	   }
     }

    private void mapToMap(LinkedHashMap<String,?> dataHash)
    throws Exception {
 	   // Same pattern for maps: a matching type keeps the map as one value, otherwise each map
 	   // entry becomes its own dataset entry.
 	   resetData(initSize(dataHash.size()));
 	
 	   if ((valueType != null) && valueType.equalsIgnoreCase(AiTypeConst.LINKEDHASHMAP)) {
		   String dataName = "mv_0";
		   MetricValue metricValue = MetricValue.toValue(dataName, valueType, dataHash);
		   addData(dataName, metricValue);
 	   }
 	   else {
     	   anyMapToMap(dataHash);
 	   }
     }	
    
    private void mapToMap(HashMap<String,?> dataHash)
    throws Exception {
 	   resetData(initSize(dataHash.size()));
 	
 	   if ((valueType != null) && valueType.equalsIgnoreCase(AiTypeConst.HASHMAP)) {
		   String dataName = "mv_0";
		   MetricValue metricValue = MetricValue.toValue(dataName, valueType, dataHash);
		   addData(dataName, metricValue);
 	   }
 	   else {
     	   anyMapToMap(dataHash);
 	   }
     }
    
    private void mapToMap(Hashtable<String,?> dataHash)
    throws Exception {
 	   resetData(initSize(dataHash.size()));
 	
 	   if ((valueType != null) && valueType.equalsIgnoreCase(AiTypeConst.HASHTABLE)) {
		   String dataName = "mv_0";
		   MetricValue metricValue = MetricValue.toValue(dataName, valueType, dataHash);
		   addData(dataName, metricValue);
 	   }
 	   else {
     	   anyMapToMap(dataHash);
 	   }
     }   
 
    private void anyListToMap(List<?> dataList)
    throws Exception {
 	   resetData(initSize(dataList.size()));
    	for (int i=0; i < dataList.size(); i++) {
    		Object nextValue = dataList.get(i);
    		// The default key is "mv_" plus the element's position, so the third element is keyed
    		// "mv_2".
    		String dataName = "mv_" + i;
    		
   		   MetricValue metricValue;
    		// A MetricValue element keeps its own name when it has one, so keys need not follow
    		// positions and may repeat.
    		if (nextValue instanceof MetricValue) {
    			metricValue = (MetricValue)nextValue;
    			if (metricValue.getName() != null) {
    				dataName = metricValue.getName();
    			}
    		}
    		else {
    			metricValue = MetricValue.toValue(dataName, valueType, nextValue);
    		}
    		addData(dataName, metricValue);
    	}
    }   
    
    private void anyMapToMap(Map<String,?> dataHash)
    throws Exception {
    	resetData(initSize(dataHash.size()));
       Iterator<String> allKeys = dataHash.keySet().iterator();
       while (allKeys.hasNext()) {
    	   // The map's key is used even when the value is a MetricValue with a different name. A
    	   // HashMap gives no defined order here, while a LinkedHashMap keeps insertion order.
    	   String dataName = allKeys.next();
    	   Object nextValue = dataHash.get(dataName);
  		   MetricValue metricValue;
		   if (nextValue instanceof MetricValue) {
			   metricValue = (MetricValue)nextValue;
		   }
		   else {
			   metricValue = MetricValue.toValue(dataName, valueType, nextValue);
		   }
		   addData(dataName, metricValue);
       }
    }
    
    /**
     * Appends without a duplicate check, which keeps the two lists the same length.
     */
    private void addData(String dataKey, MetricValue dataValue) {
   	   dataKeys.add(dataKey);
       dataValues.add(dataValue);
 }
  
  
	
	public static boolean isDataset(Object thisData) {
		return (thisData instanceof MetricDataset);
	}
	
	public boolean isSingleValue() {
		// only one value
		return (dataValues.size() == 1);
	}
	
	/**
	 * Falls back to the first value's own type when no type was declared, and returns null for an
	 * empty, untyped dataset.
	 */
	public String getValueType() {
		if (valueType != null) {
			return valueType;
		}
		else if (!dataValues.isEmpty()) {
			return dataValues.get(0).getValueType();
		}
		return null;
	}
	
	public int getDatasetSize() {
		// NB: Using collections for this metric value but still deliver the option of maintaining basic type methods.
		return dataValues.size();
	}
	
	public void resetValueIterator() {
		valueIter = 0;
	}
    
	/**
	 * Rewinds the shared cursor first, so any iteration already in progress starts over.
	 */
	public Object getFirstValue() {
		if (!dataValues.isEmpty()) {
			resetValueIterator();
			return getNextValue();
		}
		return null;
	}
	
	public boolean hasNextValue() {
		return (valueIter < dataValues.size());
	}
	
	/**
	 * Returns null past the end. A stored null value also comes back as null, so hasNextValue is
	 * the reliable end test.
	 */
	public Object getNextValue() {
		if (valueIter < dataValues.size()) {
			valueIter++;
			return dataValues.get(valueIter - 1).getValue();
		}
		return null;
	}
	
	/**
	 * A single entry comes back as its bare value, and as a side effect the cursor moves to 1.
	 * Several entries come back as a new ArrayList of their values. An empty dataset gives null.
	 */
	public Object getValue() {
		if (!dataValues.isEmpty()) {
			if (isSingleValue()) {
				return getFirstValue();
			}
			else {
				ArrayList valueList = new ArrayList();
				for (MetricValue mv : dataValues) {
					valueList.add(mv.getValue());
				}
				return valueList;
			}
		}
		return null;
	}
	
	/**
	 * Uses indexOf, so with repeated keys only the first match is returned. An unknown key or an
	 * empty dataset gives null.
	 */
	public Object getValue(String dataKey) {
		if(!dataValues.isEmpty()) {
			int index = dataKeys.indexOf(dataKey);
			if (index >= 0) {
				return dataValues.get(index).getValue();
			}
		}
		return null;
	}
	
	/**
	 * Adding to or removing from the returned list leaves the dataset unchanged, but the
	 * MetricValue objects inside are shared with it.
	 */
	public ArrayList<String> getDataKeys() {
		// NB: shallow cloned.
		return (ArrayList<String>)dataKeys.clone();
	}
	
	public ArrayList<MetricValue> getData() {
		// NB: shallow cloned.
		return (ArrayList<MetricValue>)dataValues.clone();
    }
	
	public void setName(String thisName) {
		name = thisName;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Stores the caller's map by reference, and getParams returns that same live map.
	 */
	public void setParams(HashMap<String,Object> theParams) {
		params = theParams;
	}
	
	public HashMap<String,Object> getParams() {
		return params;
	}

    @Override
    public String toString() {
    	// Prints the field valueType, so "null" appears here even where getValueType would report
    	// the first value's type.
    	StringBuilder mdDescr = new StringBuilder("MD: " + name + " : " 
    			+ valueType + "\n");
        if (dataValues != null) {
           for (int i = 0; i < dataValues.size(); i++) {
        	   MetricValue nextValue = dataValues.get(i);
        	   mdDescr.append(nextValue.toString()).append("\n");
           }
        }
        return mdDescr.toString();
    }
    
    public static <T> MetricDataset toDataset(T dataPoints) 
	throws Exception {
    	return toDataset(null, (String)null, dataPoints);
	}
    
    public static <T> MetricDataset toDataset(String valueType, T dataPoints) 
	throws Exception {
    	return toDataset((String)null, valueType, dataPoints);
	}
    
    public static <T> MetricDataset toDataset(String name, String valueType, T dataPoints) 
	throws Exception {
		MetricDataset metricDataset;
    	if (dataPoints == null) {
   		   throw new Exception("Cannot create a MetricDataset with a null data Object.");
    	}
    	else if ((dataPoints instanceof int[]) || (dataPoints instanceof long[])|| (dataPoints instanceof float[])
    			|| (dataPoints instanceof double[]) || (dataPoints instanceof String[])) {
    		// Any of these arrays becomes one value created under the name "mv", not one entry per
    		// element.
    		MetricValue metricValue = MetricValue.toValue("mv", valueType, dataPoints);
    		metricDataset = new MetricDataset(name, valueType, metricValue);
    	}
    	else if (dataPoints instanceof String) {
    		metricDataset = toDataset(name, valueType, (String)dataPoints);
    	}
    	else if (dataPoints instanceof MetricDataset) {
    		// An existing dataset is returned unchanged; the name and valueType arguments are
    		// ignored.
    		metricDataset = (MetricDataset)dataPoints;
    	}
    	else if (dataPoints instanceof MetricValue) {
    		metricDataset = toDataset(name, valueType, (MetricValue)dataPoints);
    	}
    	else if (dataPoints instanceof ArrayList) {
    		metricDataset = toDataset(name, valueType, (ArrayList<?>)dataPoints);
    	}
    	else if (dataPoints instanceof Vector) {
    		metricDataset = toDataset(name, valueType, (Vector<?>)dataPoints);
    	}
    	else if (dataPoints instanceof LinkedHashMap) {
    		metricDataset = toDataset(name, valueType, (LinkedHashMap<?,?>)dataPoints);
    	}
    	else if (dataPoints instanceof HashMap) {
    		metricDataset = toDataset(name, valueType, (HashMap)dataPoints);
    	}
    	else if (dataPoints instanceof Hashtable) {
    		metricDataset = toDataset(name, valueType, (Hashtable)dataPoints);
    	}
    	else {
   		   // Any other object goes to the generic constructor and becomes a single converted
   		   // value.
   		   metricDataset = new MetricDataset(name, valueType, dataPoints);
    	}
   		return metricDataset;
	}
    
    public static MetricDataset toDataset(String name, String valueType, MetricValue dataPoints) 
	throws Exception {
    	if (dataPoints == null) {
   		   throw new Exception("Cannot create a MetricDataset with a null data Object.");
    	}
   		return new MetricDataset(name, valueType, dataPoints);
	}
	
	public static MetricDataset toDataset(String name, String valueType, ArrayList<?> dataPoints) 
	throws Exception {
    	if (dataPoints == null) {
   		   throw new Exception("Cannot create a MetricDataset with a null data Object.");
    	}
   		return new MetricDataset(name, valueType, dataPoints);
	}
	
	public static MetricDataset toDataset(String name, String valueType, Vector<?> dataPoints) 
	throws Exception {
    	if (dataPoints == null) {
   		   throw new Exception("Cannot create a MetricDataset with a null data Object.");
    	}
   		// The Vector is copied into an ArrayList, so the List constructor takes its ArrayList
   		// branch and compares the type against ARRAYLIST rather than VECTOR.
   		return new MetricDataset(name, valueType, new ArrayList(dataPoints));
	}
	
	public static MetricDataset toDataset(String name, String valueType, HashMap<String,?> dataPoints) 
	throws Exception {
    	if (dataPoints == null) {
   		   throw new Exception("Cannot create a MetricDataset with a null data Object.");
    	}
   		return new MetricDataset(name, valueType, dataPoints);
	}
	
	public static MetricDataset toDataset(String name, String valueType, Hashtable<String,?> dataPoints) 
	throws Exception {
    	if (dataPoints == null) {
   		   throw new Exception("Cannot create a MetricDataset with a null data Object.");
    	}
   		// The Hashtable is copied into a HashMap, so the type is compared against HASHMAP rather
   		// than HASHTABLE.
   		return new MetricDataset(name, valueType, new HashMap(dataPoints));
	}
	
	public static MetricDataset toDataset(String name, String valueType, LinkedHashMap<?,?> dataPoints) 
	throws Exception {
    	if (dataPoints == null) {
   		   throw new Exception("Cannot create a MetricDataset with a null data Object.");
    	}
   		// The Object cast routes the map to the generic constructor, which can take a non-empty
   		// map of String keys to MetricValues directly as the dataset.
   		return new MetricDataset(name, valueType, (Object)dataPoints);
	}
	
	public static MetricDataset toDataset(String name, String valueType, String dataPoints) 
	throws Exception {

		MetricDataset metricDataset;
		if (dataPoints == null) {
			throw new Exception("Cannot create a MetricDataset with a null data Object.");
		}
		else if ((valueType != null) && (valueType.equals(char.class.getName()) || valueType.equals(Character.class.getName()))) {
		    // For a char or Character type the string is split into one entry per character.
		    LinkedHashMap<String,MetricValue> metricList = new LinkedHashMap<String,MetricValue>(initSize(dataPoints.length()), LOADFACTOR);
			for (int i = 0; i < dataPoints.length(); i++) {
				// Keys count from 1, so "ab" gives "1" for 'a' and "2" for 'b'.
				MetricValue metricValue = MetricValue.toValue(String.valueOf(i + 1), char.class.getName(), dataPoints.charAt(i));
				metricList.put(metricValue.getName(), metricValue);
			}
			// An empty string gives an empty map and therefore an empty dataset.
			metricDataset = new MetricDataset(name, valueType, metricList);
	}
	else {
		// Any other type keeps the whole string as one String value named "1".
		MetricValue metricValue = MetricValue.toValue(String.valueOf(1), String.class.getName(), dataPoints);			
   	    metricDataset = new MetricDataset(name, valueType, metricValue);
	}
   		return metricDataset;
	}
	
  /**
   * Divides by the 0.90 load factor and adds 10 spare slots: 9 gives 10 + 10 = 20, 100 gives 111 +
   * 10 = 121, and 0 gives 10.
   */
  private static int initSize(int dataSize) {
		// NB: Capacity sized for the load factor plus some headroom.
		return (int)(dataSize / LOADFACTOR) + 10;
	}  
}
