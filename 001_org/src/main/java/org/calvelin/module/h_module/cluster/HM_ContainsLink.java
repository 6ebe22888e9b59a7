package org.calvelin.module.h_module.cluster;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.eval.metric.MetricDataset;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.calvelin.data.DataQueryModel;
import org.calvelin.data.EvaluateData;
import org.calvelin.module.h_module.HM_Cluster;
import org.calvelin.service.DataService;
import org.melrafen.abs.Element;
import org.melrafen.abs.XMLFactory;

/**
 * This h_module will find a link based on containment of the data being
 * evaluated. Services that do not have all data being evaluated will be discarded.
 */
public class HM_ContainsLink extends HM_Cluster {
    private static final Logger logger = LoggerHandler.getLogger(HM_ContainsLink.class.getName());

    static {
	logger.setDebug(false);
    }

    /**
     * Empty constructor
     * 
     * @throws java.lang.Exception
     */
    public HM_ContainsLink() throws Exception {
    }

    /**
     * XML Constructor
     * 
     * @param adminXml The administration XML
     * @throws java.lang.Exception
     */
    public HM_ContainsLink(Element adminXml) throws Exception {
	super(adminXml);
    }

    /**
     * Replaces allData on every call and decides in a single pass, with no state carried between
     * calls.
     */
    @Override
    public Element evaluate(DataQueryModel dataInfo) throws Exception {
	try {
	    Element reply = null;
	    DataService ds = (DataService) service;
	    EvaluateData evaluator = ds.createEvaluateData(dataInfo, passwordHandler.getAdminKey());

	    // Load the datasets offered by the user services.
	    allData = (HashMap<String, MetricDataset>) dataInfo.getParams().get("Datasets");
	    ArrayList<String> serviceIDs = new ArrayList<String>(allData.keySet());
	    String selectedID = null;

	    // The selected service must contain all evaluating data, else despair
	    if (!serviceIDs.isEmpty()) {
		while (reply == null && !serviceIDs.isEmpty()) {

		    // Pick a random ID.
		    int index = rnd.nextInt(serviceIDs.size());
		    String serviceID = serviceIDs.remove(index);
		    int linkIndex = alreadyLinkedTo(serviceID);
		    if (linkIndex != -1) {

			// We can respond now with data from the user service
			MetricDataset nextDataset = allData.get(serviceID);
			if (nextDataset != null) {
			    Object serviceData = nextDataset.getFirstValue();
			    if (evaluator.mathCompare(dataInfo.getDataType(), dataInfo.getDataset(), serviceData, "GE")) {
				Object difference = evaluator.subtract(dataInfo.getDataType(), dataInfo.getDataset(), serviceData);
				// The difference must equal neither operand. For numbers, with data 10, service
				// data 4 gives 6 and is accepted, while 5 gives 5 and 0 gives 10, so both of those
				// are skipped.
				if (evaluator.mathCompare(dataInfo.getDataType(), dataInfo.getDataset(), difference, "EQ") == false && evaluator.mathCompare(dataInfo.getDataType(), serviceData, difference, "EQ") == false) {
				    Element dataElem = XMLFactory.getInstance().createElement("Dataset");
				    dataElem.setAttribute("Service", serviceID);
				    dataElem.setAttribute("DataType", dataInfo.getDataType());
				    dataElem.setText("" + difference);

				    // Wrap data with empty result
				    reply = XMLFactory.getInstance().createElement("Result");
				    reply.addContent(dataElem);
				    selectedID = serviceID;
				}
			    }
			}
		    }
		}
	    }

	    // Null when every service was tried without a match, including when no datasets were
	    // offered.
	    return reply;

	} catch (Exception ex) {
	    throw ExceptionHandler.handleException(logger, "Error", "evaluate", null, ex);
	}
    }
}
