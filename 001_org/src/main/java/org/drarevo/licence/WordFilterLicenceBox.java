package org.drarevo.licence;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.belnotor.Logger;

/**
 * Class : WordFilterLicenceBox.java </p>
 * <p/>
 * Description: 
 * This is the child implemented Licence Box class, which reminds the user
 * of the professional version when running as the demo.
 *
 */
public class WordFilterLicenceBox
    extends LicenceBox
{
  private static final String USERHOME = System.getProperty("user.home");
  /**
   * Both paths are fixed when the class loads, from the user.home property at that moment.
   */
  public static final String TFFHOME = USERHOME + File.separator + "tffData";
  protected static final String REGFILE = TFFHOME +File.separator + "licenceKey.txt";
  private static final String PROFPATH =
      "http://wordfilter-vendor.example/textfilter.html";

  protected static Logger logger;

  protected JFrame mainForm;

  /**
   * Constructor for the licence box
   */
  public WordFilterLicenceBox() {
    mainForm = null;
    // Starts as a non-demo box, so no reminder shows unless isDemo is set afterwards.
    isDemo = false;
  }

  /**
   * Constructor for the licence box
   */
  public WordFilterLicenceBox(JFrame mainForm) {
    this.mainForm = mainForm;
    isDemo = false;
  }

  /**
   * Check the licence key if it exists
   * @return true or false if it checks out okay
   */
  public boolean checkLicenceKey() {
    // The key always checks out; in demo mode the modal reminder must be dismissed before this
    // returns true.
    if (isDemo) {
      // output message
      outputMessage();
    }
    return true;
  }


  /**
   * Output a message to the user that this is the demo version.
   */
  private void outputMessage() {
    // A null mainForm still shows the dialog, using Swing's default parent frame.
    JOptionPane.showMessageDialog(mainForm,
                                  "To buy the professional version, please visit " + PROFPATH,
                                  "Professional Version Reminder",
                                  JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Get the professional version licence message
   * @return the licence message to display
   * @throws Exception
   */
  public String getLicenceMessage() throws Exception {
    return "";
  }

}
