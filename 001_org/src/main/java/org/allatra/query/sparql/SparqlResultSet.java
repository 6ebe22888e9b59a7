package org.allatra.query.sparql;

import java.util.ArrayList;

import org.calmebex.tree.Tree;

/**
 * encapsulates a data structure that comprises a heading (projection dimension) and a result set (tuples of values from underlying ontologies)
 */
public class SparqlResultSet
{
    public String replyString=null;
    public ArrayList<String> headSet= new ArrayList<>();
    /**
     * Stays null until a tree is assigned, while headSet starts as an empty list.
     */
    public Tree resultSet=null;

}
