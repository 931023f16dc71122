/*
 * Splits an argument list on commas that sit outside parentheses, handing out one token per call
 * to nextToken or nextElement. Each call cuts the returned token and its comma off the front of
 * remaining, so hasMoreElements turns false once remaining is empty.
 */
package app.ui;

import java.util.Enumeration;

public final class ArgumentTokenizer implements Enumeration {
    private char delimiter = ',';
    public String remaining = null;
    private char delimiter2 = ',';

    public ArgumentTokenizer(String remaining) {
        this.remaining = remaining;
        this.delimiter2 = this.delimiter;
    }

    @Override
    public final boolean hasMoreElements() {
        return this.remaining.length() > 0;
    }

    @Override
    public final Object nextElement() {
        return nextToken();
    }

    /**
     * Example: "a,(b,c),d" gives "a", then "(b,c)" (its comma is at depth 1), then "d". A trailing
     * comma, as in "a,", empties remaining, so no empty last token follows.
     */
    public final String nextToken() {
        String ret = null;
        int length = this.remaining.length();
        int parenCount = 0;
        int idx = 0;
        while (idx < length) {
            if (this.remaining.charAt(idx) == '(') {
                parenCount++;
            } else if (this.remaining.charAt(idx) == ')') {
                parenCount--;
            } else if ((this.remaining.charAt(idx) == this.delimiter2)
                    && (parenCount == 0)) {
                ret = this.remaining.substring(0, idx);
                this.remaining = this.remaining.substring(idx + 1);
                break;
            }
            idx++;
        }
        // With no top-level comma left, the whole rest is the last token.
        if (ret == null) {
            ret = this.remaining;
            this.remaining = "";
        }
        return ret;
    }
}
