package org.allatra.search.semantic;

import java.util.ArrayList;
import java.util.HashMap;

import org.allatra.util.WebResourceHandler;

/**
 * An abstract class for querying information using an online dictionary.
 *
 *
 */
public abstract class OnlineDictionary {

    /**
     * URI Timeout attribute
     */
    protected int timeout = 30000;

    /**
     * Alternative definitions support
     */
    protected HashMap<String, HashMap<String, ?>> alternativeDefinitions = new HashMap<>();

    /**
     * Constructor of the <code>OnlineDictionary</code> class.
     */
    public OnlineDictionary() {
    }

    /**
     * Query the online dictionary for the search term parsed by the ArrayList
     * of String[] parameters. Each element of the parameter list has a String
     * vector containing the command name (e.g. "search") and the command
     * parameter.
     *
     * @param parameters a list of search parameters.
     *
     * @return is the HashMap with <key,value> pairs containing the results from
     * the query.
     *
     */
    public abstract HashMap<String, ?> queryDictionary(ArrayList<String[]> parameters)
            throws Exception;

    /**
     * Query the online dictionary for the search term parsed by the ArrayList
     * of String[] parameters. Each element of the parameter list has a String
     * vector containing the command name (e.g. "search") and the command
     * parameter.
     *
     * @param parameters a list of search parameters.
     * @param language represents the language to be used from the query
     *
     * @return is the HashMap with <key,value> pairs containing the results from
     * the query.
     *
     */
    public abstract HashMap<String, ?> queryDictionary(ArrayList<String[]> parameters, String language)
            throws Exception;

    /**
     * Specifies the meaning to be requeried with the same search parameters as
     * before the queryDictionary() method.
     *
     * @param whichMeaning a String that specifies the meaning to be requeried.
     * @param parameters a list of search parameters.
     *
     * @return is the HashMap with <key,value> pairs containing the results from
     * the query.
     *
     */
    public abstract HashMap<String, ?> requeryDictionary(String whichMeaning,
            ArrayList<String[]> parameters) throws Exception;

    /**
     * Specifies the meaning to be requeried with the same search parameters as
     * before the queryDictionary() method.
     *
     * @param whichMeaning a String that specifies the meaning to be requeried.
     * @param parameters a list of search parameters (dependent of the extending class behaviour 
     * this may be left to null).
     * @param language specify the query language
     *
     * @return is the HashMap with <key,value> pairs containing the results from
     * the query.
     *
     */
    public HashMap<String, ?> requeryDictionary(String whichMeaning,
            ArrayList<String[]> parameters, String language) {

        // This base version always returns null. A subclass that does not override it, such as
        // WordNet, gives null for every language-specific requery.
        return null;
    }

    /**
     * Get the previous requery value (if any) from the cache <key,value> table.
     *
     * @param alternativeDescription is a String that signifies the name used
     * for the alternative
     *
     * @return is HashMap containing the replies from that query (if any).
     *
     */
    protected HashMap<String, ?> getReplyHash(String alternativeDescription) {
        // Cache entries are keyed by the definition text stored by the last query. An unknown
        // description yields null.
        if (alternativeDefinitions.containsKey(alternativeDescription)) {
            return alternativeDefinitions.get(alternativeDescription);
        }

        return null;
    }

    public boolean isDefaultLanguage(String languageCode) {
        // Only "en" counts as the default, in any letter case. A null code throws.
        return languageCode.equalsIgnoreCase("en");
    }

    protected String convertCode(String languageCode, boolean threeChar) {
        // Same conversion as WebFactory.codeToLanguage, so both give the same name for the same
        // code.
        return WebResourceHandler.convertCode(languageCode, threeChar);
    }
}
