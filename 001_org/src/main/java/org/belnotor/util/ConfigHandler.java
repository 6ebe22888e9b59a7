/*
 * Holds the static paths of the logger config file and the log folder, each of which can be set
 * once. getConfigFile tries the set path first, then ./config/logger.config, then
 * ../config/logger.config, and returns null if none of them exists.
 */
package org.belnotor.util;

import java.io.File;

public class ConfigHandler {
	
	private static final int	DEFAULTFILESIZE	= 10000;	// Default log file size.
	
	private static final String LOGCONFIG   	 	= "./config/logger.config";
	private static final String LOGCONFIG2 			= "../config/logger.config";
	
	private static String configFilePath				= null;
	private static String logFolderPath						= null;
	
	/**
	 * Works only while no path is set. If the file is missing, the path is cleared so a later call
	 * can try again.
	 */
	public static boolean setConfigFolderPath(final String configFolderPath) {
		if (configFilePath == null) {
			try {
				File configFile = new File(configFolderPath);
				configFilePath = (configFile.getPath() + "/logger.config");
				configFile = new File(configFilePath);
				if ((configFile.exists())) {
					return true;
				}
			} catch (final Exception e) {
				// Do nothing.
			}
			configFilePath = null;
		}
		return false;
	}
	
	/**
	 * A failed first call still sets "." as the folder, so every later call returns false without
	 * changing anything.
	 */
	public static boolean setLogFolderPath(final String thisLogFolderPath) {
		if (logFolderPath == null) {
			try {
				File logFile = new File(thisLogFolderPath);
				if (logFile.exists()) {
					logFolderPath = thisLogFolderPath;
					return true;
				}
			} catch (final Exception e) {
				// Do nothing.
			}
			logFolderPath = ".";
		}
		return false;
	}
	
	public static int getDefaultFileSize() {
		return DEFAULTFILESIZE;
	}
	
	protected static File getConfigFile() {
		if (configFilePath != null) {
			try {
				File configFile = new File(configFilePath);
				if ((configFile.exists())) {
					return configFile;
				}
			} catch (final Exception e) {
				// Do nothing.
			}
		}
		try {
			File configFile = new File(LOGCONFIG);
			if ((configFile.exists())) {
				return configFile;
			}
		} catch (final Exception e) {
			// Do nothing.
		}
		try {
			File configFile = new File(LOGCONFIG2);
			if ((configFile.exists())) {
				return configFile;
			} else {
				return null;
			}
		} catch (final Exception e) {
			return null;
		}
	}
	
	/**
	 * Falls back to the current directory when no folder was set.
	 */
	protected static String getLogFolder() {
		if (logFolderPath == null) {
			return ".";
		} else {
			return logFolderPath;
		}
	}
	
}
