package org.belnotor;

/**
 * A named logger: the class it logs for and whether its debug messages are written.
 */
public class Logger {
	
	private final String className;
	/**
	 * False by default, so debug messages are not written until setDebug(true).
	 */
	private boolean debug;
	
	public Logger(final String className) {
		this.className = className;
	}
	
	public String getClassName() {
		return className;
	}
	
	public void setDebug(final boolean debug) {
		this.debug = debug;
	}
	
	public boolean getDebug() {
		return debug;
	}
	
}
