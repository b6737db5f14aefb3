/*
 * Answers whether this app runs as an instant app by asking the context's package manager on every
 * call; nothing is cached.
 */
package instant;

import android.content.Context;

/**
 * Tells whether the app runs as an instant app, as the package manager reports it.
 */
public final class InstantAppHelper {
    public static InstantAppHelper instance;
    public final Context context;

    public InstantAppHelper(int kind, Context context) {
        this.context = context;
    }

    public final boolean isInstantApp() {
        return context.getPackageManager().isInstantApp();
    }
}
