/*
 * Names of configuration keys for the log and debug channel lists and for each one's file path,
 * file size, backup count and level. Also holds ids and one-letter keys for standard output,
 * standard error and file channels.
 */
package org.belnotor.util;

public class LogConst {
	
	// JLog2 configuration keys.
	
	public static final String	LOGCHANNELS			= "log.channels";
	public static final String	DEBUGCHANNELS		= "debug.channels";
	
	public static final String	LOGFILEPATH			= "log.file.path";
	public static final String	LOGFILESIZE			= "log.file.size";
	public static final String	LOGFILEBACKUP		= "log.file.backup";
	public static final String	LOGLEVEL       	= "log.level";
	
	public static final String	DEBUGFILEPATH		= "debug.file.path";
	public static final String	DEBUGFILESIZE		= "debug.file.size";
	public static final String	DEBUGFILEBACKUP	= "debug.file.backup";
	public static final String	DEBUGLEVEL       = "debug.level";
	
	
	/**
	 * The channel ids and the one-letter keys below are separate sets of values.
	 */
	public static final String	STDOUTID				= "std.out";
	public static final String	STDERRID				= "std.err";
	public static final String	STDFILEID				= "std.file";
	
	public static final String	STDOUTKEY				= "o";
	public static final String	STDERRKEY				= "e";
	public static final String	FILEKEY					= "f";
	
}
