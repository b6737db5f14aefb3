/*
 * Builds the instant-app preview activity under Robolectric and plays its 4x4 board by clicking
 * grid cells and advancing the paused main looper's clock. The tests check the labels, the
 * progress bar, the dialogs, and the intents started by the install button and the final dialog.
 * start(true) ORs the instant flag into the application's info, but start(false) never clears it.
 * A test that needs both cases must clear the flag itself between the two starts.
 */
package com.meldatia.game.oddcolorout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import effects.BoardTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InstantActivityTest {
    /**
     * Both the store install action and the ACTION_VIEW fallback must carry exactly this data
     * string, compared as written.
     */
    static final String MARKET = "market://details?id=com.meldatia.game.oddcolorout&referrer=instant_preview";

    static InstantActivity start(boolean instant) {
        // Only the true case touches privateFlags. setup() then takes the activity through create,
        // start and resume.
        if (instant) RuntimeEnvironment.getApplication().getApplicationInfo().privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        return Robolectric.buildActivity(InstantActivity.class).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static GridView grid(InstantActivity a) {
        View decor = a.getWindow().getDecorView();
        // Forces a measure and layout pass at the decor's current size, so the GridView has built
        // its child cells before getChildAt reads them.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        return a.findViewById(R.id.gridViewGame);
    }

    static void tap(InstantActivity a, int cell) {
        // grid(a) runs twice, each time repeating the layout pass. The cell view and the position
        // use the same index, and the id passed is 0.
        grid(a).performItemClick(grid(a).getChildAt(cell), cell, 0);
    }

    static void wait(int ms) {
        // idleFor moves the main looper's clock forward by ms and runs every message that falls
        // due, which is how the round delays are stepped through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void play(InstantActivity a, int rounds) {
        for (int r = 0; r < rounds; r++) {
            // board.count is used as the index of the odd cell, so every round is answered right.
            // 1100 ms covers the 1000 ms label reset plus the further 100 ms before the progress
            // bar advances.
            tap(a, a.board.count);
            wait(1100);
        }
    }

    static String title() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString();
    }

    static IntentForResult install(InstantActivity a) {
        a.findViewById(R.id.install).performClick();
        // Gives null when the click started nothing, which is how the test outside an instant app
        // checks that install does nothing.
        return shadowOf(a).getNextStartedActivityForResult();
    }

    @Test
    public void startShowsHowToAndFirstBoard() {
        InstantActivity a = start(false);
        assertEquals("How to Play", title());
        assertEquals("Find the Odd Color", text(a, R.id.label1));
        assertEquals("0/10", text(a, R.id.label2));
        // Progress starts at 1 because it counts the board in play, not the score.
        assertEquals(1, ((ProgressBar) a.findViewById(R.id.progressBar)).getProgress());
        GridView grid = grid(a);
        assertEquals(16, grid.getChildCount());
        // Fifteen cells must be tinted with boards[0][0]. Exactly one may differ, and its colour
        // must equal computeAnswer(base, 0), the level 0 odd colour.
        int base = BoardTable.boards[0][0], odd = 0;
        for (int i = 0; i < 16; i++) {
            int c = ((PorterDuffColorFilter) ((ImageView) grid.getChildAt(i)).getColorFilter()).getColor();
            if (c != base) {
                odd++;
                assertEquals(BoardTable.computeAnswer(base, 0), c);
            }
        }
        assertEquals(1, odd);
    }

    @Test
    public void answersScoreAndRoundsMoveOn() {
        InstantActivity a = start(false);
        int odd = a.board.count;
        tap(a, odd);
        assertEquals("CORRECT!!", text(a, R.id.label1));
        assertEquals("1/10", text(a, R.id.label2));
        // A second tap while the answer is showing, even on a cell that is not odd, changes
        // neither the label nor the score.
        tap(a, (odd + 1) % 16);
        assertEquals("CORRECT!!", text(a, R.id.label1));
        // At 1000 ms the label is back but the progress bar still reads 1. It steps to 2 only
        // after another 100 ms.
        wait(1000);
        assertEquals("Find the Odd Color", text(a, R.id.label1));
        assertEquals(1, ((ProgressBar) a.findViewById(R.id.progressBar)).getProgress());
        wait(100);
        assertEquals(2, ((ProgressBar) a.findViewById(R.id.progressBar)).getProgress());
        tap(a, (a.board.count + 1) % 16);
        assertEquals("WRONG!", text(a, R.id.label1));
        // A wrong answer leaves the score at 1.
        assertEquals("1/10", text(a, R.id.label2));
        wait(1100);
        // After two rounds the install button is still hidden. Finishing the third round shows it
        // and switches the label to Preview Mode, which the label still reads 1000 ms after the
        // next answer.
        assertEquals(View.GONE, a.findViewById(R.id.install).getVisibility());
        play(a, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.install).getVisibility());
        assertEquals("Preview Mode", text(a, R.id.label1));
        tap(a, a.board.count);
        wait(1000);
        assertEquals("Preview Mode", text(a, R.id.label1));
        assertEquals("3/10", text(a, R.id.label2));
    }

    @Test
    public void tenthRoundShowsPreviewComplete() {
        InstantActivity a = start(true);
        // Nine rounds leave How to Play as the latest dialog. Only the tenth opens the end dialog.
        play(a, 9);
        assertEquals("How to Play", title());
        play(a, 1);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Preview Complete!", title());
        // Not cancelable, so back cannot dismiss it. The player has to choose QUIT or INSTALL.
        assertFalse(shadowOf(d).isCancelable());
        assertEquals("QUIT", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("INSTALL", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An AlertDialog button reaches its listener through a message on the main looper, so the
        // looper must be idled before the started activity is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(MARKET, started.intent.getDataString());
    }

    @Test
    public void installStartsStoreInstallAndReturnFinishes() {
        InstantActivity a = start(true);
        Intent ia = new Intent("com.google.android.finsky.action.IA_INSTALL").setData(Uri.parse(MARKET)).setPackage("com.android.vending");
        // Registering a resolver for the store's install action makes it resolvable. Without it
        // the activity falls back to ACTION_VIEW, as the next test shows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(ia, new ResolveInfo());
        play(a, 3);
        IntentForResult started = install(a);
        assertEquals(100, started.requestCode);
        assertEquals("com.google.android.finsky.action.IA_INSTALL", started.intent.getAction());
        assertEquals(MARKET, started.intent.getDataString());
        Intent post = started.intent.getParcelableExtra("postInstallIntent");
        assertEquals(MainActivity.class.getName(), post.getComponent().getClassName());
        // Feeding a result for the request-code-100 activity back to the activity finishes it.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void installFallsBackToViewAndDoesNothingOutsideInstantApp() {
        // Nothing resolves the install action here, so the button falls back to ACTION_VIEW with
        // the same URI and request code.
        IntentForResult started = install(start(true));
        assertEquals(100, started.requestCode);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals(MARKET, started.intent.getDataString());
        // The flag must be cleared by hand because start(false) leaves it set. Outside an instant
        // app the click starts nothing.
        RuntimeEnvironment.getApplication().getApplicationInfo().privateFlags &= ~ApplicationInfo.PRIVATE_FLAG_INSTANT;
        assertNull(install(start(false)));
    }

    @Test
    public void helpShowsHowToAgain() {
        InstantActivity a = start(false);
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        a.findViewById(R.id.help).performClick();
        // Help builds a new dialog rather than showing the first one again.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertEquals("How to Play", title());
    }
}
