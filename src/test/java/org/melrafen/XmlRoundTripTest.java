/*
 * Round-trips GUI settings and a reminder group through their parsers, and checks how XmlHandler
 * reads attributes, whitespace, mixed content, clones and malformed input. reread turns an element
 * into formatted text with an XML declaration and parses it again. Each round trip therefore
 * passes through escaping and indentation as well as the parser.
 */
package org.melrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.drarevo.model.ConfigModel;
import org.drarevo.model.ReminderGroup;
import org.drarevo.parser.GuiConfigParser;
import org.drarevo.parser.ReminderGroupParser;
import org.junit.Test;
import org.melrafen.abs.Element;
import org.melrafen.model.XmlHandler;

public class XmlRoundTripTest {

	private static Element reread(final Element element) throws Exception {
		return XmlHandler.stringToElement("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + XmlHandler.xmlToFormattedString(element));
	}

	@Test
	public void guiSettingsReadBackWithEscapedText() throws Exception {
		final ConfigModel config = new ConfigModel();
		// The project name holds an ampersand, angle brackets and quotes. The round trip passes
		// only if the serializer escapes them and the parser restores them.
		config.setCurrentProject("Tom & Jerry <\"cartoon\">");
		config.addProject("Tom & Jerry <\"cartoon\">");
		config.addQuery("/tmp/q1.xml");
		config.setShowXmlConvert(false);
		config.setListSelect("0,102,204");

		final GuiConfigParser parser = new GuiConfigParser();
		final ConfigModel back = parser.parse(reread(parser.serialize(config)));

		assertEquals("Tom & Jerry <\"cartoon\">", back.getCurrentProject());
		assertEquals(config.getProjects(), back.getProjects());
		assertEquals(Arrays.asList("/tmp/q1.xml"), back.getQueries());
		// ShowXmlFormat is never set on config, so this checks that its value read back is true.
		assertTrue(back.getShowXmlFormat());
		assertFalse(back.getShowXmlConvert());
		assertEquals("0,102,204", back.getListSelect());
	}

	@Test
	public void reminderReadsBackThroughNestedCategories() throws Exception {
		final ReminderGroup group = new ReminderGroup();
		// The last category is a path containing a space; the whole list is compared after reading
		// back.
		group.categories.addAll(Arrays.asList("Book", "Work", "Any", "Any", "/docs/a b.txt"));
		group.automatic = false;
		group.duration = 3;
		group.timePeriod = 86400000L;
		group.eventDate = 1700000000000L;
		group.flagDays = 2;

		final ReminderGroupParser parser = new ReminderGroupParser();
		final ReminderGroup back = parser.parse(reread(parser.serialize(group)));

		assertEquals(group.categories, back.categories);
		assertFalse(back.automatic);
		assertEquals(3, back.duration);
		assertEquals(86400000L, back.timePeriod);
		assertEquals(1700000000000L, back.eventDate);
		assertEquals(2, back.flagDays);
	}

	@Test
	public void attributesWhitespaceAndMixedContent() throws Exception {
		final Element root = XmlHandler.stringToElement(
				"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<a xmlns:x=\"urn:x\" k=\"v&amp;w\">\n  <b>one</b>\n  <c/>\n</a>");
		// The whitespace between tags does not count as a child: only b and c make the two
		// children.
		assertEquals(2, root.getChildren().size());
		assertTrue(root.hasChildren());
		// The entity in the attribute is decoded to a plain ampersand. The namespace declaration
		// is read like any other attribute.
		assertEquals("v&w", root.getAttributeValue("k"));
		assertEquals("urn:x", root.getAttributeValue("xmlns:x"));
		assertNull(root.getAttributeValue("missing"));
		assertEquals("one", root.getChild("b").getText());
		assertEquals("c", root.getElementChildAtIndex(1).getName());

		// Detaching a child from the clone must leave root with both children, so the clone does
		// not share its child list with root.
		final Element copy = (Element) root.clone();
		copy.getChild("b").detach();
		assertEquals(2, root.getChildren().size());
		assertEquals(1, copy.getChildren().size());

		final Element mixed = XmlHandler.stringToElement("<p>x <i>y</i> z</p>");
		// Mixed content keeps the text and spaces around the inline element, and getValue joins
		// all the text to give x y z.
		assertEquals("<p>x <i>y</i> z</p>", XmlHandler.xmlToString(mixed));
		assertEquals("x y z", mixed.getValue());
	}

	/**
	 * Any exception passes: the b element is never closed.
	 */
	@Test(expected = Exception.class)
	public void malformedXmlThrows() throws Exception {
		XmlHandler.stringToElement("<a><b></a>");
	}
}
