/*
 * Reads a fixed Admin XML document with AdminParser, checks the AdminInfo fields, method lists and
 * lookup helpers it yields, and serializes the record back. The last check compares strings
 * exactly, so ADMIN has to be written character for character as XmlHandler.xmlToString gives it
 * back. The static helpers are also checked directly on elements taken from the same document.
 */
package org.calvelin.parsers.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.calvelin.AdminInfo;
import org.junit.Test;
import org.melrafen.abs.Element;
import org.melrafen.model.XmlHandler;

/** A service's Admin document read into AdminInfo and written back the same; its method matching. */
public class AdminParserTest {

	/**
	 * A method taking one int, used inside the Owner level and also on its own for the matching
	 * checks.
	 */
	private static final String ADD_METHOD = "<Method><Method_Name>add</Method_Name><Return_Type>int</Return_Type>"
			+ "<Params><Next_Parameter><Parameter_Type>int</Parameter_Type></Next_Parameter></Params>"
			+ "<Description><Text>Adds to the count</Text></Description></Method>";

	/**
	 * Declares two access levels, Global and Owner, both in group Readers, with Owner's group
	 * excluding Global. Extra_Setting is not a distinct admin tag, so it lands in the additional
	 * map.
	 */
	private static final String ADMIN = "<Admin><UUID>svc-1</UUID><Service_Type>Counter</Service_Type>"
			+ "<Meta_Access_Allowed>false</Meta_Access_Allowed><Nested_Access_Allowed>true</Nested_Access_Allowed>"
			+ "<Description><Text>Counts words</Text></Description><Services>"
			+ "<Access_Level Level_Type=\"Global\" Password=\"unused\"><Group><Name>Readers</Name></Group>"
			+ "<Method><Method_Name>getCount</Method_Name><Return_Type>int</Return_Type><Params /></Method>"
			+ "<Method><Method_Name>toString</Method_Name><Return_Type>java.lang.String</Return_Type></Method></Access_Level>"
			+ "<Access_Level Level_Type=\"Owner\" Password=\"pw1\"><Group><Name>Readers</Name><Exclude>Global</Exclude></Group>"
			+ ADD_METHOD + "</Access_Level></Services><Instance_Values><Count>3</Count></Instance_Values>"
			+ "<Extra_Setting>on</Extra_Setting></Admin>";

	@Test
	public void adminDocumentParsesAndWritesBackTheSame() throws Exception {
		AdminParser parser = new AdminParser();
		AdminInfo info = parser.parse(XmlHandler.stringToElement(ADMIN));

		assertEquals("svc-1", info.getUuid());
		assertFalse(info.getMetaAccessAllowed());
		// The level order follows the document, Global before Owner.
		assertEquals(Arrays.asList("Global", "Owner"), info.getLevelOrder());
		// the Global level has no password of its own
		assertEquals("anon", info.getLevelPasswords().get("Global"));
		assertEquals("pw1", info.getLevelPasswords().get("Owner"));
		// Readers is declared in both levels, so its list names both; Owner's Exclude gives Owner
		// the list [Global].
		assertEquals(Arrays.asList("Global", "Owner"), info.getAllGroups().get("Readers"));
		assertEquals(Arrays.asList("Global"), info.getAllExclude().get("Owner"));
		assertTrue(info.getAdditional().containsKey("Extra_Setting"));
		// toString is one of the object methods left out when asked
		assertEquals(3, parser.getAllMethods(info, false).size());
		assertEquals(2, parser.getAllMethods(info, true).size());

		// Serializing must reproduce the input exactly, including the unknown tag at the end.
		assertEquals(ADMIN, XmlHandler.xmlToString(parser.serialize(info)));
	}

	@Test
	public void servicesToLoadWrittenWhereTheyAreRead() throws Exception {
		AdminParser parser = new AdminParser();
		// Puts Services_To_Load first inside Services; after a serialize and a second parse the
		// record must still hold its Service child.
		String admin = ADMIN.replace("<Services>", "<Services><Services_To_Load><Service>svc-2</Service></Services_To_Load>");
		AdminInfo back = parser.parse(parser.serialize(parser.parse(XmlHandler.stringToElement(admin))));
		assertEquals("svc-2", back.getLoadServices().getChild("Service").getText());
	}

	@Test
	public void methodTagsMatchOnNameReturnAndParameterTypes() throws Exception {
		Element admin = XmlHandler.stringToElement(ADMIN);
		Element services = admin.getChild("Services");
		// Child 0 is the Global level and child 1 is Owner, in the order they appear in ADMIN.
		Element global = services.getElementChildAtIndex(0);
		Element owner = services.getElementChildAtIndex(1);
		Element add = XmlHandler.stringToElement(ADD_METHOD);
		Element addLong = XmlHandler.stringToElement(ADD_METHOD.replace("<Parameter_Type>int", "<Parameter_Type>long"));

		assertTrue(AdminParser.methodsMatch(add, owner.getChild("Method")));
		// Same name and return type, but a long parameter instead of an int, so the two methods do
		// not match.
		assertFalse(AdminParser.methodsMatch(add, addLong));
		// Owner holds a method matching add, and Global does not.
		assertTrue(AdminParser.isAccessLevel(owner, add));
		assertFalse(AdminParser.isAccessLevel(global, add));
		// Method names come back in document order, and the description is the Text element under
		// Description.
		assertEquals(Arrays.asList("getCount", "toString"), AdminParser.getMethodNames(global));
		assertEquals("add", AdminParser.getMethodName(add));
		assertEquals("Adds to the count", AdminParser.getMethodDescription(add).getText());
		assertEquals("pw1", AdminParser.getPassword(owner));
	}
}
