package com.mileren.jdbc.calcite.model.impl.expression.string;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;

/**
 * The string functions' rules. Each gives null for a null argument.
 */
public class StringFunctionUtils {

    /**
     * The operand's value as text.
     */
    public static String asVarchar(IExpression<?> operand, IRow row) {
        Object value = operand.eval(row);
        return value == null ? null : value.toString();
    }

    public static Integer charLength(String value) {
        return value == null ? null : value.length();
    }

    public static String upper(String value) {
        return value == null ? null : value.toUpperCase();
    }

    public static String lower(String value) {
        return value == null ? null : value.toLowerCase();
    }

    /**
     * The first letter of each word upper case and the rest lower; any character that is not a
     * letter or digit ends a word.
     */
    public static String initcap(String value) {
        if (value == null) return null;
        StringBuilder result = new StringBuilder(value.length());
        boolean wordStart = true;
        for (char c : value.toCharArray()) {
            result.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
            wordStart = !Character.isLetterOrDigit(c);
        }
        return result.toString();
    }

    /**
     * The code of the first character, 0 for empty text.
     */
    public static Integer ascii(String value) {
        if (value == null) return null;
        return value.isEmpty() ? 0 : (int) value.charAt(0);
    }

    /**
     * Null when either side is null.
     */
    public static String concat(String first, String second) {
        if (first == null || second == null) return null;
        return first + second;
    }

    /**
     * The 0-based index of search in text from the index from on, -1 when it is not found.
     */
    public static Integer search(String text, String search, int from) {
        if (text == null || search == null) return null;
        return text.indexOf(search, from);
    }

    /**
     * Every occurrence of from replaced by to.
     */
    public static String replace(String original, String from, String to) {
        if (original == null || from == null || to == null) return null;
        return original.replace(from, to);
    }
}
