/*
 * Holds the fixed opening marker "#{" and closing marker "}" as constants.
 */
package app.ui;

public final class Delimiters {
    public static final String prefix;
    public static final String suffix;
    
    static {
        prefix = "#{";
        suffix = "}";
    }
}
