/*
 * Stand-in for JAWS (edu.smu.tspell.wordnet, the Java API for WordNet Searching),
 * which no package registry serves: a synset, read through edu.mit:jwi.
 */
package edu.smu.tspell.wordnet;

import edu.mit.jwi.item.ISynset;

/** A set of synonyms sharing one meaning. */
public final class Synset {

    private final ISynset synset;

    Synset(ISynset synset) {
        this.synset = synset;
    }

    /** The gloss without its usage examples. */
    public String getDefinition() {
        String gloss = synset.getGloss();
        int index = gloss.indexOf("; \"");
        return (index >= 0 ? gloss.substring(0, index) : gloss).trim();
    }

    /** The words of the synset, with spaces between their parts. */
    public String[] getWordForms() {
        String[] wordForms = new String[synset.getWords().size()];
        for (int i = 0; i < wordForms.length; i++) {
            wordForms[i] = synset.getWords().get(i).getLemma().replace('_', ' ');
        }
        return wordForms;
    }
}
