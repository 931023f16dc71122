/*
 * Writer that collects characters into a line buffer. A newline, flush or close empties the
 * buffer. Nothing passed to write is stored beyond the current line.
 */
package app.ui;

import java.io.Writer;

public final class LineWriter extends Writer {
    private StringBuilder buffer = new StringBuilder(128);
    private final String tag;

    public LineWriter(String str) {
        this.tag = str;
    }

    @Override
    public final void close() {
        if (this.buffer.length() > 0) {
            this.buffer.delete(0, this.buffer.length());
        }
    }

    @Override
    public final void flush() {
        if (this.buffer.length() > 0) {
            this.buffer.delete(0, this.buffer.length());
        }
    }

    /**
     * Reads i2 characters starting at offset i. The newline itself is never appended.
     */
    @Override
    public final void write(char[] cArr, int i, int i2) {
        for (int i3 = 0; i3 < i2; i3++) {
            char c = cArr[i + i3];
            if (c == '\n') {
                // The buffer is cleared at each line end, so consecutive newlines leave it empty.
                if (this.buffer.length() > 0) {
                    this.buffer.delete(0, this.buffer.length());
                }
            } else {
                this.buffer.append(c);
            }
        }
    }
}
