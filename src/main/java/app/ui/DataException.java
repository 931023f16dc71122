/*
 * Checked exception for data errors that carries a message and, optionally, its causing exception.
 */
package app.ui;

public final class DataException extends Exception {

	public DataException(final String message) {
		super(message);
	}

	public DataException(final String message, final Exception cause) {
		super(message, cause);
	}

}
