package org.calvelin.module.h_module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.calmebex.eval.metric.MetricDataset;
import org.calvelin.data.DataQueryModel;
import org.calvelin.service.PasswordHandler;
import org.calvelin.service.Service;
import org.melrafen.abs.Element;

/**
 * <p>
 * <b>Title</b>: HM_Cluster<br>
 * <b>Description</b>: An h_module of a service that chooses, from the datasets
 * of the services it is offered, the service to link the query to. It keeps
 * the datasets received, the metric named in its admin XML (Metric_Type) and
 * the services its service is linked to.<br>
 * </p>
 *
 */
public abstract class HM_Cluster {
	
	protected Element adminXml;
	protected HashMap<String, MetricDataset> allData;
	protected Object evalMetric;
	protected Service service;
	protected PasswordHandler passwordHandler;
	protected Random rnd = new Random();
	/**
	 * Holds service ids in the order they were first linked. addLink keeps each id once, so
	 * alreadyLinkedTo finds at most one index.
	 */
	protected ArrayList<String> linkedServices = new ArrayList<String>();
	
	/**
	 * Leaves adminXml null, so getMetricType returns null until adminXml is set.
	 */
	public HM_Cluster() throws Exception {
	}
	
	/**
	 * @param theAdminXml the admin XML of the module.
	 */
	public HM_Cluster(Element theAdminXml) throws Exception {
		adminXml = theAdminXml;
	}
	
	/**
	 * Evaluates the query and returns the Result, or null while there is no answer yet.
	 */
	public abstract Element evaluate(DataQueryModel dataInfo) throws Exception;
	
	/**
	 * Sets the service the module runs in.
	 */
	public void setService(Service theService, PasswordHandler thePasswordHandler) {
		service = theService;
		passwordHandler = thePasswordHandler;
	}
	
	/**
	 * Returns the metric named by the Metric_Type tag of the admin XML, or null.
	 */
	public String getMetricType() {
		// Checks for the tag before reading it, so a module without admin XML or without
		// Metric_Type gives null instead of failing.
		if (adminXml == null || adminXml.getChild("Metric_Type") == null)
			return null;
		return adminXml.getChild("Metric_Type").getText();
	}
	
	/**
	 * Records that the service is linked to the service with the id passed.
	 */
	public void addLink(String serviceId) {
		// Linking the same id again has no effect.
		if (!linkedServices.contains(serviceId))
			linkedServices.add(serviceId);
	}
	
	/**
	 * Returns the index of the link to the service with the id passed, or -1 when the service is not linked to it.
	 */
	public int alreadyLinkedTo(String serviceId) {
		return linkedServices.indexOf(serviceId);
	}
	
	/**
	 * Forgets the datasets and metric of the last evaluation.
	 */
	public void resetValues() {
		// Both are cleared together, so the next evaluation starts with no datasets and no metric.
		allData = null;
		evalMetric = null;
	}
}
