package org.drarevo.util;

/**
 * A class of filter application constants.
 */
public class FilterAppConst {

  /**
   * Popular words display option constant.
   */
  public static final String POPULARWORDS = "Popular Words";

  /**
   * Word sequence display option constant.
   */
  public static final String WORDSEQUENCES = "Word Sequences";
}
