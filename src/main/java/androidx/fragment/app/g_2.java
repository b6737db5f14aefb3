package androidx.fragment.app;

/**
 * String builders for the names and log lines put together from parts.
 */
public final class g_2 {
    public static String a(String prefix, int value) {
        return prefix + value;
    }

    public static String b(String first, String second, String third) {
        return first + second + third;
    }
}
