package org.drarevo.internet;

import org.velvarix.InternetFactory;
import org.velvarix.UpdatesChecker;

/**
 * Class : WordFilterInternetFactory.java </p>
 * <p/>
 * Description: 
 * This is the Word Filter Internet Factory
 *
 */
public final class WordFilterInternetFactory
    extends InternetFactory
{
  /**
   * Constructor
   */
  public WordFilterInternetFactory() {
  }

  /**
   * Get the updates checker
   * @return an updates checker
   */
  public UpdatesChecker getUpdatesChecker() {
    // Each call builds a new checker, so no result state is shared between separate update checks.
    WordFilterUpdatesChecker updatesChecker =
        new WordFilterUpdatesChecker();
    return updatesChecker;
  }


}
