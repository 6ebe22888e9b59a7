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

public class LearningData implements LearningDataModel{
	/**
	 *  The list of dataset keys
	 */
	protected ArrayList dataKeys = null;
	
	/**
	 *  The dataset, a list of input vectors
	 */
	protected ArrayList dataList = null;
	
	
	/**
	 * Constructor, takes a list of input vectors, each of which is a hashmap
	 * @param dataSets	list of hashes
	 * @throws Exception
	 */
	public LearningData(ArrayList dataSets) throws Exception {
		try {
			dataList = new ArrayList();
			dataKeys = new ArrayList();
				
			for (int i=0; i<dataSets.size(); i++) {
				// Each row follows its own map's key order, while dataKeys collects distinct keys
				// in first-seen order, so a row's column j is not tied to dataKeys entry j.
				HashMap dataSet = (HashMap)(dataSets.get(i));
				List allKeys = new ArrayList(dataSet.keySet());
				double[] dataRow = new double[allKeys.size()];
				
				for (int j =0; j<allKeys.size(); j++) {
					String nextKey = (String)allKeys.get(j);
					if (!(dataKeys.contains(nextKey)))dataKeys.add(nextKey);
					Object dataValue = dataSet.get(nextKey);
					// A value that does not parse as a number makes the Double constructor throw
					// NumberFormatException.
					dataValue = new Double (EvaluateBase.valueToString(Double.class.getName(), dataValue));
					dataRow[j] = ((Double)dataValue).doubleValue();
				}
				dataList.add(dataRow);				
			}
		}
		catch(Exception e) {
			throw e;
		}
	}
	
	/**
	 * Constructor, reads the dataset from a file, one vector of doubles per line
	 * split by the given separator; empty fields are left as 0.
	 * @throws Exception
	 */
	public LearningData (String fileName, String separator) throws Exception{
		try {
			int counter = 0;
			dataKeys = new ArrayList();
			dataList = new ArrayList();

			File file = new File(fileName);
			FileReader fr  = new FileReader(file);
			BufferedReader input  =  new BufferedReader(fr);
			String line;
			
			while ((line =input.readLine())!=null) {
				ArrayList dataTable = StringHandler.tokenize(line, separator, false);
				int tableLength = dataTable.size();
				double[] dataRow = new double[tableLength];
				for (int i=0; i<tableLength; i++) {
					String nextToken = (String)dataTable.get(i);
					// Empty fields stay 0.0, the array default; non-numeric text throws
					// NumberFormatException.
					if (nextToken != null && !(nextToken.equals(""))) dataRow[i] = (Double.parseDouble(nextToken));
				}
				// Lines with no fields add no row and do not advance counter, so each key is a
				// fixed prefix plus the stored row number 0, 1, 2.
				if (dataRow.length > 0) {
					String nextToken = "vhkrraeayw"+String.valueOf(counter); counter++;
					dataKeys.add(nextToken);
					dataList.add(dataRow);
				}
			}		
			fr.close();

		}
		catch (IOException e) {
		  throw e;
		}
	}
	
	/**
	 * Convenience function, returns the list of identifiers associated with the data
	 * @return	list of strings
	 */
	public ArrayList getDataKeys() {
		return dataKeys;
	}
	
	/**
	 * Convenience function, returns the 'index' data identifier associated with the data
	 * @param	index of identifier in the data
	 * @return	string
	 */
	public String getDataKey(int index) {
		return (String)(dataKeys.get(index));
	}
	
	/**
	 * Convenience function, returns the list of preference vectors associated with the data
	 * @return	list of double arrays
	 */
	public ArrayList getDataset(){
		return dataList;
	}
	
	/**
	 * Convenience function, returns the 'index' preference vector associated with the data
	 * @return	double[]
	 */
	public double[] getData(int index) {
		// Returns the stored array itself, so writes to it change the dataset.
		return (double[])((double[])dataList.get(index));
	}
	
	public String toString() {
		String text = "";
		int dataSize = dataList.size();
		// Each row prints as, for example, "[1.0, 2.5]" followed by a newline.
		for (int i=0; i<dataSize; i++){
			text = text+"[";
			double[] vector = (double[])((double[])dataList.get(i));
			int vectorSize = vector.length;
			for (int j=0; j<vectorSize; j++){
				text =text+vector[j] ;
				if (j<(vectorSize-1)) text = text+", " ;
			}
			text = text+"]\n" ;
		}
		return text;
	}
	
	/**
	 * Gets the input set data size
	 */
	public int getDataSize(){
		return dataList.size();
	}
	
	/**
	 * Retrieve the size of a preference vector: returns the number of points in the input space
	 * @return int
	 */
	public int getVectorSize(){
		// Uses the first row only and throws IndexOutOfBoundsException on an empty dataset; rows
		// may differ in length.
		return ((double[])((double[])dataList.get(0))).length;
	}
	
}
