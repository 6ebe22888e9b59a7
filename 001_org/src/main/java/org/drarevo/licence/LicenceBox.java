package org.drarevo.licence;

/**
 * Class : LicenceBox.java </p>
 * <p/>
 * Description: 
 * This is the parent Licence Box class
 *
 */
public abstract class LicenceBox {

  /**
   * Subclasses set this flag; checkLicenceKey in the word filter box reads it to decide whether to
   * remind.
   */
  public boolean isDemo;

  /**
   * Constructor for the licence box
   */
  public LicenceBox() {
    super();
  }

  /**
   * Get the licence message
   * @return the licence message
   * @throws Exception
   */
  public abstract String getLicenceMessage() throws Exception;

  /**
   * Check the licence key
   * @return true or false if it checks out okay
   */
  public abstract boolean checkLicenceKey();
}
