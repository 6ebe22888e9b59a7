package org.drarevo.model;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class : AnalysisComparisonModel </p>
 *
 * Description: This is the base model for an analysis comparison where details
 * of an analysis comparisons can be stored and retrieved using the different
 * types of Word Filter.
 *
 */
public abstract class AnalysisComparisonModel {

  // common attributes of base model for an analysis comparison
  protected String name;
  protected ArrayList fileList;
  protected HashMap comparisons;

  /**
   * Analysis comparison base model constructor
   */
  public AnalysisComparisonModel() {
    initialiseValues();
  }

  /**
   * Initialise the analysis values
   */
  private void initialiseValues() {
    name = null;
    // Lists start empty rather than null, but setters may still store null.
    fileList = new ArrayList();
    comparisons = new HashMap();
  }

  // setter for name
  public void setName(String name) {
    this.name = name;
  }

  // getter for name
  public String getName() {
    return name;
  }

  // setter for file list
  public void setFileList(ArrayList fileList) {
    this.fileList = fileList;
  }

  /**
   * Adds the current files stored in the text compared to the file list
   * @param filePath is the path of the file to add
   * @return true or false depending on whether found
   */
  public boolean addFilePath(String filePath) {
    boolean found = false;
    if (fileList == null)
      fileList = new ArrayList();
    // Paths that differ only in case count as duplicates. Returns true only when the path was
    // added.
    for (int n = 0; !found && n < fileList.size(); n++)
      found = ((String)fileList.get(n)).equalsIgnoreCase(filePath);
    if (!found)
      fileList.add(filePath);
    return !found;
  }

  // getter for file list
  public ArrayList getFileList() {
    return fileList;
  }

  /**
   * Set the comparisons hashmap
   * @param comparisons the new comparisons
   */
  public void setComparisons(HashMap comparisons) {
    this.comparisons = comparisons;
  }

  /**
   * Get the comparisons hashmap
   * @return the comparisons
   */
  public HashMap getComparisons() {
    return comparisons;
  }

  // finalise the comparison suggestions
  public abstract void finaliseSuggestions();

  // get the analysis comparison as a string
  public abstract String analysisToString() throws Exception;

  /**
   * Format a float vector value.
   * @param value is the float value to convert
   * @return the converted float value
   */
  protected String formatValue(float value) {
    if (Float.isNaN(value))
      return "NaN";
    try {
      // Zero returns "0.0" from String.valueOf instead of a DecimalFormat pattern.
      if (value == 0)
        return String.valueOf(value);
      else if (value < 1) {
        // Mantissa below one in scientific form. Example: 0.0123 formats to ".123E-1", and the
        // prefix makes it "0.123E-1".
        DecimalFormat df = new DecimalFormat(".00###E0");
        return String.valueOf("0" + df.format(value));
      }
      else {
        // At least one and at most three decimals. Example: 12.34567 gives "12.346" and 3 gives
        // "3.0".
        DecimalFormat df = new DecimalFormat("#0.0##");
        return df.format(value);
      }
    }
    catch (Exception e) {
      // Any formatting failure is reported as "NaN", the same as a NaN input.
      return "NaN";
    }
  }

}
