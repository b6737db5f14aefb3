/*
 * Dialog button handler whose fixed mode picks what a click does. Mode 0 treats the payload as a
 * MainActivity and shows level select. Any other mode treats it as a ViewHost, calls zzu.zzp(),
 * and then passes the host's context and a fixed parsed URI to zzt.zzU.
 */
package app.effects;

import android.content.DialogInterface;
import android.net.Uri;

import com.google.android.gms.ads.internal.util.zzt;
import com.google.android.gms.ads.internal.zzu;
import com.meldatia.game.oddcolorout.MainActivity;

import ads.ViewHost;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final Object payload;
    public final int mode;

    public ActionClickListener(int mode, Object payload) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (mode) {
            // The payload is cast only inside the branch for its mode, so a payload of the wrong
            // type throws ClassCastException only when the button is clicked.
            case 0:
                ((MainActivity) payload).showLevelSelect();
                break;
            default:
                zzu.zzp();
                Uri uri = Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push");
                zzt.zzU(((ViewHost) payload).context, uri);
                break;
        }
    }
}
