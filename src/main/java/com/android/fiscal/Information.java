/*
 * Wraps the raw information string from the service; parse maps a null string to null and
 * otherwise builds an instance. The helpers read fields from a string array: a missing index or an
 * entry that is not a number falls back to a default.
 */
package com.android.fiscal;

public class Information {

    private Information(String data) {

    }

    private int getIntOfDefault(String[] array, int idx, int defaultValue) {
        // An index past the end gives "", which fails to parse, so the default is returned. For
        // example, for {"12","x"}, index 0 gives 12 while indexes 1 and 5 give defaultValue.
        String value = getStringOfDefault(array, idx, "");
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private String getStringOfDefault(String[] array, int idx, String defaultValue) {
        // Only the upper bound is checked, so a negative index throws
        // ArrayIndexOutOfBoundsException.
        if (idx < array.length) {
            return array[idx];
        }
        return defaultValue;
    }

    static Information parse(String data) {
        if (data == null) {
            return null;
        }
        return new Information(data);
    }
}
