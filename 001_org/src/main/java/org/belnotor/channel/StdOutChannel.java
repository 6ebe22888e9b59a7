/*
 * Log channel that needs no setup and prints both ordinary and error messages to standard output,
 * one line each.
 */
package org.belnotor.channel;

public class StdOutChannel extends LogChannel {
	
	public StdOutChannel() {
		createLogChannel();
	}
	
	@Override
	protected void createLogChannel() {}
	
	@Override
	public void writeMessage(final String message) {
		System.out.println(message);
	}
	
	@Override
	public void writeError(final String message) {
		System.out.println(message);
	}
	
}
