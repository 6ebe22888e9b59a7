package org.drarevo.internet;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.util.FileLoader;
import org.velvarix.UpdatesChecker;

/**
 * Class : WordFilterUpdatesChecker.java </p>
 * <p/>
 * Description:
 * This is the Word Filter Updates Checker
 *
 */
public final class WordFilterUpdatesChecker
    extends UpdatesChecker
{
  private static Logger logger =
      LoggerHandler.getLogger(WordFilterUpdatesChecker.class.getName());

  /**
   * Marker text searched for in the downloaded page; the version string sits between the end of
   * the tag containing it and the next "<".
   */
  private String updateAnchor;
  private String pageUrl;

  static {
    logger.setDebug(false);
  }

  /**
   * Constructor
   */
  public WordFilterUpdatesChecker() {
    isError = false;
    updatesAvailable = false;
    updatesMessage = null;
    this.updateAnchor = "TFF_Update_Version";
    // The system property, when set, replaces the default page location.
    this.pageUrl = System.getProperty("textflo.updates.url", "https://wordfilter-vendor.example/updates.html");
  }

  /**
   * Check for updates available
   * @param currentVersion The current version of the application
   */
  public void checkForUpdates(String currentVersion) {
    String pageText = null;
    String versionText = null;
    try {
      // Results are reset first so a reused checker never reports an earlier call's outcome.
      isError = false;
      updatesAvailable = false;
      updatesMessage = null;

      // A null page text fails at indexOf below and lands in the catch as an error.
      pageText = FileLoader.getInputStream(pageUrl);

      // the version text follows the anchor up to the next tag
      int anchorPos = pageText.indexOf(updateAnchor);
      if (anchorPos >= 0) {
        // Example: "...TFF_Update_Version\">2.1</span>" gives "2.1". With no ">" after the anchor,
        // the text from the anchor onward is compared as it stands.
        versionText = pageText.substring(anchorPos);
        int closeTagPos = versionText.indexOf(">");
        if (closeTagPos >= 0) {
          versionText = versionText.substring(closeTagPos + 1);
          int subPos = versionText.indexOf("<");
          if (subPos >= 0) {
            versionText = versionText.substring(0, subPos);
          }
        }
        // The comparison ignores case but not spaces, so surrounding whitespace counts as a new
        // version.
        if (!versionText.equalsIgnoreCase(currentVersion)) {
          updatesAvailable = true;
          updatesMessage = "New version is " + versionText +
              ", click below to upgrade";
        }
      }
      else {
        // A page without the marker is reported as an error, not as "no updates".
        isError = true;
      }
    }
    catch (Exception e) {
      isError = true;
      LoggerHandler.logMessage(logger, "Error", "checkForUpdates",
                               e.getMessage());
    }
  }

  /**
   * Is there an error, did we not get the page
   * @return true or false if no error
   */
  public boolean isError() {
    return isError;
  }

  /**
   * Check if any updates available
   * @return true or false if no updates
   */
  public boolean updatesAvailable() {
    return updatesAvailable;
  }

  /**
   * Get the updates message
   * @return the message describing the updates
   */
  public String getUpdatesMessage() {
    return updatesMessage;
  }
}
