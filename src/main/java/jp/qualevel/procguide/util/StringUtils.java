package jp.qualevel.procguide.util;

public final class StringUtils {

    private StringUtils() {
    }

    /** The number that the text holds, or 0 when it holds none. */
    public static int parseInt(final String text) {
        try {
            return Integer.parseInt(text);
        } catch (final NumberFormatException e) {
            return 0;
        }
    }
}
