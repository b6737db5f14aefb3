// Stand-in for AndroidX's DialogFragment: onDismiss only marks it dismissed.
package androidx.fragment.app;

import android.content.DialogInterface;

public class b_2 implements DialogInterface.OnDismissListener {
    public boolean dismissed;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Real DialogFragment also dismisses itself here unless its view is gone.
        dismissed = true;
    }
}
