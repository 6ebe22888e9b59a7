/*
 * Supplies the string names used to describe queries: model, pattern, constraint and reply parts,
 * search types, range rules, and SPARQL and feed field names. It also builds fresh lists of
 * operator labels for each kind of search and hands out sequential ids from a static counter. The
 * operator lists are rebuilt on every call, so callers can change them freely. uuid is the only
 * method with state; it shares the idIndex counter with every caller of the loaded class.
 */
package org.allatra.util;

import java.util.ArrayList;

import org.calmebex.util.TextConst;

/**
 * Extends TextConst, so its static members are also reachable through QueryConst.
 */
public class QueryConst extends TextConst
  {

    /**
     * Starts at 0 each time the class is loaded, so ids from uuid are unique only within one run,
     * not across restarts.
     */
    private static long idIndex = 0;

    public static final String QUERYMODEL = "Query_Model";
    public static final String QUERYLIST = "Query_List";

    public static final String SEARCHTYPE = "Search_Type";

    public static final String QUERYREPLY = "Query_Reply";
    public static final String QUERYREPLYPART = "Query_Reply_Part";

    public static final String QUERYPATTERN = "Query_Pattern";
    public static final String PATTERNELEMENT = "Pattern_Element";

    public static final String QUERYCONSTRAINTS = "Query_Constraints";
    public static final String CONSTRAINTSET = "Constraint_Set";
    public static final String NEXTCONSTRAINT = "Next_Constraint";

    public static final String FILEPATHS = "File_Paths";
    public static final String FILEPATH = "File_Path";

    public static final String STATS = "Stats";

    public static final String XML = "Xml";
    public static final String ASMATHCOMPARE = "As Math Compare";
    public static final String ASMATHEVAL = "As Math Evaluate";
    
    public static final String TEXT = "Text";
    public static final String ASTEXT = "As Text";

    public static final String NUMERICAL = "Numerical";
    public static final String EXISTS = "Exists";
    public static final String NOTEXISTS = "Not Exists";
    public static final String OK = "OK";
    public static final String NOTOK = "Not OK";

    public static final String ALL = "All";
    public static final String SUBTREE = "Sub_Tree";
    public static final String ANYNODE = "Any_Node";
    public static final String EXACTNODE = "Exact_Node";

    public static final String CS = "CS";
    public static final String WC = "Wc";

    public static final String NAME = "Name";
    /**
     * Three case forms of the same word for exact-case comparisons.
     */
    public static final String NAMEuc = "NAME";
    public static final String NAMElc = "name";
    public static final String VALUE = "Value";
    public static final String ATTRIBUTE = "Attribute";

    public static final String LINECOUNT = "Line Count";
    /**
     * These range labels are also entries of asTextOps. EQUALSATSTART and EQUALSATEND begin with
     * the text of CONTAINSATSTART and CONTAINSATEND, so a startsWith or contains test on the
     * shorter label also matches the longer one; compare exactly or check the longer first.
     */
    public static final String CONTAINSATSTART = "Range: Start line contains";
    public static final String CONTAINSATEND = "Range: End line contains";
    public static final String EQUALSATSTART = "Range: Start line contains exactly";
    public static final String EQUALSATEND = "Range: End line contains exactly";
    public static final String LINESBEFORE = "Range: Lines before selected line";
    public static final String LINESAFTER = "Range: Lines after selected line";

    public static final String STARTSWITH = "Line starts with";
    public static final String NOTSTARTSWITH = "Line does not start with";

    public static final String FILENAME = "file_name";
    public static final String FILECONTENTS = "file_contents";

    public static final String JSON = "JSON";
    public static final String SPARQL = "SPARQL";

    /**
     * Lower-case names of fields and elements in the SPARQL query results formats, such as head,
     * vars, results and bindings.
     */
    public static final String HEAD = "head";
    public static final String RESULTS = "results";
    public static final String RESULT = "result";
    public static final String VARS = "vars";
    public static final String BINDINGS = "bindings";
    public static final String BINDING = "binding";
    public static final String URI = "uri";
    public static final String RDF = "rdf";

    /**
     * Feed names are mostly capitalized; PUB_DATE and UPDATED keep the exact case of the RSS
     * pubDate and Atom updated elements.
     */
    public static final String RSS = "RSS";
    public static final String ATOM = "Atom";
    public static final String FEED = "Feed";
    public static final String CHANNEL = "Channel";
    public static final String TITLE = "Title";
    public static final String DESCRIPTION = "Description";
    public static final String SUMMARY = "Summary";
    public static final String LINK = "Link";
    public static final String AUTHOR = "Author";
    public static final String CREATOR = "Creator";
    public static final String LANGUAGE = "Language";
    public static final String COPYRIGHT = "Copyright";
    public static final String ITEM = "Item";
    public static final String ENTRY = "Entry";
    public static final String PUB_DATE = "pubDate";
    public static final String UPDATED = "updated";
    public static final String GUID = "Guid";
    public static final String ID = "Id";

    /**
     * Held as chars, not Strings, so they compare with charAt or ==.
     */
    public static final char ANYWILDCARDNUMBER = '*';
    public static final char ONEWILDCARDNUMBER = '?';

    public static final String QID = "q";
    
    public static final String ANYVALUE = "**_Any_Value_**";
    public static final String TOKENSEP = ".";
    public static final String TERMSEP = ",";
    public static final String NOMATCHES = "No matches returned";

    public static final String BING = "Bing";
    public static final String YAHOO = "Yahoo";
    public static final String GOOGLE = "Google";
    public static final String SWOOGLE = "Swoogle";

    /**
     * Returns a new list of nine labels: four text comparisons, four ordering comparisons, and
     * ATTRIBUTE. All but ATTRIBUTE are literals, so renaming a label means editing each method
     * where the same literal appears, such as textOps and numTextOps.
     */
    public static ArrayList<String> xmlOps()
      {
        ArrayList<String> ops = new ArrayList<String>();
        ops.add("Contains");
        ops.add("Not Contains");
        ops.add("Equals");
        ops.add("Not Equals");
        ops.add("GT");
        ops.add("GE");
        ops.add("LT");
        ops.add("LE");
        ops.add(ATTRIBUTE);
        return ops;
      }

    /**
     * The first four entries of xmlOps, in the same order.
     */
    public static ArrayList<String> textOps()
      {
        ArrayList<String> ops = new ArrayList<String>();
        ops.add("Contains");
        ops.add("Not Contains");
        ops.add("Equals");
        ops.add("Not Equals");
        return ops;
      }
    /**
     * All nine entries are the range and line-start constants above, so this list always stays in
     * step with them.
     */
    public static ArrayList<String> asTextOps()
      {
        ArrayList<String> ops = new ArrayList<String>();
        ops.add(STARTSWITH);
        ops.add(NOTSTARTSWITH);
        ops.add(CONTAINSATSTART);
        ops.add(EQUALSATSTART);
        ops.add(CONTAINSATEND);
        ops.add(EQUALSATEND);
        ops.add(LINECOUNT);
        ops.add(LINESBEFORE);
        ops.add(LINESAFTER);
        return ops;
      }

    /**
     * Eight labels: "Equals"/"Not Equals" and "EQ"/"NE" appear as separate entries, followed by
     * the four ordering comparisons also used by xmlOps.
     */
    public static ArrayList<String> numTextOps()
      {
        ArrayList<String> ops = new ArrayList<String>();
        ops.add("Equals");
        ops.add("Not Equals");
        ops.add("EQ");
        ops.add("NE");
        ops.add("GT");
        ops.add("GE");
        ops.add("LT");
        ops.add("LE");
        return ops;
      }
    /**
     * The literals equal the values of EXISTS, NOTEXISTS, FILENAME and FILECONTENTS but are not
     * those constants, so changing a constant does not change this list.
     */
    public static ArrayList<String> otherOps()
          {
            ArrayList<String> ops = new ArrayList<String>();
            ops.add("Exists");
            ops.add("Not Exists");
            ops.add("file_name");
            ops.add("file_contents");
            return ops;
          }

    /**
     * Increments idIndex before building the string, so the first call returns "ID1", the next
     * "ID2", and so on.
     */
    public static String uuid()
      {
        idIndex++;
        return "ID" + String.valueOf(idIndex);
      }
  }
