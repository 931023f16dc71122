/*
 * A mutable holder for one string that callers can read and overwrite.
 */
package app.ui;

public final class TextHolder {
	public String text;
}
