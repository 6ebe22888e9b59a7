/*
 * Log channel that prints both messages and errors to standard error; it has nothing to create.
 */
package org.belnotor.channel;

public class StdErrChannel extends LogChannel {
	
	public StdErrChannel() {
		createLogChannel();
	}
	
	@Override
	protected void createLogChannel() {}
	
	@Override
	public void writeMessage(final String message) {
		System.err.println(message);
	}
	
	@Override
	public void writeError(final String message) {
		System.err.println(message);
	}
	
}
