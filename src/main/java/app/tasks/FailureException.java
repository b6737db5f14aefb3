/*
 * An IllegalStateException subclass with an optional message and cause; ERROR_CODE is fixed at 0.
 */
package app.tasks;

public final class FailureException extends IllegalStateException {
    public static final int ERROR_CODE = 0;

    public FailureException() {
    }

    public FailureException(String message, Throwable cause) {
        super(message, cause);
    }
}
