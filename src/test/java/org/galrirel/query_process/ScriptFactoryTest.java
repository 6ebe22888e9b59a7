/*
 * Parses a process script from XML into a tree of script elements and checks its sources,
 * variables and events. It then indexes the elements by id and writes the tree back to the exact
 * input text. A second test checks that an unknown tag raises Script_Exception with a message
 * naming the tag.
 */
package org.galrirel.query_process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeSet;

import org.galrirel.query_process.model.Script_Element;
import org.galrirel.query_process.model.event.Script_Invoke;
import org.galrirel.query_process.model.event.Script_Link;
import org.galrirel.query_process.model.link.Script_Target;
import org.galrirel.query_process.util.Script_Exception;
import org.junit.Test;
import org.melrafen.model.XmlHandler;

/** A process script read into script elements and written back. */
public class ScriptFactoryTest {

	/**
	 * There is no whitespace between tags, so the written-back text can be compared with this
	 * constant character for character. It holds one source, one variable, an invoke with a nested
	 * target, and a link.
	 */
	private static final String SCRIPT = "<sequence id=\"seq1\" name=\"main\">"
			+ "<source id=\"src1\" Username=\"ann\" Password=\"pw\">counter-service</source>"
			+ "<variable id=\"v1\" name=\"count\" type=\"int\">3</variable>"
			+ "<invoke id=\"inv1\" name=\"callCounter\"><target id=\"t1\" linkName=\"l1\" /></invoke>"
			+ "<link id=\"l1\" linkName=\"l1\" /></sequence>";

	@Test
	public void processScriptParsesAndWritesBack() throws Exception {
		Script_Link sequence = (Script_Link)Script_Factory.elementFromScript(XmlHandler.stringToElement(SCRIPT), null);

		assertEquals("ann", sequence.getSources().get(0).getUsername());
		assertEquals("3", sequence.getVariables().get(0).getValue());
		Script_Invoke invoke = (Script_Invoke)sequence.getEvents().get(0);
		assertEquals("l1", ((Script_Link)sequence.getEvents().get(1)).getLink());

		// The expected key set is inv1, l1 and t1, so seq1, src1 and v1 are absent. The target
		// nested in the invoke is present, with the invoke as its parent.
		HashMap<String, Script_Element> byId = sequence.setForUse();
		assertEquals(new TreeSet<String>(Arrays.asList("inv1", "l1", "t1")), new TreeSet<String>(byId.keySet()));
		assertTrue(byId.get("t1") instanceof Script_Target);
		assertSame(invoke, byId.get("t1").getParent());

		// The output must match SCRIPT exactly, including attribute order and self-closing tags.
		assertEquals(SCRIPT, XmlHandler.xmlToString(sequence.toXml()));
	}

	@Test
	public void misspeltTagIsReported() throws Exception {
		try {
			Script_Factory.elementFromScript(XmlHandler.stringToElement("<invok id=\"i1\" />"), null);
			fail("no error for a tag that is not a script element");
		} catch (Script_Exception ex) {
			// The whole message is compared, so the unknown tag name must appear at its end.
			assertEquals("Unknown script element: invok", ex.getMessage());
		}
	}
}
