/*
 * Stand-in for JAWS (edu.smu.tspell.wordnet, the Java API for WordNet Searching),
 * which no package registry serves: the word types, handed on to edu.mit:jwi.
 */
package edu.smu.tspell.wordnet;

import edu.mit.jwi.item.POS;

/** The type of a synset. */
public final class SynsetType {

    public static final SynsetType NOUN = new SynsetType(POS.NOUN);
    public static final SynsetType VERB = new SynsetType(POS.VERB);
    public static final SynsetType ADJECTIVE = new SynsetType(POS.ADJECTIVE);
    public static final SynsetType ADVERB = new SynsetType(POS.ADVERB);

    final POS pos;

    private SynsetType(POS pos) {
        this.pos = pos;
    }
}
