/*
 * Checked exception that carries only a message and adds no state.
 */
package org.belnotor.exception;

public class EndOfException extends Exception {
	
	public EndOfException(String message) {
			super(message);
	}
	
}
