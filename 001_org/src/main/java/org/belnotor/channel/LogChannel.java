package org.belnotor.channel;

// All logging actuals are done by sub-classes.
public abstract class LogChannel {
	
	/**
	 * Creates a log channel.
	 */
	protected abstract void createLogChannel() throws Exception;
	
	/**
	 * All logging add through this.
	 * @param message - Message to add.
	 * @throws Exception
	 */
	public abstract void writeMessage(final String message) throws Exception ;
	
	/**
	 * All logging add through this.
	 * @param message - Message to add.
	 * @throws Exception
	 */
	public abstract void writeError(final String message) throws Exception ;
}
