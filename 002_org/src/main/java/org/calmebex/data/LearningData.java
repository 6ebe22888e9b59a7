package org.calmebex.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.calmebex.eval.EvaluateBase;
import org.belnotor.util.StringHandler;

/**
 * The LearningData class implements the LearningDataModel interface. 
  * @see LearningDataModel
 */
public class LearningData
implements LearningDataModel {
    // Data structure
    protected ArrayList dataKeys = null;
    protected ArrayList dataList = null;
    
    /**
    * A type specific constructor that sets up the LearningDataModel keys and listing.
    * @param theDataList The dataset in the form of an ArrayList of Maps(key, VALUE).
    * @see LearningDataModel
    */
    public LearningData(ArrayList theDataList) 
    throws Exception {
        try {
            dataList = new ArrayList();
            dataKeys = new ArrayList();
            for (int i = 0; i < theDataList.size(); i++) {
                HashMap dataSet = (HashMap)theDataList.get(i);        // NB: Using LinkedHashMap will retain the hash map order.
                // Each row follows this map's own key order, not the order of dataKeys. Column j
                // of two rows matches only when their maps iterate their keys alike, and a plain
                // HashMap gives no order guarantee.
                List allKeys = new ArrayList(dataSet.keySet());
                double[] dataRow = new double[allKeys.size()];
                for (int j = 0; j < allKeys.size(); j++) {
                    String nextKey = (String)allKeys.get(j);
                    // dataKeys holds each key once across all rows, in order of first appearance,
                    // so it can be longer than any one row.
                    if (!dataKeys.contains(nextKey)) {    // Add first occurance key
                       dataKeys.add(nextKey);
                    }
                    Object dataValue = dataSet.get(nextKey);                 // LOW: Assumes the data element is convertible to Double primitive!
                    // The value is read through its string form into a Double. Text that is not a
                    // decimal number makes the Double constructor throw NumberFormatException,
                    // which ends construction.
                    dataValue = new Double(EvaluateBase.valueToString(Double.class.getName(), dataValue));  // Ensure output is a Double.
                    dataRow[j] = (Double)dataValue;
                }
                dataList.add(dataRow);
            }
        } catch (Exception e) {throw e;}
   }
    
    /**
    * A separated text file of learning data, one row per line. Tokens SHOULD be decimal numbers; empty tokens are left as 0.
    * @param fileName The separated text file containing numerical data input.
    * @param separator The token separator used on each line.
    */
    public LearningData(String fileName, String separator) throws Exception {
        try {
            int counter = 0;
            dataKeys = new ArrayList();
            dataList = new ArrayList();        
            File file = new File(fileName);
            FileReader fr = new FileReader(file);
            BufferedReader input =  new BufferedReader(fr);
            String line;
            while ((line = input.readLine()) != null) {
              ArrayList dataTable = StringHandler.tokenize(line, separator, false);
              int tableLength = dataTable.size();
              double[] dataRow = new double[tableLength];
              for (int i = 0; i < tableLength; i++) {
                  String nextToken = (String)dataTable.get(i);
                  // Null or empty tokens keep the array default of 0.0. Any other token must parse
                  // as a double, or NumberFormatException escapes.
                  if (nextToken != null && !nextToken.equals("")) {
                      dataRow[i] = Double.parseDouble(nextToken);
                  }
              }
              // A line that yields no tokens adds no row and uses no counter value, so keys run
              // row_0, row_1, ... over kept rows only.
              if (dataRow.length > 0) {
                  String nextToken = "row_" + String.valueOf(counter);
                  counter++;
                  dataKeys.add(nextToken);
                  dataList.add(dataRow);
              }
            }
            fr.close();
        } catch (IOException e) {throw e;}
    }

    @Override
	public ArrayList getDataKeys() {
        // The live list is returned, so changes made by the caller alter this object.
        return dataKeys;
    } 
    
    @Override
	public String getDataKey(int index) {
        return (String)dataKeys.get(index);
    }
    
    @Override
	public ArrayList getDataset() {
        return dataList;
    }
    
    @Override
	public double[] getData(int index) {
        return (double[])dataList.get(index);
    }
    
  @Override
  public String toString() {
    // Example: rows {1,2} and {3} give "[1.0, 2.0]\n[3.0]\n".
    String text = "";
    for (int i = 0, dataSize = dataList.size(); i < dataSize; i++) {
        text += "[";
        double[] vector = (double[])dataList.get(i);
        for (int j = 0, vectorSize = vector.length; j < vectorSize; j++) {
            text += vector[j];
            if ((j) < vector.length - 1) {
               text += ", ";
            }
        }
        text+= "]\n";
    }
    return text;
  }
    
    // LOW: Test for getSize as beware side-effects of performing no consitancy checks.
    @Override
	public int getDataSize() {
        return dataList.size();
    }

    // LOW: Test for getSize as beware side-effects of performing no consitancy checks.
	public int getVectorSize() {
        // Only the first row is measured, and rows may differ in length. An empty dataset throws
        // IndexOutOfBoundsException.
        return ((double[])dataList.get(0)).length;
    }
}
