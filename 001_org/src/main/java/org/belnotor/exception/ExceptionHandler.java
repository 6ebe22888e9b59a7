package org.belnotor.exception;

import java.lang.reflect.InvocationTargetException;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;

public class ExceptionHandler {
	
	/**
	 * Logs the error and returns the exception for the calling process to throw.
	 * <p>
	 * This is for Exceptions with a message only. In more complex scenarios users own exception handling may need to be used.
	 * Else the exception can be thrown for the caller to handle.
	 * @param 	logger				Logger of the calling processing.
	 * @param 	level				Logging level. 
	 * @param 	methodName			Name of the calling class method/process.
	 * @param 	message				Message to add.
	 * @param 	error				Error to handle.
	 * @return	Exception		Used to end a calling streaming process.	
	 */
	public static Exception handleException(final Logger logger, final String level, final String methodName, final String message, Throwable error) {
		// Stays null only when error is null.
		Exception theException = null;
		if (error != null) {
			// Reflection targets and non-Exception throwables become one-use write message exceptions.
			if (error instanceof InvocationTargetException) {
				error = new WriteMessageException(((InvocationTargetException) error ).getTargetException().getLocalizedMessage(), true);
			} else if (!(error instanceof Exception)) {
				error = new WriteMessageException(error.getLocalizedMessage(), true);
			}
			// An EndOfException is returned unchanged and is not logged again.
			if (!(error instanceof EndOfException)) {
				String wholeMessage;
				if ((message != null) && (!message.equals(""))) {
					wholeMessage = (message + ": " + error.getLocalizedMessage());
				} else {
					wholeMessage = (error.getLocalizedMessage());
				}
				// Only the message is logged, with no stack trace.
				if (error instanceof WriteMessageException) {
					// Logging failures are swallowed so the caller still gets an exception back.
					try {
						LoggerHandler.logMessage(	logger,
																						level,
																						methodName,
																						wholeMessage);
					} catch (final Exception e) {
						// Do nothing.
					}
					// One-use becomes EndOfException, which the next handleException call passes
					// through without logging.
					if (((WriteMessageException) error).getUseOnce()) {
						theException = new EndOfException(error.getLocalizedMessage());
					} else {
						theException = (WriteMessageException) error;   
					}
				} else {
					// Other exceptions log the message and then the full error, and are returned
					// as they are.
					try {
						LoggerHandler.logMessage(	logger,
																						level,
																						methodName,
																						wholeMessage);
						LoggerHandler.logError(	logger,
																					level,
																					error);
					} catch (final Exception e) {
						// Do nothing.
					}
					theException = (Exception) error; 
				}
			} else {
				theException = (EndOfException) error;
			}
		}
		return theException;
	}
	
	/**
	 * Writes the error to the debug log if debugging is enabled for the logger.
	 * <p>
	 * This is for Exceptions with a message only. In more complex scenarios users own exception handling may need to be used.
	 * @param 	logger				Logger of the calling processing.
	 * @param 	level				Logging level. 
	 * @param 	methodName			Name of the calling class method/process.
	 * @param 	message				Message to add.
	 * @param 	error				Error to log.
	 */
	public static void  debugException(final Logger logger, final String level, final String methodName, final String message, final Throwable error) {
		// Logs nothing unless debug is on for the logger. Non-Exception throwables are skipped.
		// The logger must not be null, and error must not be null when debug is on.
		if (logger.getDebug()) {
			String wholeMessage;
			if ((message != null) && (!message.equals(""))) {
				wholeMessage = (message + ": " + error.getLocalizedMessage());
			} else {
				wholeMessage = (error.getLocalizedMessage());
			}
			if (error instanceof Exception) {
				try {
					LoggerHandler.debugMessage(	logger,
																					level,
																					methodName,
																					wholeMessage);
					LoggerHandler.debugError(	logger,
																				level,
																				error);
				} catch (final Exception e) {
					// Do nothing.
				}
			}
		}
	}
	
}
