/*
 * Checks that SparqlParser reads SPARQL query results in both the XML and the JSON result formats
 * into a SparqlResultSet. The headSet lists the variable names in head order, and the resultSet is
 * a tree with one child node per result. Under each result is a child per bound variable, whose
 * value is the bare URI or literal text.
 */
package org.allatra.parser;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.allatra.query.sparql.SparqlResultSet;
import org.calmebex.tree.TreeNode;
import org.junit.Test;

public class SparqlParserTest {

    @Test
    public void xmlResultsGiveOneNodeAResultWithItsBindings() throws Exception {
        String xml = "<?xml version=\"1.0\"?>\n"
                + "<sparql xmlns=\"http://www.w3.org/2005/sparql-results#\">\n"
                + "  <head>\n    <variable name=\"person\"/>\n    <variable name=\"name\"/>\n  </head>\n"
                + "  <results>\n"
                + "    <result>\n      <binding name=\"person\"><uri>http://example.org/alice</uri></binding>\n"
                + "      <binding name=\"name\"><literal>Alice</literal></binding>\n    </result>\n"
                + "    <result>\n      <binding name=\"person\"><uri>http://example.org/bob</uri></binding>\n"
                + "      <binding name=\"name\"><literal>Bob</literal></binding>\n    </result>\n"
                + "  </results>\n</sparql>\n";

        SparqlResultSet reply = new SparqlParser().parseXML(xml);

        assertEquals(Arrays.asList("person", "name"), reply.headSet);
        // XML results are keyed by their position, counting from one, as RS-1 and RS-2. The JSON
        // test below expects result1, so the key pattern differs between the two formats.
        assertEquals(Arrays.asList("RS-1", "RS-2"), reply.resultSet.getChildNodeKeys());
        TreeNode bob = reply.resultSet.getChildNode("RS-2");
        // The node holds only the text inside the uri or literal element, with no record of which
        // of the two it was.
        assertEquals("http://example.org/bob", bob.getChildNode("person").getValue());
        assertEquals("Bob", bob.getChildNode("name").getValue());
    }

    @Test
    public void jsonResultsGiveOneNodeAResultWithItsBindings() throws Exception {
        String json = "{\"head\": {\"vars\": [\"person\", \"name\"]},\n"
                + " \"results\": {\"bindings\": [\n"
                + "   {\"person\": {\"type\": \"uri\", \"value\": \"http://example.org/alice\"},"
                + " \"name\": {\"type\": \"literal\", \"value\": \"Alice\"}}\n ]}}";

        SparqlResultSet reply = new SparqlParser().parseJSON(json);

        assertEquals(Arrays.asList("person", "name"), reply.headSet);
        // A single JSON binding gives the one key result1. The binding's type field is dropped,
        // and only its value is kept.
        assertEquals(Arrays.asList("result1"), reply.resultSet.getChildNodeKeys());
        TreeNode alice = reply.resultSet.getChildNode("result1");
        assertEquals("http://example.org/alice", alice.getChildNode("person").getValue());
        assertEquals("Alice", alice.getChildNode("name").getValue());
    }
}
