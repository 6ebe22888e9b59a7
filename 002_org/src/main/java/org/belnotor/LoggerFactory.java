package org.belnotor;

import java.util.ArrayList;
import java.util.HashMap;

import org.belnotor.channel.LogChannel;
import org.belnotor.util.PropertiesParser;

/**
 * The Class LoggerFactory.
 */
public abstract class LoggerFactory
{

    /** The props parser. */
    protected static PropertiesParser propsParser;

    /** The log channels. */
    protected HashMap<String, LogChannel> logChannels;

    /** The debug channels. */
    protected HashMap<String, LogChannel> debugChannels;

    /** The log level. */
    protected static String logLevel;

    /** The debug level. */
    protected static String debugLevel;

    /** The instance. */
    private static volatile LoggerFactory instance = null;

    /**
     * Sets the logger factory.
     * 
     * @param thisLoggerFactory
     *            the new logger factory
     */
    public static void setLoggerFactory(final LoggerFactory thisLoggerFactory)
    {
        // Only the first non-null factory is kept, and later calls are silently ignored. Passing
        // null leaves the slot open for a later call.
        if (instance == null)
        {
            synchronized (LoggerFactory.class)
            {
                // Checked again under the lock so that two racing callers cannot both assign. The
                // volatile field lets the unlocked check see a completed write.
                if (instance == null)
                    instance = thisLoggerFactory;
            }
        }
    }

    /**
     * Gets the single instance of LoggerFactory.
     * 
     * @return single instance of LoggerFactory
     */
    public static LoggerFactory getInstance()
    {
        // Returns null until setLoggerFactory has been called with a non-null factory.
        return instance;
    }

	/**
	 * Gets the logger instance.
	 *
	 * @param className            the class name
	 * @return the logger instance
	 */
    public abstract Logger getLoggerInstance(String className);

    /**
     * Gets the log channels.
     * 
     * @return the log channels
     */
    protected abstract ArrayList<LogChannel> getLogChannels();

    /**
     * Gets the debug channels.
     * 
     * @return the debug channels
     */
    protected abstract ArrayList<LogChannel> getDebugChannels();

    /**
     * Reset channels.
     *
     * @throws Exception the exception
     */
    public void resetChannels() throws Exception
    {
        // Each reset replaces the parser held in a static field, which every factory instance
        // shares.
        propsParser = new PropertiesParser();

        // The parser receives the live maps of this instance, so any changes it makes appear
        // through getAllLogChannels and getAllDebugChannels.
        propsParser.resetChannels(logChannels, debugChannels);
    }

    /**
     * Gets the all log channels.
     * 
     * @return the all log channels
     */
    public HashMap<String, LogChannel> getAllLogChannels()
    {
        return logChannels;
    }

    /**
     * Gets the all debug channels.
     * 
     * @return the all debug channels
     */
    public HashMap<String, LogChannel> getAllDebugChannels()
    {
        return debugChannels;
    }

    /**
     * Sets the log level.
     * 
     * @param theLogLevel
     *            the new log level
     */
    public static void setLogLevel(final String theLogLevel)
    {
        // The level is static, so it applies to every factory and not just the current instance.
        logLevel = theLogLevel;
    }

    /**
     * Gets the log level.
     * 
     * @return the log level
     */
    public static String getLogLevel()
    {
        return logLevel;
    }

    /**
     * Sets the debug level.
     * 
     * @param theDebugLevel
     *            the new debug level
     */
    public static void setDebugLevel(final String theDebugLevel)
    {
        debugLevel = theDebugLevel;
    }

    /**
     * Gets the debug level.
     * 
     * @return the debug level
     */
    public static String getDebugLevel()
    {
        return debugLevel;
    }

}
