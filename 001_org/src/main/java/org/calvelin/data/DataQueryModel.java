package org.calvelin.data;

import java.util.HashMap;

/**
 * <p>
 * <b>Title</b>: DataQueryModel<br>
 * <b>Description</b>: A query for data sent to a service module: the query
 * value, its data type and named parameters (such as "Datasets", the
 * datasets of the linked services by service id).<br>
 * </p>
 *
 */
public class DataQueryModel {
	
	private final String dataType;
	private final Object dataset;
	/**
	 * Returned as it is by getParams, so callers add parameters by writing into this map. It
	 * starts empty and is never replaced.
	 */
	private final HashMap<String, Object> params = new HashMap<String, Object>();
	
	public DataQueryModel(String theDataType, Object theDataset) {
		dataType = theDataType;
		dataset = theDataset;
	}
	
	public String getDataType() {
		return dataType;
	}
	
	public Object getDataset() {
		return dataset;
	}
	
	public HashMap<String, Object> getParams() {
		return params;
	}
}
