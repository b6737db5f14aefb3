/*
 * Answers a dialog button by building an ACTION_SEND plain-text intent, with the title as subject
 * and the title, a newline and the url as text. It starts that intent from the activity through a
 * chooser titled SHARE; the dialog and the button pressed play no part.
 */
package effects;

import android.content.DialogInterface;
import android.content.Intent;

import com.meldatia.game.oddcolorout.MainActivity;

/**
 * Shares the app's name and link as plain text through the system chooser.
 */
public final class ShareClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String title;
    public final String url;

    public ShareClickListener(MainActivity activity, String title, String url) {
        this.activity = activity;
        this.title = title;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, "SHARE"));
    }
}
