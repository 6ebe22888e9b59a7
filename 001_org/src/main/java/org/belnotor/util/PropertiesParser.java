package org.belnotor.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Properties;

import org.belnotor.channel.FileChannel;
import org.belnotor.channel.LogChannel;
import org.belnotor.channel.StdErrChannel;
import org.belnotor.channel.StdOutChannel;

/**
 * Utility for parsing log configurations that have been set in the config file.
 */
public class PropertiesParser {

	/**
	 * Every line of this heading starts with '#', so Properties.load reads it back as comments and
	 * it adds no keys when written ahead of the settings.
	 */
	private static final String HEADING =
		"##################################################################################################################\n" + 
		"#\n" +
		"# This file is a configuration file for the logger jlog2. Note that the declared values are not case sensitive.\n" +
		"#\n" +
		"# LOG CHANNELS\n" +
		"# The logger allows logging to the default log channels standard output (O), standard error (E), or a file (F)\n" +
		"#\n" +
		"# Declare the standard channels by specifying the representing characters, for example:\n" +
		"#\t\t1. To log to a file and standard output the instruction is: log.channels = FO\n" +
		"#\t\t2. To debug to a file and standard error the instruction is: debug.channels = FE\n" +
		"#\n" +
		"# The logger can then also log to user defined loggers that are written as part of the code\n" +
		"# and manually added to the logger when the code is initialised. See the documentation for details on this.\n" +
		"#\n" +
		"#\n" +
		"# FILE SIZE\n" +
		"# Each log file has a maximum size as specified by the file size property. This is the maximum number of lines\n" +
		"# allowed in the log file.\n" +
		"#\n" +
		"# Declare the file sizes as follows:\n" +
		"#\t\t1. To log to a file with a maximum number of 100000 lines the instruction is: log.file.size = 100000\n" +
		"#\t\t2. To debug to a file with a maximum number of 10000 lines the instruction is: debug.file.size = 10000\n" +
		"#\n" +
		"# You can also save earlier versions of the log file that would otherwise be overwritten when the maximum size\n" +
		"# is reached. The number of previous files that you keep is declared by the backup property.\n" +
		"#\n" +
		"# Declare the number of backup files to keep as follows:\n" +
		"#\t\t1. log.file.backup = 5 means to keep 5 earlier versions of the log file. These are always the most recent earlier versions.\n" +
		"#\t\t2. debug.file.backup = 1 means to keep one earlier version of the debug file. This is always the most recent earlier version.\n" +
		"#\n" +
		"#\n" +
		"# LOG LEVELS\n" +
		"# Logging can be declared at different levels representing different levels of importance.\n" +
		"# The levels available in order are: All, Info, Warn, Error, Severe, Message\n" +
		"#\n" +
		"# Declare the level for each logger as follows:\n" +
		"#\t\t1. To log to a level of info or higher (Info, Warn, Error, Severe): log.level = Info\n" +
		"#\t\t2. To debug to a level of error or higher (Error, Severe): debug.level = Error\n" +
		"#\n" +
		"# The following additional conditions apply:\n" +
		"#\t\t1. When specifying the level in the config file, the 'All' level specifies to log everything.\n" +
		"#\t\t2. When declaring the log level in your code, the 'LoggerHandler.MESSAGE' level specifies to log the message\n" +
		"#\t\t\tno matter what level is set in the config file. The 'Message' level means to always output the\n" +
		"#\t\t\tmessage, even if it is not associated with any specific problem or level, for example.\n" +
		"#\n" +
		"##################################################################################################################";
	
	
	
	// the properties for the current configuration
	private Properties props;
	
	
	
	/**
	 * The config file is read once, here. A later edit to the file is only seen by a new parser.
	 */
	public PropertiesParser() throws Exception {
		loadProperties();
	}


	
	/**
	 * Loads the config file properties into memory.
	 * 
	 * @throws Exception
	 */
	private void loadProperties() throws Exception {
		FileInputStream inputFile = null;
		


		// A missing config file, an unreadable one and a parse failure all end with an empty
		// property set. Every channel method below then treats them alike and adds or removes
		// nothing.
		props = new Properties();
		try {
			if (ConfigHandler.getConfigFile() != null) {
				inputFile = new FileInputStream(ConfigHandler.getConfigFile());
				props.load(inputFile);
			} else {
				// use defaults
				props = new Properties();
			}
		} catch (Exception ex) {
			// use defaults
			props = new Properties();
		} finally {
			// The stream is closed whether or not loading succeeded. An exception from close is
			// not caught, so it escapes the constructor.
			if (inputFile != null) {
				inputFile.close();
			}
		}
	} // end loadProperties
	
	
	
	/**
	 * Gets the loaded properties for the logger configuration.
	 * 
	 * @return The properties.
	 */
	public Properties getProperties() {
		// This is the object held by this parser, not a copy. Changes made through it are seen by
		// later calls to initialiseChannels and resetChannels.
		return props;
	} // end getProperties
	
	
	
	/**
	 * Expands the list of log channels with the combination of default log channels and user defined channels
	 * that are loaded from the setting configurations.
	 * 
	 * @param logChannels
	 * @param debugChannels
	 * 
	 * @throws Exception
	 */
	public void initialiseChannels(HashMap<String, LogChannel> logChannels, HashMap<String, LogChannel> debugChannels)
		throws Exception {
		
		// Channel letters are matched anywhere in the lowercased value, so "FO", "of" and "o,f"
		// all enable the same channels. Keys are fixed as "std.out", "std.err" and "std.file", and
		// resetChannels relies on the same names. A put replaces any channel already stored under
		// that key. Without a channels key the matching map is left untouched.
		LogChannel nextChannel;
		String defaultChannels;
		String filePath;
		int fileSize;
		int backupNumber;
		String nextProperty;
		
		
		
		// initialise settings for default log channels
		if (props.containsKey("log.channels")) {
			// this is the process for the log
			defaultChannels = props.getProperty("log.channels").toLowerCase();
			
			// check for standard out channel
			if (defaultChannels.contains("o")) {
				// the user is logging to std out
				nextChannel = new StdOutChannel();
				logChannels.put("std.out", nextChannel);
			}
			
			// check for standard err channel
			if (defaultChannels.contains("e")) {
				// the user is logging to std err
				nextChannel = new StdErrChannel();
				logChannels.put("std.err", nextChannel);
			}
			
			// check for file channel
			if (defaultChannels.contains("f")) {
				// the user is logging to a file
				if (props.containsKey("log.file.path")) {
					// need to retrieve the remaining parameters
					filePath = ConfigHandler.getLogFolder() + "/" + props.getProperty("log.file.path");
					// This is reached only when log.file.path is set; an "f" without a path
					// creates no file channel. A size or backup value that is not an integer
					// throws NumberFormatException out of this method, and channels already put
					// stay in the map.
					if (props.containsKey("log.file.size")) {
						nextProperty = props.getProperty("log.file.size");
						fileSize = Integer.parseInt(nextProperty);
					} else {
						// set the default value
						fileSize = ConfigHandler.getDefaultFileSize();
					}
					if (props.containsKey("log.file.backup")) {
						nextProperty = props.getProperty("log.file.backup");
						backupNumber = Integer.parseInt(nextProperty);
					} else {
						// A missing backup count becomes 0, while a missing size falls back to the
						// configured default.
						backupNumber = 0;
					}
					
					nextChannel = new FileChannel(filePath, fileSize, backupNumber);
					logChannels.put("std.file", nextChannel);
				}
			}
		}
		
		
		
		// initialise settings for default debug channels
		if (props.containsKey("debug.channels")) {
			// this is the process for the debug log
			defaultChannels = props.getProperty("debug.channels").toLowerCase();
			
			// check for standard out channel
			if (defaultChannels.contains("o")) {
				// the user is logging to std out
				nextChannel = new StdOutChannel();
				debugChannels.put("std.out", nextChannel);
			}
			
			// check for standard err channel
			if (defaultChannels.contains("e")) {
				// the user is logging to std err
				nextChannel = new StdErrChannel();
				debugChannels.put("std.err", nextChannel);
			}
			
			// check for file channel
			if (defaultChannels.contains("f")) {
				// the user is debugging to a file
				if (props.containsKey("debug.file.path")) {
					// need to retrieve the remaining parameters
					filePath = ConfigHandler.getLogFolder() + "/" + props.getProperty("debug.file.path");
					// These are the same rules as the log file above: the path is required,
					// non-integer values throw, and a missing backup count means 0.
					if (props.containsKey("debug.file.size")) {
						nextProperty = props.getProperty("debug.file.size");
						fileSize = Integer.parseInt(nextProperty);
					} else {
						// set the default value
						fileSize = ConfigHandler.getDefaultFileSize();
					}
					if (props.containsKey("debug.file.backup")) {
						nextProperty = props.getProperty("debug.file.backup");
						backupNumber = Integer.parseInt(nextProperty);
					} else {
						backupNumber = 0;
					}
					
					nextChannel = new FileChannel(filePath, fileSize, backupNumber);
					debugChannels.put("std.file", nextChannel);
				}
			}
		}
		
	}
	
	
	
	/**
	 * Resets the file channels of the the list of log channels with the combination of default log channels and
	 * user defined channels that are loaded from the setting configurations.
	 * 
	 * @param logChannels
	 * @param debugChannels
	 */
	public void resetChannels(HashMap<String, LogChannel> logChannels, HashMap<String, LogChannel> debugChannels)
		throws Exception {
		
		// Unlike initialiseChannels, this keeps channel objects already in the maps and removes
		// those whose letter is gone, so it can run repeatedly on the same maps. When the channels
		// key itself is absent, nothing is added or removed.
		LogChannel nextChannel;
		String defaultChannels;
		String filePath;
		int fileSize;
		int backupNumber;
		String nextProperty;
		
		
		
		// setting the default log channels
		if (props.containsKey("log.channels")) {
			// this is the process for the log
			defaultChannels = props.getProperty("log.channels").toLowerCase();
			
			// check for standard out channel
			if (defaultChannels.contains("o")) {
				// the user is logging to std out
				// check whether this channel is already set
				if (!logChannels.containsKey("std.out")) {
					// need to add the new channel
					nextChannel = new StdOutChannel();
					logChannels.put("std.out", nextChannel);
				}
			} else {
				// the standard out channel is no longer used
				logChannels.remove("std.out");
			}
			
			// check for standard err channel
			if (defaultChannels.contains("e")) {
				// the user is logging to std err
				// check whether this channel is already set
				if (!logChannels.containsKey("std.err")) {
					// need to add the new channel
					nextChannel = new StdErrChannel();
					logChannels.put("std.err", nextChannel);
				}
			} else {
				// the standard error channel is no longer used
				logChannels.remove("std.err");
			}
			
			// check for file channel
			if (defaultChannels.contains("f")) {
				// the user is logging to a file
				if (props.containsKey("log.file.path")) {
					// need to retrieve the remaining parameters
					filePath = ConfigHandler.getLogFolder() + "/" + props.getProperty("log.file.path");
					// An existing file channel only receives the new size and backup count; a
					// changed path is not applied to it. The reset branch casts, so whatever is
					// stored under "std.file" must be a FileChannel. When "f" is set but the path
					// key is missing, an existing file channel is neither reset nor removed.
					if (props.containsKey("log.file.size")) {
						nextProperty = props.getProperty("log.file.size");
						fileSize = Integer.parseInt(nextProperty);
					} else {
						// set the default value
						fileSize = ConfigHandler.getDefaultFileSize();
					}
					if (props.containsKey("log.file.backup")) {
						nextProperty = props.getProperty("log.file.backup");
						backupNumber = Integer.parseInt(nextProperty);
					} else {
						backupNumber = 0;
					}
					
					// check whether this channel is already set
					if (!logChannels.containsKey("std.file")) {
						// need to add the new channel
						nextChannel = new FileChannel(filePath, fileSize, backupNumber);
						logChannels.put("std.file", nextChannel);
					} else {
						// resetting the existing file channel
						nextChannel = logChannels.get("std.file");
						((FileChannel) nextChannel).resetChannel(fileSize, backupNumber);
					}
				}
				
			} else {
				// the file channel is no longer used
				logChannels.remove("std.file");
			}
		}
		
		
		
		// setting the default debug channels
		if (props.containsKey("debug.channels")) {
			// this is the process for the debug log
			defaultChannels = props.getProperty("debug.channels").toLowerCase();
			
			// check for standard out channel
			if (defaultChannels.contains("o")) {
				// the user is logging to std out
				// check whether this channel is already set
				if (!debugChannels.containsKey("std.out")) {
					// need to add the new channel
					nextChannel = new StdOutChannel();
					debugChannels.put("std.out", nextChannel);
				}
			} else {
				// the standard out channel is no longer used
				debugChannels.remove("std.out");
			}
			
			// check for standard err channel
			if (defaultChannels.contains("e")) {
				// the user is logging to std err
				// check whether this channel is already set
				if (!debugChannels.containsKey("std.err")) {
					// need to add the new channel
					nextChannel = new StdErrChannel();
					debugChannels.put("std.err", nextChannel);
				}
			} else {
				// the standard error channel is no longer used
				debugChannels.remove("std.err");
			}
			
			// check for file channel
			if (defaultChannels.contains("f")) {
				// the user is logging to a file
				if (props.containsKey("debug.file.path")) {
					// need to retrieve the remaining parameters
					filePath = ConfigHandler.getLogFolder() + "/" + props.getProperty("debug.file.path");
					// The debug file follows the same rules as the log file above.
					if (props.containsKey("debug.file.size")) {
						nextProperty = props.getProperty("debug.file.size");
						fileSize = Integer.parseInt(nextProperty);
					} else {
						// set the default value
						fileSize = ConfigHandler.getDefaultFileSize();
					}
					if (props.containsKey("debug.file.backup")) {
						nextProperty = props.getProperty("debug.file.backup");
						backupNumber = Integer.parseInt(nextProperty);
					} else {
						backupNumber = 0;
					}
					
					// check whether this channel is already set
					if (!debugChannels.containsKey("std.file")) {
						// need to add the new channel
						nextChannel = new FileChannel(filePath, fileSize, backupNumber);
						debugChannels.put("std.file", nextChannel);
					} else {
						// resetting the existing file channel
						nextChannel = debugChannels.get("std.file");
						((FileChannel) nextChannel).resetChannel(fileSize, backupNumber);
					}
				}
			} else {
				// the file channel is no longer used
				debugChannels.remove("std.file");
			}
		}
		
	}
	
	
	
	/**
	 * Write the configuration to file
	 */
	public void writeToFile(Properties newProps) throws Exception {
		// Only these ten keys are written, in this fixed order and with values trimmed. Any other
		// key in newProps is dropped. A key absent from newProps is left out rather than kept from
		// the old file. This writes the file only; the properties this parser loaded stay as they
		// were.
		FileOutputStream outputFile = null;
		String logProps;
		String nextProperty;
		
		
		
		// A blank line separates the heading from the first key.
		logProps = HEADING + "\n\n";
		try {
			// open the config file for writing
			outputFile = new FileOutputStream(ConfigHandler.getConfigFile());
			
			if (newProps.containsKey("log.channels")) {
				nextProperty = newProps.getProperty("log.channels");
				logProps = logProps + "log.channels" + " = " + nextProperty.trim() + "\n";
			}
			
			if (newProps.containsKey("debug.channels")) {
				nextProperty = newProps.getProperty("debug.channels");
				logProps = logProps + "debug.channels" + " = " + nextProperty.trim() + "\n";
			}
			
			if (newProps.containsKey("log.level")) {
				nextProperty = newProps.getProperty("log.level");
				logProps = logProps + "log.level" + " = " + nextProperty.trim() + "\n";
			}
			
			if (newProps.containsKey("log.file.path")) {
				nextProperty = newProps.getProperty("log.file.path");
				logProps = logProps + "log.file.path" + " = " + nextProperty.trim() + "\n";
			}

			if (newProps.containsKey("log.file.size")) {
				nextProperty = newProps.getProperty("log.file.size");
				logProps = logProps + "log.file.size" + " = " + nextProperty.trim() + "\n";
			}

			if (newProps.containsKey("log.file.backup")) {
				nextProperty = newProps.getProperty("log.file.backup");
				logProps = logProps + "log.file.backup" + " = " + nextProperty.trim() + "\n";
			}

			if (newProps.containsKey("debug.level")) {
				nextProperty = newProps.getProperty("debug.level");
				logProps = logProps + "debug.level" + " = " + nextProperty.trim() + "\n";
			}

			if (newProps.containsKey("debug.file.path")) {
				nextProperty = newProps.getProperty("debug.file.path");
				logProps = logProps + "debug.file.path" + " = " + nextProperty.trim() + "\n";
			}

			if (newProps.containsKey("debug.file.size")) {
				nextProperty = newProps.getProperty("debug.file.size");
				logProps = logProps + "debug.file.size" + " = " + nextProperty.trim() + "\n";
			}

			if (newProps.containsKey("debug.file.backup")) {
				nextProperty = newProps.getProperty("debug.file.backup");
				logProps = logProps + "debug.file.backup" + " = " + nextProperty.trim() + "\n";
			}
						
			// getBytes encodes with the platform default charset.
			outputFile.write(logProps.getBytes());
		} finally {
			// The file is closed even when the write throws.
			if (outputFile != null) {
				outputFile.close();
			}
		}
	}
	
	
	
} // end class PropertiesParser
