/*
 * Stand-in for the licas service framework (org.calvelin service host), which is not
 * available. Stands in for the data service: hands an evaluator for a query to a caller with its admin key.
 * Only the members the Textflo code calls.
 */
package org.calvelin.service;

import org.calvelin.data.DataQueryModel;
import org.calvelin.data.EvaluateData;

/**
 * A licas service holding data: it hands an evaluator for a query to a caller with its admin key.
 */
public class DataService extends Service {
	
	private final String adminKey;
	
	public DataService(String theUuid, String theAdminKey) {
		super(theUuid);
		adminKey = theAdminKey;
	}
	
	public EvaluateData createEvaluateData(DataQueryModel dataInfo, String key) throws Exception {
		if (!adminKey.equals(key))
			throw new Exception("Not allowed: wrong admin key for service " + getUUID());
		return new EvaluateData();
	}
}
