/*
 * Checks that one filter option's settings are complete before filtering runs. The constructor
 * sets the error message to null and the four lists to empty. checkInputParameters then runs its
 * checks in a fixed order, and each check after the first runs only while valid is still true, so
 * only the first failed check sets errorMsg. The caller then reads that message through
 * getErrorMsg. WordFilterModel calls checkInputParameters on each option in turn and stops at the
 * first one that fails.
 */
package org.drarevo.model;

import java.util.ArrayList;

import org.allatra.model.FilterModel;

/**
 * WordFilter Option
 * <p>Used to store details of filter options
 * in order to know (when needed) what has been
 * filtered. Always a manifestation of FilterModel.</p>
 */
public class WordFilterOption extends FilterModel {

  /**
   * Holds the message from the first check that failed on the last call, or null if that call
   * passed.
   */
  protected String errorMsg = null;

  public WordFilterOption() {
    initialiseValues();
  }

  private void initialiseValues() {
    errorMsg = null;
    // With filterOptions empty and not null, no option-specific check below can fail on a fresh
    // option, so only the loaded-text check applies.
    filterOptions = new ArrayList();
    separators = new ArrayList();
    wordOrder = new ArrayList();
    selectedRows = new ArrayList();
  }

  @Override
  public boolean checkInputParameters(){
    boolean valid = true;

    // Reset on every call so that a message from an earlier failed call does not remain once the
    // settings have been corrected.
    errorMsg = null;

    // *********************
    // Check text is loaded
    // *********************
    if (textFile == null &&
        currentText == null) {
      // Either a loaded file or text held in memory is enough; the check fails only when both are
      // null.
      valid = false;
      errorMsg = "You need to load the file content first.";
    }
    // ******************************
    // Check filters have been provided
    // ******************************
    if (valid &&
        filterOptions == null ) {
      // Only null fails here: an empty filterOptions list passes, and then none of the later
      // option names can match.
      valid = false;
      errorMsg = "You need to enter the filter options.";
    }
    // ********************************
    // Check tags have been provided
    // ********************************
    if (valid &&
        (separators == null || separators.isEmpty()) &&
        (filterOptions.contains("Remove separators") ||
         filterOptions.contains("Single list from separators"))
    ) {
      // Separators matter only for the two separator options; for example, "Remove separators"
      // with an empty separators list fails here.
      valid = false;
      errorMsg = "You need to enter some filter tags for these filter options.";
    }
    // **********************
    // Check word order value
    // **********************
    if (valid &&
        (wordOrder == null || wordOrder.isEmpty()) &&
        (filterOptions.contains("Reorder to list (keep all)") ||
         filterOptions.contains("Reorder to list (keep list only)") ||
         filterOptions.contains("Reorder to list nested (keep all)") ||
         filterOptions.contains("Reorder to list nested (keep list only)"))
    ) {
      // Any one of the four reorder options needs a non-null, non-empty word order.
      valid = false;
      errorMsg = "You need to enter a word sort order for these filter options.";
    }
    // ****************************
    // Check word list file loaded
    // ****************************
    if (valid &&
        wordFile == null &&
        filterTerm == null &&
        (filterOptions.contains("Remove words") ||
         filterOptions.contains("Keep only words") ||
         filterOptions.contains("Remove lines with (exactly)") ||
         filterOptions.contains("Remove lines that contain") ||
         filterOptions.contains("Remove lines that start with") ||
         filterOptions.contains("Keep lines with (exactly)") ||
         filterOptions.contains("Keep lines that contain") ||
         filterOptions.contains("Keep lines that start with"))
    ) {
      // Either a word file or a single filter term satisfies all eight word and line options
      // listed.
      valid = false;
      errorMsg = "You need to enter a word file list for these filter options.";
    }
    // *****************************
    // Check tag values have been submitted
    // *****************************
    if (valid &&
        tagName == null &&
        (filterOptions.contains("Surround selected text with tag") ||
         filterOptions.contains("Surround each line with tag") ||
         filterOptions.contains("Surround specific lines with tag"))
    ) {
      // All three surround options need a tag name, so this check runs before the word value check
      // for specific lines.
      valid = false;
      errorMsg = "You need to supply XML tag names for these filter options.";
    }
    // ***************************************************
    // Now check word value has been supplied, if needed
    // ***************************************************
    if (valid &&
        wordValue == null &&
        filterOptions.contains("Surround specific lines with tag")
    ) {
      // Only "Surround specific lines with tag" needs wordValue, and its tag name has already
      // passed the check above.
      valid = false;
      errorMsg = "You need to enter a word value for these filter options.";
    }
    // **************************************
    // Also check both attributes have values
    // **************************************
    if (valid &&
        (tagName == null || attributeName == null) &&
        filterOptions.contains("Text to attribute")
    ) {
      // "Text to attribute" fails if either the tag name or the attribute name is null.
      valid = false;
      errorMsg = "You need to enter both a tag name and attribute name for these filter options.";
    }
    // *****************************************************
    // Check both replacement words have been supplied
    // *****************************************************
    if (valid &&
        (wordValue == null || wordValue2 == null) &&
        filterOptions.contains("Replace word1 with word2")
    ) {
      // The replace option fails if either of the two words is null.
      valid = false;
      errorMsg = "You need to enter two word values for these filter options.";
    }
    // *****************************************
    // Check truncate char has been entered, if needed
    // *****************************************
    if (valid &&
        truncateCharacter == null &&
        filterOptions.contains("Truncate, keep to first character")
    ) {
      valid = false;
      errorMsg = "You need to enter a valid truncation character for these filter options.";
    }
    // ***************************************
    // Check line width has been entered, if needed
    // ***************************************
    if (valid &&
        lineWidth <= 0 &&
        (filterOptions.contains("Reformat to new width (no other separators)") ||
         filterOptions.contains("Remove lines smaller than"))
    ) {
      // A width of zero or below fails; for example, a width of 0 with "Remove lines smaller than"
      // fails.
      valid = false;
      errorMsg = "You need to enter a positive line width for these filter options.";
    }
    // ***************************************
    // Check for at least one selected row,
    // for search option to run correctly.
    // ***************************************
    if (valid &&
        (selectedRows == null || selectedRows.isEmpty()) &&
        (filterOptions.contains("Find next lines with") ||
         filterOptions.contains("Find next lines that contain"))
    ) {
      // Both find options start from rows that are already selected, so a null or empty selection
      // fails.
      valid = false;
      errorMsg = "You need to have rows already selected for this filter option.";
    }
    // A false result means getErrorMsg returns the message of the first check that failed.
    return valid;
  }

  public String getErrorMsg() {
    // Returns null after a call that passed, or before any check has run.
    return errorMsg;
  }
}
