package org.calmebex.data;

import java.util.ArrayList;

/**
 * Read access to a set of numeric vectors as double arrays plus their string keys; how keys line
 * up with rows is left to each implementation.
 */
public interface LearningDataModel {
/**
	 * Gets the size of the input (data)set
	 */
	public int getDataSize();
	
	/**
	 * Retrieve the dataset keys
	 * @return	list of strings
	 */
	public ArrayList getDataKeys();
	
	/**
	 * Retrieve the key for the 'index' element of the data set
	 * @return	string
	 */
	public String getDataKey(int index);
	
	/**
	 * Retrieve the entire data set
	 * @return	list of double arrays
	 */
	public ArrayList getDataset();
	
	/**
	 * Convenience function, returns the 'index' preference vector associated with the data
	 * @return	double[]
	 */
	public double[] getData(int index);
 
	/**
	 * Returns an easy-to-read representation of the data
	 */
	public String toString();
}
