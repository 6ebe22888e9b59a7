package org.belnotor.exception;

/**
 * Its message is logged by ExceptionHandler without a stack trace.
 */
public class WriteMessageException extends Exception {
	
	// Fields.
	private final boolean useOnce; // If 'true' any calling process needs to handle this once and then reset or the handling process ends.
	
	public WriteMessageException(final String message) {
			super(message);
			useOnce = false;
	}
	
	public WriteMessageException(final String message, final boolean thisUseOnce) {
		super(message);
		useOnce = thisUseOnce;
	}
	
	/**
	 * Protected, so only this package and subclasses can read the flag.
	 */
	protected boolean getUseOnce() {
		return useOnce;
	}
	
}
