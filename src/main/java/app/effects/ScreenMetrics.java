/*
 * Holds the system display density, read once when the class first loads.
 */
package app.effects;

import android.content.res.Resources;
import android.graphics.Canvas;

public abstract class ScreenMetrics {
    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    static {
        new Canvas();
    }
}
