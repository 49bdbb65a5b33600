/*
 * Checked exception carrying a message, a cause, both or neither, through the four constructors
 * that pass them straight to Exception.
 */
package de.zenlevia.pvlight.client.services.impl;

public class DeleteRegisterException extends Exception {
    private static final long serialVersionUID = -3040772189322376817L;

    public DeleteRegisterException() {
        super();
    }

    public DeleteRegisterException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeleteRegisterException(String message) {
        super(message);
    }

    public DeleteRegisterException(Throwable cause) {
        super(cause);
    }

}
