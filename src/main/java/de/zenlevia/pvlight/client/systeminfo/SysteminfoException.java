/*
 * Checked exception that SysteminfoService throws when the mail server or database check fails,
 * wrapping the cause; its four constructors pass straight through to those of Exception.
 */
package de.zenlevia.pvlight.client.systeminfo;

public class SysteminfoException extends Exception {
	private static final long serialVersionUID = -4611083580001768998L;

	public SysteminfoException() {
		super();
	}

	public SysteminfoException(String message, Throwable cause) {
		super(message, cause);
	}

	public SysteminfoException(String message) {
		super(message);
	}

	public SysteminfoException(Throwable cause) {
		super(cause);
	}

}
