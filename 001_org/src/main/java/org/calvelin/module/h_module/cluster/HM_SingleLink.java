package org.calvelin.module.h_module.cluster;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.algo.cluster.SingleLinkCluster;
import org.calmebex.eval.metric.MetricDataset;
import org.calmebex.eval.metric.MetricValue;
import org.calmebex.functs.FunctionMetric;
import org.calmebex.functs.metric.EuclideanDistance;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.calvelin.data.DataQueryModel;
import org.calvelin.module.h_module.HM_Cluster;
import org.calvelin.service.sci.SolverMetrics;
import org.melrafen.abs.Element;
import org.melrafen.abs.XMLFactory;

/**
 * This h_module will find a single link cluster of services.
 */
public class HM_SingleLink extends HM_Cluster {
    private static final Logger logger = LoggerHandler.getLogger(HM_SingleLink.class.getName());

    static {
	logger.setDebug(false);
    }

    /**
     * Empty constructor
     * 
     * @throws java.lang.Exception
     */
    public HM_SingleLink() throws Exception {
    }

    /**
     * XML Constructor
     * 
     * @param adminXml The administration XML
     * @throws java.lang.Exception
     */
    public HM_SingleLink(Element adminXml) throws Exception {
	super(adminXml);
    }

    /**
     * Gathers datasets from user services across calls and runs single-link clustering only after
     * a call adds no new service. Returns null while collecting or when no link results.
     */
    @Override
    public Element evaluate(DataQueryModel dataInfo) throws Exception {
	try {
	    Element reply = null;

	    // A first call, or one right after a clear, just stores the datasets and returns null.
	    if (allData == null || allData.isEmpty()) {
		allData = (HashMap<String, MetricDataset>) dataInfo.getParams().get("Datasets");
	    } else {

		// Detect which datasets are new
		ArrayList<String> serviceIDs = new ArrayList<String>(allData.keySet());
		HashMap<String, MetricDataset> nextData = (HashMap<String, MetricDataset>) dataInfo.getParams().get("Datasets");
		ArrayList<String> allKeys = new ArrayList<String>(nextData.keySet());

		// Merge the new datasets with the previous ones
		for (int i = 0; i < allKeys.size(); i++) {
		    String nextKey = allKeys.get(i);
		    // Existing entries are never overwritten; only unseen service IDs are added.
		    if (!allData.containsKey(nextKey)) {
			allData.put(nextKey, nextData.get(nextKey));
		    }
		}

		// All services must be present before evaluating
		allKeys = new ArrayList<String>(allData.keySet());
		// Clustering waits until the service set stops growing. A grown set is kept for the next
		// call to compare against.
		if (serviceIDs.size() == allKeys.size()) {

		    // Evaluate the group of datasets to find beggining
		    if (!allData.isEmpty()) {
			MetricValue serviceValue = MetricValue.toValue(service.getUUID(), dataInfo.getDataType(), dataInfo.getDataset());
			MetricDataset serviceDataset = MetricDataset.toDataset(service.getUUID(), dataInfo.getDataType(), serviceValue);

			// Create the evaluation metric function
			if (evalMetric == null) {
			    String metricType = getMetricType();
			    if (metricType != null) {
				evalMetric = new SolverMetrics().getEvaluationFunction(dataInfo.getDataType(), metricType);
			    } else {
				evalMetric = new EuclideanDistance(dataInfo.getDataType());
			    }
			}

			// Find the selected service.
			ArrayList<MetricDataset> datasetsToUse = (ArrayList<MetricDataset>) (new ArrayList<MetricDataset>(allData.values())).clone();
			SingleLinkCluster linkCluster = new SingleLinkCluster(dataInfo.getDataType(), (FunctionMetric) evalMetric);
			linkCluster.setDataset(serviceDataset);
			// The index refers to the order of allData.values(); serviceIDs came from the key set
			// with no insertion in between, so both share that order.
			int bestIndex = (Integer) linkCluster.evaluate(MetricDataset.toDataset(dataInfo.getDataType(), datasetsToUse)).getValue();
			// A negative index keeps allData, and later calls keep merging into it.
			if (bestIndex >= 0) {
			    String serviceID = serviceIDs.get(bestIndex);
			    try {

				// Check if existing data is correctly processed
				int linkIndex = alreadyLinkedTo(serviceID);
				if (linkIndex != -1) {

				    // We can respond now with data from the user service
				    Object bestValue = linkCluster.getBestEvaluation();
				    Element dataElem = XMLFactory.getInstance().createElement("Dataset");
				    dataElem.setAttribute("Service", serviceID);
				    dataElem.setAttribute("DataType", dataInfo.getDataType());
				    // A null best evaluation is written as the text "null".
				    dataElem.setText("" + bestValue);

				    // Wrap data with empty result
				    reply = XMLFactory.getInstance().createElement("Result");
				    reply.addContent(dataElem);
				}
			    } // Force the data to be empty at the end so new data can be added
			    finally {
				// Clears on every path, including a skipped link or an exception, so collection
				// restarts on the next call.
				allData.clear();
			    }
			}
		    } else {
			reply = XMLFactory.getInstance().createElement("Test_Ended");
			resetValues();
		    }
		}
	    }

	    return reply;

	} catch (Exception ex) {
	    throw ExceptionHandler.handleException(logger, "Error", "evaluate", null, ex);
	}
    }
}
