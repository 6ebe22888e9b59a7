/*
 * AutonomicManagerParser fills an AutonomicManager from a manager document, where each child
 * element is a module keyed by its tag name, with a class name, an optional Policy element and
 * optional jar paths. The server URL system property is set only around the parse and cleared in
 * finally so it does not leak into other tests.
 */
package org.calvelin.parsers.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.calvelin.autonomic.AutonomicManager;
import org.junit.Test;
import org.melrafen.model.XmlHandler;

/** A manager document read into the service's autonomic manager: modules, policies and jars on the server. */
public class AutonomicManagerParserTest {

	@Test
	public void autonomicManagerGetsItsModulesAndPolicies() throws Exception {
		AutonomicManager manager = new AutonomicManager();
		// Relative Jar_File paths are prefixed with this URL, giving the full jar address checked
		// below.
		System.setProperty("licas.server.url", "http://127.0.0.1:8181/licas/");
		try {
			new AutonomicManagerParser().parse(manager, XmlHandler.stringToElement("<Autonomic_Manager>"
				+ "<Monitor><Class_Name>org.example.LoadMonitor</Class_Name><Policy><Max_Load>0.8</Max_Load></Policy></Monitor>"
				+ "<Plan><Class_Name>org.example.Planner</Class_Name><Jar_File>modules/planner.jar</Jar_File></Plan>"
				+ "</Autonomic_Manager>"));
		} finally {
			System.clearProperty("licas.server.url");
		}

		assertTrue(manager.isConfigured());
		assertEquals("org.example.LoadMonitor", manager.getModuleClass("Monitor"));
		assertEquals("<Policy><Max_Load>0.8</Max_Load></Policy>", XmlHandler.xmlToString(manager.getPolicy("Monitor")));
		// A module without Jar_File has an empty jar list rather than null.
		assertEquals(new ArrayList<String>(), manager.getModuleJars("Monitor"));
		assertEquals(Arrays.asList("http://127.0.0.1:8181/licas/modules/planner.jar"), manager.getModuleJars("Plan"));
		// A module missing from the document has no class.
		assertNull(manager.getModuleClass("Analyze"));
	}
}
