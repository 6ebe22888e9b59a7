/*
 * Checks the text that SparqlQuery.queryString builds from prefixes, select and from terms, where
 * triples and extra clauses. Each expected string ends in LIMIT 100 even though no test sets a
 * limit, so that clause is always printed.
 */
package org.allatra.query.sparql;

import static org.junit.Assert.assertEquals;

import java.net.URI;

import org.allatra.query.sparql.model.SparqlTriple;
import org.junit.Test;

public class SparqlQueryTest {

    @Test
    public void builtQueryReadsAsSparql() throws Exception {
        SparqlQuery query = new SparqlQuery();
        query.addPrefix("foaf", new URI("http://xmlns.com/foaf/0.1/"));
        SparqlTriple name = new SparqlTriple();
        name.setValue("?name");
        query.addSelect(name);
        SparqlTriple graph = new SparqlTriple();
        graph.setValue("<http://example.org/people>");
        query.addFrom(graph);
        SparqlTriple triple = new SparqlTriple();
        triple.setSubject("?person");
        triple.setPredicate("foaf:name");
        triple.setObject("?name");
        query.addWhere(triple);
        // The service is added after the triple, yet it prints first inside WHERE, on its own
        // line, with the triple in braces beneath it.
        query.getWhere().addService("<http://example.org/sparql>");

        assertEquals("PREFIX foaf: <http://xmlns.com/foaf/0.1/>\n"
                + "SELECT ?name\n"
                + "FROM <http://example.org/people>\n"
                + "WHERE {\n"
                + "SERVICE <http://example.org/sparql>\n"
                + "{ ?person foaf:name ?name }\n"
                + "}\n"
                + " LIMIT 100", query.queryString());
    }

    @Test
    public void clausesArePrintedInSparqlOrder() throws Exception {
        SparqlQuery query = new SparqlQuery();
        // The clauses are added out of order but print as GROUP BY, ORDER BY, LIMIT, OFFSET. With
        // no prefix, select or where set, those sections are left out entirely.
        query.addClause(SparqlQuery.OFFSET, 5);
        query.addClause(SparqlQuery.ORDERBY, "?name");
        query.addClause(SparqlQuery.GROUPBY, "?name");

        assertEquals("GROUP BY ?name\n ORDER BY ?name\n LIMIT 100\n OFFSET 5", query.queryString());
    }

    @Test
    public void filterFunctionsKeepTheirParentheses() throws Exception {
        // In a FILTER triple, the subject, predicate and object become the comma-separated
        // arguments of the function. The isURI triple sets only a subject and prints a single
        // argument, so unset parts are dropped. Each where triple gets its own pair of braces.
        SparqlTriple regex = new SparqlTriple();
        regex.setType(SparqlQuery.FILTER);
        regex.setFilter(SparqlQuery.REGEX);
        regex.setSubject("?name");
        regex.setPredicate("\"^Ann\"");
        regex.setObject("\"i\"");
        SparqlTriple isUri = new SparqlTriple();
        isUri.setType(SparqlQuery.FILTER);
        isUri.setFilter(SparqlQuery.ISURI);
        isUri.setSubject("?person");
        SparqlQuery query = new SparqlQuery();
        query.addWhere(regex);
        query.addWhere(isUri);

        assertEquals("WHERE {\n{ FILTER(regex(?name, \"^Ann\", \"i\")) }\n{ FILTER(isURI(?person)) }\n}\n LIMIT 100", query.queryString());
    }
}
