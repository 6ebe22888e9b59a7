package org.allatra.search.semantic;

import edu.smu.tspell.wordnet.Synset;
import edu.smu.tspell.wordnet.SynsetType;
import edu.smu.tspell.wordnet.WordNetDatabase;

import java.util.ArrayList;
import java.util.HashMap;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.belnotor.exception.WriteMessageException;
import org.belnotor.util.Monitor;
import org.belnotor.util.StringHandler;
import org.velvarix.ConnectionManager;
import org.allatra.filter.FilterHtml;
import org.allatra.search.WebFactory;
import org.allatra.util.WebResourceHandler;

/**
 * An API for accessing wordnet free semantic dictionary (web and locally).
 *
 * <p>
 * This class have the scope to get information from the web regarding meanings
 * of a word.
 * </p>
 *
 */
public final class WordNet extends OnlineDictionary implements AutoCloseable {

    /**
     * Query keyword
     */
    private final static String QUERYURI = "?s=";

    /**
     * Query type parameter
     */
    private final static String QUERYTYPE = "&sub=Search+WordNet";

    /**
     * Query reply keywords
     */
    private final static String POSRESULT = "<a class=\"pos\">";
    /**
     * In the web reply, the label before each definition and the definition itself are enclosed in
     * these parentheses.
     */
    private final static String STARTDEF = "(";
    private final static String ENDDEF = ")";

    /**
     * Local dictionary object
     */
    private WordNetDatabase wndb;

    private static final Logger logger = LoggerHandler.getLogger(WordNet.class.getName());

    static {
        logger.setDebug(false);
    }

    /**
     * Constructor of the <code>WordNet</code> class.
     */
    public WordNet() {
        initialise();
    }

    private void initialise() {
        wndb = null;
        // Each instance gets its own cache, replacing the one made by the superclass.
        alternativeDefinitions = new HashMap<>();
    }

    /**
     * Check to see if the defined local dictionary exists. If it does, by this
     * mechanism the dictionary is defined to be used until changed or the
     * application is shutdown.
     *
     * @param localFolder is a String that signifies the dictionary to be
     * checked.
     * @return is true if the dictionary was found, false otherwise.
     *
     */
    public boolean checkLocalDictionary(String localFolder) {
        try {
            // The property is global to the JVM, so it also redirects every other WordNet
            // instance. getFileInstance reads it.
            System.setProperty("wordnet.database.dir", localFolder);
            // Checks from several threads are serialised on the shared monitor, so one folder's
            // property is not swapped out mid-check.
            synchronized (Monitor.getMonitor().getSyncOn()) {
                WordNetDatabase database = WordNetDatabase.getFileInstance();
                if (database != null) {
                    // A probe lookup forces the files to be read. Its result is ignored, and only
                    // a thrown exception marks the folder as unusable.
                    database.getSynsets("abcde");
                    return true;
                }
            }
        } catch (Exception ex) {
            // On failure the property is removed, so a folder that failed is not left set.
            System.getProperties().remove("wordnet.database.dir");
            Monitor.getMonitor().release();
        }
        return false;
    }

    /**
     * Create localy the defined local dictionary object for later use (i.e.
     * accessed by the queryLocalDictionary method).
     *
     * @param localFolder is a String that signifies the dictionary to be
     * created.
     * @return is true if the dictionary was created, false otherwise.
     *
     */
    public boolean createLocalDictionary(String localFolder) {
        if (checkLocalDictionary(localFolder)) {
            // Reached only after a successful check, so it uses the folder just set.
            wndb = WordNetDatabase.getFileInstance();
            return (wndb != null);
        }
        return false;
    }

    /**
     * Parse the local dictionary for the search term and get the synonyms and
     * definitions for that search term
     * <p>
     *
     * @param parameters a list of search parameters.
     *
     * @return the HashMap with the container of the result of the queries.
     *
     * @throws java.lang.Exception
     *
     */
    public HashMap<String, ?> queryLocalDictionary(ArrayList<String[]> parameters) throws Exception {
        try {
            // createLocalDictionary must have succeeded before this is called.
            if (wndb == null) {
                throw new WriteMessageException("WordNet Dictionary Instance not created yet.");
            }
            String paramStr = null;
            ArrayList<String> alternativesNow = new ArrayList<>();

            // The cache is cleared before the lookup. After a failed query it is empty, and
            // earlier requery results are gone.
            alternativeDefinitions.clear();
            if (parameters != null) {
                // Only the first element of the first parameter is used as the search term. An
                // empty list throws.
                String[] nextParam = parameters.get(0);
                paramStr = nextParam[0];
            }

            /*
		 * Search local dictionary must identify the meaning of the search-term
		 * in English. If the search-term is not identified, do nothing.
		 */
            Synset[] synsets = wndb.getSynsets(paramStr);
            /* 
		 * For each possible definition of the search-term create the set of 
		 * synonyms from the word forms of that definition.
			 */
            if (synsets.length > 0) {
                // Definitions are listed in the order the senses come back from the lookup.
                for (int i = 0; i < synsets.length; i++) {

                    ArrayList<String> alternatives = new ArrayList<>();

                    alternativesNow.add(synsets[i].getDefinition());
                    /*
				 * Build alternative synonyms
                     */
                    String[] wordForms = synsets[i].getWordForms();
                    for (int j = 0; j < wordForms.length; j++) {
                        // A word form repeated within one sense is kept once.
                        if (!alternatives.contains(wordForms[j])) {
                            alternatives.add(wordForms[j]);
                        }
                    }
                    HashMap<String, Object> replyParts = new HashMap<>();
                    replyParts.put("Definition", synsets[i].getDefinition());
                    replyParts.put("Synonyms", alternatives);
                    // Senses with the same definition text share one key, so the later one
                    // replaces the earlier.
                    alternativeDefinitions.put(synsets[i].getDefinition(), replyParts);
                }
            }
            /*
		 * Save set of alternatives
             */
            HashMap<String, Object> replyParts = new HashMap<>();
            // The reply holds only the definitions. Synonyms for each are fetched through
            // requeryDictionary.
            replyParts.put("Alternatives", alternativesNow);
            return replyParts;
        } catch (Exception ex) {
            throw ExceptionHandler.handleException(logger, "Error", "queryLocalDictionary", "", ex);
        }
    }

    /**
     * Query the online dictionary for the search term parsed by the ArrayList
     * of String[] parameters. Each element of the parameter list has a String
     * vector containing the command name (e.g. "search") and the command
     * parameter.
     *
     * @param parameters a list of search parameters.
     * @param language
     *
     * @return is the HashMap with <key,value> pairs containing the results from
     * the query.
     *
     * @throws java.lang.Exception
     *
     */
    @Override
    public HashMap<String, ?> queryDictionary(ArrayList<String[]> parameters,
            String language) throws Exception {
        /*
		 * The language is ignored; the English dictionary is always used.
         */
        return queryDictionary(parameters);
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
     * @throws java.lang.Exception
     *
     */
    @Override
    public HashMap<String, ?> queryDictionary(ArrayList<String[]> parameters)
            throws Exception {
        try {
            String paramStr = null;
            ArrayList<String> alternatives = new ArrayList<>();
            // WebFactory must be set before querying, or this line throws.
            String uri = WebFactory.getInstance().getUri("WordNet");

            alternativeDefinitions.clear();
            if (parameters != null) {
                String[] nextParam = parameters.get(0);
                // A term encoding to dog gives the base URI followed by ?s=dog&sub=Search+WordNet.
                // Without parameters the URI carries only the search type.
                uri = uri + QUERYURI + WebResourceHandler.encodeForURI(nextParam[0]);
            }
            uri = uri + QUERYTYPE;

            String reply = ConnectionManager.sendRequest(
                    "url_conn", uri, paramStr, timeout);

            /* 
		 * Find the various possible definitions of the search-term in
		 * free language. For each possible definition of the search-term 
		 * create a set of synonyms.
			 */
            int index = reply.indexOf(POSRESULT);

            /* 
		 * Extract all types of words.
             */
            while (index >= 0) {
                // Each pass cuts the reply at the next part-of-speech marker, so text already
                // processed is never searched again.
                index = reply.indexOf(POSRESULT);
                // Any missing marker or delimiter below leaves index negative and ends the whole
                // loop, so senses after an incomplete one are not read.
                if (index >= 0) {
                    reply = reply.substring(index);
                    /* 
		 * Extract the definition of the word.
                     */
                    index = reply.indexOf(STARTDEF);
                    if (index >= 0) {
                        reply = reply.substring(index);
                        index = reply.indexOf(ENDDEF);
                        if (index >= 0) {
                            reply = reply.substring(index + 1);
                            index = reply.indexOf(STARTDEF);
                            if (index >= 0) {
                                ArrayList<String> synonyms = new ArrayList<>();

                                String replyPart = reply.substring(0, index);
                                if (replyPart.length() > 0) {
                                    synonyms = parseListContent(replyPart);
                                }
                                reply = reply.substring(index + 1);
                                index = reply.indexOf(ENDDEF);
                                // Handles nested parentheses: each "(" found before the current
                                // ")" moves the end to the next ")". For "a (b) c) x" the end
                                // moves from index 4 to 7, giving "a (b) c".
                                for (int open = reply.indexOf(STARTDEF); open >= 0 && open < index;
                                        open = reply.indexOf(STARTDEF, open + 1)) {
                                    index = reply.indexOf(ENDDEF, index + 1);
                                }
                                if (index >= 0) {
                                    replyPart = reply.substring(0, index);
                                    // Definitions are listed in reply order, repeats included.
                                    alternatives.add(replyPart);
                                    // The closing ")" stays at the front of the remaining reply.
                                    // The next pass finds the next marker after it.
                                    reply = reply.substring(index);
                                    /* 
		 * Save as <key,value> pairs
		 * <definition,synonyms>
			 */
                                    HashMap<String, Object> replyParts = new HashMap<>();
                                    replyParts.put("Definition", replyPart);
                                    // The Synonyms key exists only when the sense had a non-empty
                                    // list.
                                    if (!synonyms.isEmpty()) {
                                        replyParts.put("Synonyms", synonyms);
                                    }
                                    alternativeDefinitions.put(replyPart, replyParts);
                                }
                            }
                        }
                    }
                }
            }
            /*
		 * Save set of alternatives
             */
            HashMap<String, Object> replyParts = new HashMap<>();
            replyParts.put("Alternatives", alternatives);
            return replyParts;
        } catch (Exception ex) {
            throw ExceptionHandler.handleException(logger, "Error", "queryDictionary", "", ex);
        }
    }

    /**
     * Specifies the meaning to be requeried with the same search parameters as
     * before the queryDictionary() method.
     *
     * @param whichMeaning a String that specifies the meaning to be requeried.
     * @param parameters
     *
     * @return is the HashMap with <key,value> pairs containing the results from
     * the query.
     *
     */
    @Override
    public HashMap<String, ?> requeryDictionary(String whichMeaning,
            ArrayList<String[]> parameters) {
        /*
		 * Reply is in the cache.
             */
        HashMap<String, ?> queryReply = getReplyHash(whichMeaning);

        // Reads only the cache filled by the last query. Parameters are not used, and a meaning
        // that was not in that query gives null.
        return queryReply;
    }

    /**
     * Parse the list of synonyms associated with the definition
     * <p>
     *
     * @param listEntry a formatted (HTML) string with the synonyms.
     *
     * @return a list of synonyms spotted in the formatted string.
     *
     * @throws java.lang.Exception
     *
     */
    private ArrayList<String> parseListContent(String listEntry) throws Exception {
        ArrayList<String> alternatives = new ArrayList<>();
        /* 
            * Remove all HTML elements
         */
        FilterHtml filterHtml = new FilterHtml();
        // Tags are stripped before splitting, so only the visible words remain.
        String replyPart = filterHtml.removeTagsHtml(listEntry);
        /* 
		 * Create a list of words according to the syntactic of the reply.
		 * Also remove any duplicate from the synonym list.
			 */
        ArrayList<String> tokens = StringHandler.tokenize(replyPart, ",", false);
        for (int i = 0; i < tokens.size(); i++) {
            String nextToken = tokens.get(i);
            nextToken = nextToken.trim();
            // Tokens are trimmed, then duplicates are dropped with the first occurrence kept:
            // "dog, domestic dog, dog" gives [dog, domestic dog].
            if (!alternatives.contains(nextToken)) {
                alternatives.add(nextToken);
            }
        }
        return alternatives;
    }

    /**
     * A method that is devices to get access to the wordnet with a provided
     * local dictionary. This method is based on the JAWS Java API for WordNet.
     *
     * @param theWord is a String with the term to be searched.
     * @return the Synset array with the synonyms returned.
     *
     * @throws java.lang.Exception.
     */
    public Synset[] getSynsetsLocal(String theWord) throws Exception {
        // Requires createLocalDictionary to have succeeded, and throws otherwise.
        if (wndb != null) {
            return wndb.getSynsets(theWord);
        }
        throw new WriteMessageException("WordNet Dictionary Instance not created yet.");
    }

    /**
     * A method that is devices to get access to the wordnet with a provided
     * local dictionary. This method is based on the JAWS Java API for WordNet.
     *
     * @param theWord is a String with the term to be searched.
     * @param type is a SynsetType with the synontype to be searched (e.g.
     * NOUN).
     * @return the Synset array with the synonyms returned.
     *
     * @throws java.lang.Exception.
     */
    public Synset[] getSynsetsLocal(String theWord, SynsetType type) throws Exception {
        if (wndb != null) {
            return wndb.getSynsets(theWord, type);
        }
        throw new WriteMessageException("WordNet Dictionary Instance not created yet.");
    }

    /**
     * A method that is devices to get access to the wordnet with a provided
     * local dictionary. This method is based on the JAWS Java API for WordNet.
     *
     * @param theWord is a String with the term to be searched.
     * @param type is a SynsetType with the synontype to be searched (e.g.
     * NOUN).
     * @param useMorphology is a boolean (true to apply morphology, else false).
     * @return the Synset array with the synonyms returned.
     *
     * @throws java.lang.Exception.
     */
    public Synset[] getSynsetsLocal(String theWord, SynsetType type, boolean useMorphology) throws Exception {
        if (wndb != null) {
            return wndb.getSynsets(theWord, type, useMorphology);
        }
        throw new WriteMessageException("WordNet Dictionary Instance not created yet.");
    }

    @Override
    public void close() {
        try {
            if (wndb != null) {
                // Only this object's reference is dropped. The folder property set by
                // checkLocalDictionary stays in place, and the local methods throw afterwards.
                wndb = null;
            }
        } catch (Exception ex) {
        }
    }
}
