package org.drarevo.internet;

import org.allatra.search.WebFactory;

/**
 * Class : WordFilterWebFactory.java </p>
 * <p/>
 * Description: 
 * This is the Word Filter Web Factory: the address of a web dictionary is
 * read from the system property "wordnet.web.uri" (for WordNet) when set.
 *
 */
public final class WordFilterWebFactory
    extends WebFactory
{
  /**
   * Constructor
   */
  public WordFilterWebFactory() {
  }

  /**
   * Get the web-dictionary resource URI
   * @param dictionaryType a String with the dictionary type
   * @return the URI to access the web dictionary
   */
  @Override
  public String getUri(String dictionaryType) {
    // The property overrides the inherited address for WordNet only. Other types, and WordNet when
    // the property is unset, get the inherited address. A null type throws NullPointerException.
    if (dictionaryType.equals("WordNet")) {
      return System.getProperty("wordnet.web.uri", super.getUri(dictionaryType));
    }
    return super.getUri(dictionaryType);
  }


}
