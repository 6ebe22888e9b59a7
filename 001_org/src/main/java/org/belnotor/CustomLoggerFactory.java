package org.belnotor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.belnotor.channel.LogChannel;
import org.belnotor.channel.StdErrChannel;
import org.belnotor.util.LogConst;
import org.belnotor.util.PropertiesParser;

/**
 * The logger factory of the application: channels and levels come from the logger configuration file.
 * Without a configuration that names log channels, messages go to standard error.
 */
public class CustomLoggerFactory extends LoggerFactory {
	
	public CustomLoggerFactory() throws Exception {
		logChannels = new HashMap<String, LogChannel>();
		debugChannels = new HashMap<String, LogChannel>();
		propsParser = new PropertiesParser();
		// The channels are filled from the configuration before its properties are read.
		propsParser.initialiseChannels(logChannels, debugChannels);
		final Properties props = propsParser.getProperties();
		// The standard error channel is added only when the LOGCHANNELS key is absent; a key that
		// is present, even if empty, adds no fallback.
		if (!props.containsKey(LogConst.LOGCHANNELS)) {
			logChannels.put(LogConst.STDERRID, new StdErrChannel());
		}
		// A missing level defaults to ALL, which writes every level; the trim keeps spaces in the
		// file from breaking the level match.
		setLogLevel(props.getProperty(LogConst.LOGLEVEL, LoggerHandler.ALL).trim());
		setDebugLevel(props.getProperty(LogConst.DEBUGLEVEL, LoggerHandler.ALL).trim());
	}
	
	@Override
	public Logger getLoggerInstance(final String className) {
		// A new Logger is made on every call, so a debug flag set on one instance is not seen by
		// another.
		return new Logger(className);
	}
	
	@Override
	protected ArrayList<LogChannel> getLogChannels() {
		return new ArrayList<LogChannel>(logChannels.values());
	}
	
	@Override
	protected ArrayList<LogChannel> getDebugChannels() {
		return new ArrayList<LogChannel>(debugChannels.values());
	}
	
}
