/*
 * String constants only, with no behavior: login field labels, keyword and structure match-mode
 * names, the two-letter full and partial match codes, and the standard text/plain and text/html
 * MIME types.
 */
package org.allatra.util;

public class MetaConst
  {
    public static final String USERNAME = "Username";
    public static final String PASSWORD = "Password";

    public static final String META = "Meta";
    public static final String KEYWORDMETA = "Keyword_Meta";
    public static final String KEYWORDSTRUCTURE = "structure";

    public static final String SINGLELIST = "Single_List";
    public static final String STRUCTURETYPE = "Structure_Type";
    public static final String ANYSTRUCTURE = "Any_Structure";
    public static final String ALLPARTIAL = "All_Partial";
    public static final String ALLEXACT = "All_Exact";
    public static final String VALUESPARTIAL = "Values_Partial";
    public static final String VALUESEXACT = "Values_Exact";

    /**
     * Short codes, unlike the spelled-out match-mode names above.
     */
    public static final String FULLMATCH = "fm";
    public static final String PARTIALMATCH = "pm";

    public static final String TEXTPLAIN = "text/plain";
    public static final String TEXTHTML = "text/html";
  }
