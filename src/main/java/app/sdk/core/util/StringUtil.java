package app.sdk.core.util;

public class StringUtil {

    /** True for null and for the empty string. */
    public static boolean isEmpty(String text) {
        // Whitespace counts as text, so " " is not empty.
        return text == null || text.length() == 0;
    }
}
