/*
 * Installs a CustomLoggerFactory, then opens the StartMenuJFrame with the command-line arguments,
 * exiting with status 0 on any exception.
 */
package org.drarevo;

import org.belnotor.CustomLoggerFactory;
import org.belnotor.LoggerFactory;
import org.drarevo.gui.StartMenuJFrame;

public final class Main
{

  public static void main(String [] args)
  {
    try
    {
      LoggerFactory.setLoggerFactory(new CustomLoggerFactory());

      new StartMenuJFrame(args).setVisible(true);

    }
    catch ( Exception ex )
    {
      System.exit(0);
    }

  }

}
