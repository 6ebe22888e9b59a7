package org.calvelin.module.h_module.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.calmebex.eval.metric.MetricDataset;
import org.calvelin.data.DataQueryModel;
import org.calvelin.module.h_module.HM_Cluster;
import org.calvelin.service.DataService;
import org.calvelin.service.PasswordHandler;
import org.calvelin.service.Service;
import org.junit.Test;
import org.melrafen.abs.Element;
import org.melrafen.model.XmlHandler;

/** The h_modules choosing the service to link a query to from the datasets of the services offered. */
public class HM_LinkTest {

	private static final String DOUBLE = "java.lang.Double";
	private static final String INTEGER = "java.lang.Integer";

	private static DataQueryModel query(String dataType, Object value, String[] ids, Object[][] values) throws Exception {
		HashMap<String, MetricDataset> datasets = new HashMap<String, MetricDataset>();
		// One dataset per service id, all put under the "Datasets" parameter of the query.
		for (int i = 0; i < ids.length; i++)
			datasets.put(ids[i], MetricDataset.toDataset(ids[i], dataType, new ArrayList<Object>(Arrays.asList(values[i]))));
		DataQueryModel query = new DataQueryModel(dataType, value);
		query.getParams().put("Datasets", datasets);
		return query;
	}

	// the module answers once no new service has been offered since the last query
	private static String linkFor(HM_Cluster module) throws Exception {
		module.setService(new Service("host"), new PasswordHandler("key"));
		module.addLink("s1");
		module.addLink("s2");
		String[] ids = {"s1", "s2"};
		Object[][] values = {{4.0, 20.0}, {8.0, 9.0}};
		// s1 is offered for the first time, so there is no answer yet.
		assertNull(module.evaluate(query(DOUBLE, 5.0, new String[] {"s1"}, new Object[][] {values[0]})));
		// s2 is new, so there is still no answer.
		assertNull(module.evaluate(query(DOUBLE, 5.0, ids, values)));
		// Nothing new is offered, so the module now answers.
		return XmlHandler.xmlToString(module.evaluate(query(DOUBLE, 5.0, ids, values)));
	}

	@Test
	public void singleAndCompleteLinkPickTheClosestService() throws Exception {
		// distances from 5.0: s1 1 and 15, s2 3 and 4; single link takes each service's nearest value
		assertEquals("<Result><Dataset Service=\"s1\" DataType=\"java.lang.Double\">1.0</Dataset></Result>", linkFor(new HM_SingleLink()));
		// complete link takes each service's farthest value, with the metric named in the admin XML
		Element adminXml = XmlHandler.stringToElement("<Module><Metric_Type>Euclidean Function</Metric_Type></Module>");
		// s2's farthest value is 4 against s1's 15, so s2 wins with distance 4.0.
		assertEquals("<Result><Dataset Service=\"s2\" DataType=\"java.lang.Double\">4.0</Dataset></Result>", linkFor(new HM_CompleteLink(adminXml)));
	}

	@Test
	public void containsLinkPicksTheLinkedServiceContainedInTheQuery() throws Exception {
		HM_ContainsLink module = new HM_ContainsLink();
		// This module is set up with a DataService.
		module.setService(new DataService("host", "key"), new PasswordHandler("key"));
		for (String id : new String[] {"s1", "s2", "s3"})
			module.addLink(id);
		// s1 is more than the query, s3 is exactly half of it, s4 is not linked: only s2 is left, 10 - 4 = 6
		DataQueryModel query = query(INTEGER, 10, new String[] {"s1", "s2", "s3", "s4"}, new Object[][] {{12}, {4}, {5}, {3}});
		// The result value is the query less the chosen value.
		assertEquals("<Result><Dataset Service=\"s2\" DataType=\"java.lang.Integer\">6</Dataset></Result>", XmlHandler.xmlToString(module.evaluate(query)));
	}
}
