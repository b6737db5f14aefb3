/*
 * Dialog button handler with two uses, chosen by the constructor. Built from a JsPromptResult and
 * an EditText, it is mode 1 and confirms the prompt with the field's current text. Built from a
 * MainActivity and a URL string, it is mode 0 and starts a VIEW intent for that URL, limited to
 * the com.android.vending package.
 */
package app.effects;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.widget.EditText;

import com.meldatia.game.oddcolorout.MainActivity;

public final class PromptClickListener implements DialogInterface.OnClickListener {
    public final KeyEvent.Callback view;
    public final int mode;
    public final Object payload;

    public PromptClickListener(JsPromptResult result, EditText view) {
        this.mode = 1;
        this.payload = result;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // Any exception, such as no activity being able to handle the intent, is caught,
                // and the click then does nothing.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse((String) this.payload));
                    intent.setPackage("com.android.vending");

                    MainActivity activity = (MainActivity) this.view;
                    activity.startActivity(intent);
                } catch (Exception ignored) {
                }
                return;
            default:
                String text = ((EditText) this.view).getText().toString();
                ((JsPromptResult) this.payload).confirm(text);
                return;
        }
    }

    public PromptClickListener(MainActivity activity, String url) {
        this.mode = 0;
        this.view = activity;
        this.payload = url;
    }
}
