package org.drarevo.licence;

import javax.swing.JFrame;

import org.belnotor.Logger;

/**
 * Class : LicenceFactory.java </p>
 * <p/>
 * Description: 
 * This is the parent licence factory
 *
 */
public abstract class LicenceFactory {

  protected static Logger logger;
  private static LicenceFactory licenceFactory = null;

  /**
   * Get the singleton licence factory
   * @return the found licence factory instance
   */
  public static LicenceFactory getInstance() {
    // Null until setLicenceFactory has been called.
    return licenceFactory;
  }

  /**
   * Set the licence factory for abstract use
   * @param licenceFactory The new licence factory instance
   */
  public static void setLicenceFactory(LicenceFactory licenceFactory) {
    // The first non-null factory wins; later calls are ignored and cannot replace it.
    if (LicenceFactory.licenceFactory == null)
      LicenceFactory.licenceFactory = licenceFactory;
  }

  /**
   * Get a new licence box
   * @param owner is the parent GUI
   * @return the licence box instance
   */
  public abstract LicenceBox getNewLicenceBox(JFrame owner);
}
