package org.drarevo.model;

import java.util.ArrayList;

import org.calmebex.util.TextConst;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;

/**
 * Class : CategoryGroup </p>
 * <p/>
 * Description:
 * This is the base class for category group model where details of a
 * category group need to be stored and retrieved.  The class contains the
 * methods for storing the categories and changing them within strings.  These
 * are the different string based categories for different types of categorisable
 * entity.
 *
 */
public abstract class CategoryGroup {

  // logger
  private static Logger logger =
      LoggerHandler.getLogger(CategoryGroup.class.getName());

  static {
    // set debug to false for this logger
    logger.setDebug(false);
  }

  // common attributes of base model for a category entry
  public ArrayList categories;

  /**
   * Category group base model constructor
   */
  public CategoryGroup() {
    initialiseValues();
  }

  /**
   * Initialise the category values
   */
  private void initialiseValues() {
    // Public and mutable, so callers may replace or change the list directly.
    categories = new ArrayList();
  }

  /**
   * Convert the categories array to a string.
   *
   * @param categories is the array of categories
   * @return is the string of categories
   */
  public static String categoriesToString(String[] categories) {
    String categoryString = "";
    for (int n = 0; n < categories.length; n++) {
      // Joined with ";" and no trailing separator. Example: {"a","b"} gives "a;b", and an empty
      // array gives "".
      categoryString += categories[n];
      if (n < categories.length - 1)
        categoryString += ";";
    }
    return categoryString;
  }

  /**
   * Parse the categories from an input string.
   * @param categoryString is the string of categories
   * @return is the array of categories
   */
  public static String[] stringToCategories(String categoryString) {
    // categories can only be 3
    String[] categories = new String[3];
    // Starts at 1 so the loop runs at least once.
    int sepPos = 1;
    int categoryPos = 0;
    String nextCategory;
    while (sepPos > 0) {
      sepPos = categoryString.indexOf(";");
      // A separator at position 0 stops splitting, and the rest is stored whole as the last entry.
      if (sepPos > 0) {
        nextCategory = categoryString.substring(0, sepPos);
        categoryString = categoryString.substring(sepPos + 1);
        categories[categoryPos] = nextCategory.trim();
        categoryPos++;
      }
      else {
        // Example: "x; y ;z" gives {"x","y","z"}. Fewer parts leave null slots. A fourth part
        // throws ArrayIndexOutOfBoundsException.
        categories[categoryPos] = categoryString.trim();
      }
    }
    return categories;
  }

  /**
   * Parse the categories in an entity from an input string.
   * @param categoryString is the string of categories
   * @return is the array of categories
   */
  public static ArrayList stringToBookCategories(String categoryString) {
    // categories for a book can be many
    ArrayList categories = new ArrayList();
    int sepPos = 1;
    String nextCategory;
    while (sepPos > 0) {
      // separators inside the file prefix are skipped
      String prefix = TextConst.filePrefix(categoryString);
      if (prefix == null)
        prefix = "";
      // The prefix is worked out again on each remaining tail, and the search starts after it.
      sepPos = categoryString.indexOf(";", prefix.length());
      if (sepPos > 0) {
        nextCategory = categoryString.substring(0, sepPos);
        categoryString = categoryString.substring(sepPos + 1);
        categories.add(nextCategory.trim());
      }
      else {
        // The last part is always added, so an empty input gives a one-element list holding "".
        categories.add(categoryString.trim());
      }
    }
    return categories;
  }

}
