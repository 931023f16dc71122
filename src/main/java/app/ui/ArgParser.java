package app.ui;

import java.util.ArrayList;

/**
 * Reads the argument text of a formula function. The arguments arrive already evaluated, so
 * numbers look like "2.0" and strings keep their quote characters.
 */
public final class ArgParser {

    /**
     * Trims the argument and removes the quote character at each end, e.g. " 'ab' " gives "ab".
     */
    public static String unquote(String arg, char quoteChar) throws FunctionException {
        String value = arg.trim();
        if (value.length() < 2 || value.charAt(0) != quoteChar || value.charAt(value.length() - 1) != quoteChar) {
            throw new FunctionException("Value is not a quoted string.");
        }
        return value.substring(1, value.length() - 1);
    }

    /**
     * Splits on the commas outside parentheses, e.g. "'a', f(1,2)" gives "'a'" and " f(1,2)".
     */
    public static ArrayList<String> splitArguments(String arguments) {
        ArrayList<String> values = new ArrayList<String>();
        ArgumentTokenizer tokenizer = new ArgumentTokenizer(arguments);
        while (tokenizer.hasMoreElements()) {
            values.add(tokenizer.nextToken());
        }
        return values;
    }

    /**
     * Every argument as a Double.
     */
    public static ArrayList<Object> parseNumbers(String arguments) throws FunctionException {
        return split(arguments, 0, false);
    }

    public static ArrayList<Object> splitStringAndInteger(String arguments) throws FunctionException {
        return split(arguments, 1, true);
    }

    public static ArrayList<Object> splitTwoStringsAndInteger(String arguments) throws FunctionException {
        return split(arguments, 2, true);
    }

    public static ArrayList<Object> splitStringAndTwoIntegers(String arguments) throws FunctionException {
        return split(arguments, 1, true);
    }

    /**
     * The first strings arguments stay text, the others become numbers: Integer, e.g. "3.0" gives
     * 3, or Double. The caller checks the count.
     */
    private static ArrayList<Object> split(String arguments, int strings, boolean integers) throws FunctionException {
        ArrayList<Object> values = new ArrayList<Object>();
        try {
            for (String token : splitArguments(arguments)) {
                if (values.size() < strings) {
                    values.add(token.trim());
                } else if (integers) {
                    values.add(new Integer(new Double(token.trim()).intValue()));
                } else {
                    values.add(new Double(token.trim()));
                }
            }
        } catch (Exception e) {
            throw new FunctionException("Invalid values in string.", e);
        }
        return values;
    }
}
