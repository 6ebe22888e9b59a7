package org.calmebex.util;

import java.util.ArrayList;

/**
 * Handling of Graphical User Interface (GUI) Symbol Transformations.
 *
 */
public final class SymbolHandler {
    
    /**
     * New Line character.
     */
    public final static String NEWLINE = "new line";
    /**
     * Tab character.
     */
    public final static String TAB = "tab";
    /**
     * Space character.
     */
    public final static String SPACE = "space";
    /**
     * First Tab character.
     */
    public final static String FIRSTTAB = "first tab";
    /**
     * First Space character.
     */
    public final static String FIRSTSPACE = "first space";
    /**
     * First Letter character.
     */
    public final static String FIRSTLETTER = "first letter";
    /**
     * First Number character.
     */
    public final static String FIRSTNUMBER = "first number";
    /**
     * Any Letter character.
     */
    public final static String ANYLETTER = "any letter";
    /**
     * Any Number character.
     */
    public final static String ANYNUMBER = "any number";
    /**
     * Any Symbol character.
     */
    public final static String ANYSYMBOL = "any symbol";
    /**
     * No Symbol character.
     */
    public final static String NONE = "  ----";
    /**
     * New Line character.
     */
    public final static String NL = "\n";
    /**
     * Tab character.
     */
    public final static String T = "\t";
    /**
     * Space character.
     */
    public final static String SP = " ";
    /**
     * Period character.
     */
    public final static String P = ".";
    /**
     * Comma character.
     */
    public final static String CA = ",";
    /**
     * SemiColon character.
     */
    public final static String SC = ";";
    /**
     * Colon character.
     */
    public final static String CL = ":";
    /**
     * Question mark character.
     */
    public final static String QM = "?";
    /**
     * Underscore character.
     */
    public final static String US = "_";
    /**
     * Forward slash character.
     */
    public final static String FS = "/";
    /**
     * Backward slash character.
     */
    public final static String BS = "\\";
    /**
     * Single quote character.
     */
    public final static String QT = "'";
    /**
     * Double quote character.
     */
    public final static String DQT = "\"";
    /**
     * Left Bracket character.
     */
    public final static String LB = "(";
    /**
     * Right Bracket character.
     */
    public final static String RB = ")";
    /**
     * Left Curly Bracket character.
     */
    public final static String LCB = "{";
    /**
     * Right Curly Bracket character.
     */
    public final static String RCB = "}";
    /**
     * Left Square Bracket character.
     */
    public final static String LSB = "[";
    /**
     * Right Square Bracket character.
     */
    public final static String RSB = "]";
    /**
     * XML Header Start character.
     */
    public final static String XMLH = "<?";
    /**
     * XML Header Qualified Start character.
     */
    public final static String XMLQ = "<!";
    /**
     * XML Opening Start character.
     */
    public final static String XMLSS = "<";
    /**
     * XML Opening End character.
     */
    public final static String XMLSE = ">";
    /**
     * XML Termination Start character.
     */
    public final static String XMLES = "</";
    /**
     * XML Termination End character.
     */
    public final static String XMLEE = ">";
    
    /**
     * Translate a General Symbol into a a character.
     * @param theSymbol The Symbol.
     * @return The identified character.
     */
    public static String getSymbol(String theSymbol) {

        // Maps the word forms shown in the interface ("new line", "tab", "space") to the actual
        // characters. Any other string, including "first tab" or "any letter", is returned
        // unchanged, and null yields null.
        if (theSymbol != null) {
            switch (theSymbol) {
                case NEWLINE: return NL;
                case TAB: return T;
                case SPACE: return SP;
                default: return theSymbol;
            }
        }

        return null;
    }

    /**
     * Translate a character into a General Symbol
     * @param theSymbol The character.
     * @return The translated Symbol.
     */
    public static String codeSymbol(String theSymbol) {

        // The inverse of getSymbol: "\n", "\t" and " " become their word forms and other strings
        // pass through. codeSymbol(getSymbol(x)) gives x back for the three word forms.
        if (theSymbol != null) {
            switch (theSymbol) {
                case NL: return NEWLINE;
                case T: return TAB;
                case SP: return SPACE;
                default: return theSymbol;
            }
        }

        return null;
    }
    
    /**
     * Get special HMTL filter symbols.
     * @return The list of symbols.
      */
    public static ArrayList<String> getFilterSymbols() {

        ArrayList<String> list = new ArrayList<>();
        // These are word forms, not characters; pass each through getSymbol to get the character.
        list.add(SPACE);
        list.add(NEWLINE);
        list.add(TAB);

        return list;
    }
    
    /**
     * Get the general filter characters.
     * @return The list of symbols.
      */
    public static ArrayList<String> getFilterGeneralCharacters() {

        ArrayList<String> list = new ArrayList<>();
        list.add(ANYNUMBER);
        list.add(ANYLETTER);
        list.add(ANYSYMBOL);

        return list;
    }
    
    /**
     * Return true if the symbol is a general character.
     * @param theTagName The symbol name.
     * @return True if the symbol is a general character.
      */
    public static boolean isFilterGeneralCharacter(String theTagName) {
        
        // Exact, case-sensitive match against the three ANY names. A null name throws
        // NullPointerException.
        return theTagName.equals(ANYNUMBER) || theTagName.equals(ANYLETTER) || theTagName.equals(ANYSYMBOL);
    }
    
    /**
     * Return the list of symbols used to tokenize a list of filter tags.
     * @return The list of symbols.
      */
    public static ArrayList<String> getFilterCharacters() {

        // These are the actual characters, not word forms. XMLSE and XMLEE are both ">", so that
        // string appears twice; callers get a list, not a set.
        ArrayList<String> list = new ArrayList<>();
        list.add(NL);
        list.add(SP);
        list.add(T);
        list.add(P);
        list.add(CA);
        list.add(SC);
        list.add(CL);
        list.add(QM);
        list.add(FS);
        list.add(BS);
        list.add(LB);
        list.add(RB);
        list.add(LCB);
        list.add(RCB);
        list.add(LSB);
        list.add(RSB);
        list.add(DQT);
        list.add(XMLSS);
        list.add(XMLSE);
        list.add(XMLES);
        list.add(XMLEE);

        return list;
    }
    
    /**
     * Get the list of truncate symbols.
     * @return The list of symbols.
      */
    public static ArrayList<String> getTruncateSymbols() {

        // Word forms of the FIRST positions. getSymbol returns these unchanged, since it
        // translates only newline, tab and space.
        ArrayList<String> list = new ArrayList<>();
        list.add(FIRSTSPACE);
        list.add(FIRSTTAB);
        list.add(FIRSTLETTER);
        list.add(FIRSTNUMBER);

        return list;
    }

    /**
     * Is the symbol valid inside a NonGUISingleList tag?
     * @param theSymbol The symbol.
     * @return True if valid.
    */
    public static boolean singleListSeparatorOK(String theSymbol) {
        
        // Only a newline is rejected; any other string, tab included, is accepted. A null symbol
        // throws NullPointerException.
        return !theSymbol.equals(NL);
    }
}
