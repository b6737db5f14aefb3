/*
 * Provides one guard: a null value stops with a NullPointerException that carries the message, and
 * any other value comes back unchanged as an Object.
 */
package app.common;

public final class Checks {
    /**
     * Returns the value, or throws a NullPointerException with the message when it is null.
     */
    public static Object checkNotNull(String message, Object value) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }
}
