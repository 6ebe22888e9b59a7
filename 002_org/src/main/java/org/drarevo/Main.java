/*
 * Starts the application: points the configuration and log folders at fixed locations, installs
 * the custom logger factory, sets the look and feel, then opens the start menu window on the Swing
 * event thread with the command-line arguments.
 */
package org.drarevo;

import java.awt.EventQueue;

import javax.swing.JFrame;
import javax.swing.UIManager;

import org.belnotor.CustomLoggerFactory;
import org.belnotor.LoggerFactory;
import org.belnotor.util.ConfigHandler;
import org.drarevo.gui.StartMenuJFrame;
import org.drarevo.util.AppConst;
import org.drarevo.util.WordFilterConst;

/**
 * Application class.<br/>
 * Runs the GUI where user sets up and carries out the lexical analysis.
 * @see org.drarevo.gui.FilterAppJFrame
 */
public final class Main {

	public static void main(String[] args) {
		try {
			ConfigHandler.setConfigFolderPath(WordFilterConst.CONFIGDIR);
			ConfigHandler.setLogFolderPath(WordFilterConst.CONFIGHOME);
			LoggerFactory.setLoggerFactory(new CustomLoggerFactory());
			try {
				// If the look and feel cannot be set, startup carries on with the default one.
				UIManager.setLookAndFeel(AppConst.getLookAndFeel());
				JFrame.setDefaultLookAndFeelDecorated(true);
			} catch (Exception exception) {
			}
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					try {
						StartMenuJFrame frame = new StartMenuJFrame(args);
						frame.setVisible(true);
					} catch (Exception exception) {
						System.exit(0);
					}
				}
			});
		} catch (Exception e) {
			System.exit(0);
		}
	}
}
