package org.drarevo.licence;

import javax.swing.JFrame;

/**
 * Class : WordFilterLicenceFactory.java </p>
 * <p/>
 * Description:
 * This is the child implemented licence factory for the word filter
 *
 */
public final class WordFilterLicenceFactory
    extends LicenceFactory
{
  /**
   * These statics hide the parent's fields, so setting the factory here leaves
   * LicenceFactory.getInstance unchanged.
   */
  private static LicenceFactory licenceFactory = null;
  private static WordFilterLicenceBox licenceBox = null;

  /**
   * Constructor
   */
  public WordFilterLicenceFactory() {
  }

  /**
   * Get the singleton licence factory
   * @return the found licence factory instance
   */
  public static LicenceFactory getInstance() {
    return licenceFactory;
  }

  /**
   * Set the licence factory for abstract use
   * @param licenceFactory The new licence factory instance
   */
  public static void setLicenceFactory(LicenceFactory licenceFactory) {
    if (WordFilterLicenceFactory.licenceFactory == null) {
      WordFilterLicenceFactory.licenceFactory = licenceFactory;
    }
  }

  /**
   * Get a new licence box
   * @param owner is the parent GUI
   * @return the licence box instance
   */
  public LicenceBox getNewLicenceBox(JFrame owner) {
    // One box is shared by all callers; the owner from the first call is kept and later owners are
    // ignored.
    if (licenceBox == null) {
      licenceBox = new WordFilterLicenceBox(owner);
    }
    return licenceBox;
  }
}
