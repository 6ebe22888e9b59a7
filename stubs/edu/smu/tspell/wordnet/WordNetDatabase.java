/*
 * Stand-in for JAWS (edu.smu.tspell.wordnet, the Java API for WordNet Searching),
 * which no package registry serves: the WordNet files of the folder that the
 * system property wordnet.database.dir names, read with edu.mit:jwi.
 */
package edu.smu.tspell.wordnet;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.IDictionary;
import edu.mit.jwi.item.IIndexWord;
import edu.mit.jwi.item.ISynset;
import edu.mit.jwi.item.IWordID;
import edu.mit.jwi.item.POS;
import edu.mit.jwi.morph.WordnetStemmer;

/** Look-ups in a WordNet dictionary on disk. */
public final class WordNetDatabase {

    private static WordNetDatabase instance;

    private final String folder;
    private IDictionary dictionary;

    private WordNetDatabase(String folder) {
        this.folder = folder;
    }

    /** The database of the folder named by wordnet.database.dir (opened at the first look-up). */
    public static synchronized WordNetDatabase getFileInstance() {
        String folder = System.getProperty("wordnet.database.dir");
        if (instance == null || !String.valueOf(folder).equals(instance.folder)) {
            instance = new WordNetDatabase(folder);
        }
        return instance;
    }

    public Synset[] getSynsets(String wordForm) {
        return getSynsets(wordForm, null, true);
    }

    public Synset[] getSynsets(String wordForm, SynsetType type) {
        return getSynsets(wordForm, type, true);
    }

    /**
     * The synsets of the word form, of one type (null: all), with or without
     * reducing the form to its base forms first. Throws when the folder holds no dictionary.
     */
    public synchronized Synset[] getSynsets(String wordForm, SynsetType type, boolean useMorphology) {
        IDictionary dict = open();
        Set<ISynset> synsets = new LinkedHashSet<>();
        for (POS pos : POS.values()) {
            if (type != null && type.pos != pos) {
                continue;
            }
            List<String> lemmas = new ArrayList<>();
            lemmas.add(wordForm.trim().toLowerCase().replace(' ', '_'));
            if (useMorphology) {
                lemmas.addAll(new WordnetStemmer(dict).findStems(wordForm, pos));
            }
            for (String lemma : lemmas) {
                IIndexWord indexWord = dict.getIndexWord(lemma, pos);
                if (indexWord != null) {
                    for (IWordID wordId : indexWord.getWordIDs()) {
                        synsets.add(dict.getWord(wordId).getSynset());
                    }
                }
            }
        }
        Synset[] reply = new Synset[synsets.size()];
        int i = 0;
        for (ISynset synset : synsets) {
            reply[i++] = new Synset(synset);
        }
        return reply;
    }

    private IDictionary open() {
        if (dictionary == null) {
            try {
                IDictionary dict = new Dictionary(new File(String.valueOf(folder)));
                dict.open();
                dictionary = dict;
            } catch (Exception ex) {
                throw new IllegalStateException("No WordNet dictionary in " + folder, ex);
            }
        }
        return dictionary;
    }
}
