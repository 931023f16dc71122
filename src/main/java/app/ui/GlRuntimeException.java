/*
 * An unchecked Android runtime exception that only passes its message to AndroidRuntimeException.
 */
package app.ui;

import android.util.AndroidRuntimeException;

final class GlRuntimeException extends AndroidRuntimeException {
    public GlRuntimeException(String msg) {
        super(msg);
    }
}
