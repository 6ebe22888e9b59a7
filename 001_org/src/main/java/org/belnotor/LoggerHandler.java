/*
 * Static helpers that send log and debug output through the one LoggerFactory instance. Each call
 * formats the text, checks its level against the factory's log or debug level, then passes it to
 * every channel the factory holds: stack traces go through writeError, other text through
 * writeMessage. Debug calls write only when the logger's debug flag is set. Nothing is written
 * while there is no factory instance.
 */
package org.belnotor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.belnotor.channel.LogChannel;

/**
 * Static entry to the logger: finds the logger of a class and writes messages to the channels of the logger factory.
 */
public class LoggerHandler {
	
	// The levels in order of importance; MESSAGE is always written.
	public static final String ALL = "All";
	public static final String INFO = "Info";
	public static final String WARN = "Warn";
	public static final String ERROR = "Error";
	public static final String SEVERE = "Severe";
	public static final String MESSAGE = "Message";
	
	/**
	 * Lower-case copies of the level names in rank order. A level's position is its rank, so this
	 * order decides what passes isLogged.
	 */
	private static final List<String> LEVELS = Arrays.asList("all", "info", "warn", "error", "severe", "message");
	
	/**
	 * Gets the logger of a class; never null, as it runs in static initialisers.
	 */
	public static Logger getLogger(final String className) {
		final LoggerFactory factory = LoggerFactory.getInstance();
		if (factory != null) {
			final Logger logger = factory.getLoggerInstance(className);
			if (logger != null) {
				return logger;
			}
		}
		// The fallback logger has debug off, because a new Logger's flag starts false.
		return new Logger(className);
	}
	
	public static void logMessage(final Logger logger, final String level, final String methodName, final String message) {
		// Unlike the other entry points, this one swallows any exception thrown by a channel.
		try {
			write(getChannels(false), level, LoggerFactory.getLogLevel(), format(logger, level, methodName, message), false);
		} catch (final Exception e) {
			// Logging never stops the caller.
		}
	}
	
	public static void logError(final Logger logger, final String level, final Throwable error) throws Exception {
		write(getChannels(false), level, LoggerFactory.getLogLevel(), format(logger, level, null, stackTrace(error)), true);
	}
	
	public static void debugMessage(final Logger logger, final String level, final String methodName, final String message) throws Exception {
		if (logger.getDebug()) {
			write(getChannels(true), level, LoggerFactory.getDebugLevel(), format(logger, level, methodName, message), false);
		}
	}
	
	public static void debugError(final Logger logger, final String level, final Throwable error) throws Exception {
		if (logger.getDebug()) {
			write(getChannels(true), level, LoggerFactory.getDebugLevel(), format(logger, level, null, stackTrace(error)), true);
		}
	}
	
	/**
	 * A message is written when its level is at or above the configured one; MESSAGE always is.
	 */
	public static boolean isLogged(final String level, final String configuredLevel) {
		if ((level == null) || (configuredLevel == null)) {
			return true;
		}
		// Example: Warn against a configured Info gives 2 >= 1, so it is written; Info against
		// Error gives 1 >= 3, so it is dropped. An unknown level ranks -1, so an unknown message
		// level is dropped under any known setting, while an unknown configured level lets
		// everything through.
		return LEVELS.indexOf(level.toLowerCase()) >= LEVELS.indexOf(configuredLevel.toLowerCase());
	}
	
	private static HashMap<String, LogChannel> getChannels(final boolean debug) {
		final LoggerFactory factory = LoggerFactory.getInstance();
		if (factory == null) {
			return null;
		}
		return (debug ? factory.getAllDebugChannels() : factory.getAllLogChannels());
	}
	
	private static void write(final HashMap<String, LogChannel> channels, final String level, final String configuredLevel,
			final String text, final boolean error) throws Exception {
		// A null channel map means there is no factory, so the text is silently dropped.
		if ((channels == null) || !isLogged(level, configuredLevel)) {
			return;
		}
		for (LogChannel channel : channels.values()) {
			if (error) {
				channel.writeError(text);
			} else {
				channel.writeMessage(text);
			}
		}
	}
	
	private static String format(final Logger logger, final String level, final String methodName, final String message) {
		// Example: level Warn, class Foo, method run and message x give "[Warn] Foo.run: x". The
		// stack-trace calls pass no method and give "[Warn] Foo: ...".
		return "[" + level + "] " + logger.getClassName() + ((methodName != null) ? ("." + methodName) : "") + ": " + message;
	}
	
	private static String stackTrace(final Throwable error) {
		final StringWriter writer = new StringWriter();
		error.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
	
}
