/*
 * Drives the main game screen under Robolectric: the theme grid, the level grid with its star
 * ratings, the 4x4 board, the end-of-level dialog, back handling, the info dialog, the ads and the
 * hand-off in an instant app. Field a holds the activity from the latest start(), and every helper
 * reads or taps that activity's grids. The helpers also act on the latest AlertDialog and advance
 * the paused main looper. Scores are kept in the default SharedPreferences under keys of the form
 * SCORE_theme_level, next to FIRST_RUN and PLAYED_COUNT_KEY. The ad checks read the request,
 * paused and destroyed fields of AdView.
 */
package com.meldatia.game.oddcolorout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.effects.BurstAnimator;
import app.effects.BurstView;
import com.google.android.gms.ads.AdView;
import effects.BoardTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity a;

    void start() {
        // Each call replaces a, so a view or dialog taken earlier belongs to the old activity.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    View cell(int grid, int i) {
        return ((GridView) a.findViewById(grid)).getChildAt(i);
    }

    /**
     * Position and cell view share index i, and no layout pass is forced before the child is read.
     */
    void tap(int grid, int i) {
        ((GridView) a.findViewById(grid)).performItemClick(cell(grid, i), i, 0);
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static Button button(String text) {
        // Buttons are tried in the order positive, neutral, negative. A button matches only if it
        // is visible and its label contains text, so null means none matched; the tests use that
        // to check that a button is absent.
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
            Button b = dialog().getButton(which);
            if (b != null && b.getVisibility() == View.VISIBLE && b.getText().toString().contains(text)) return b;
        }
        return null;
    }

    static void press(String text) {
        button(text).performClick();
        // button(text) must match, or this throws NullPointerException. idle(0) runs the posted
        // click message and whatever its listener posts, without moving the clock.
        idle(0);
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    int color(int i) {
        return ((PorterDuffColorFilter) ((ImageView) cell(R.id.board, i)).getColorFilter()).getColor();
    }

    /** The one cell in the odd colour, checking the other 15 are the board's base colour. */
    int odd() {
        // Idling first lets any pending board update run before the colours are read.
        idle(0);
        // base is boards[themeIndex][step] and the expected odd colour is computeAnswer(base,
        // level). For theme 2, step 0, level 0 these read boards[2][0] and
        // computeAnswer(boards[2][0], 0).
        int base = BoardTable.boards[a.themeIndex][a.step], answer = BoardTable.computeAnswer(base, a.level), odd = -1;
        // Only the first cell with the answer colour is taken. Any other cell falls to the else
        // branch and must equal base, so a second odd cell fails the test.
        for (int i = 0; i < 16; i++)
            if (color(i) == answer && odd < 0) odd = i;
            else assertEquals(base, color(i));
        assertTrue(odd >= 0);
        return odd;
    }

    /** Plays the ten boards of the open level, the first `right` answered right. */
    AlertDialog play(int right) {
        // Boards before index right get the odd cell. The rest get the next cell mod 16, which is
        // never odd. With right = 4 the level ends at 4/10, and the latest dialog is then the
        // end-of-level one.
        for (int s = 0; s < 10; s++) {
            int odd = odd();
            tap(R.id.board, s < right ? odd : (odd + 1) % 16);
            idle(1100);
        }
        return dialog();
    }

    void level(int theme, int level) {
        // With FIRST_RUN stored as false no How to Play dialog opens, which
        // backStepsOutOneScreenAtATime relies on when it expects no dialog.
        prefs().edit().putBoolean("FIRST_RUN", false).commit();
        start();
        tap(R.id.theme, theme);
        tap(R.id.level, level);
    }

    boolean shown(int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startShowsTheMainMenu() {
        start();
        assertEquals(16, ((GridView) a.findViewById(R.id.theme)).getAdapter().getCount());
        // Each theme cell is tinted with column 7 of its boards row.
        for (int i = 0; i < 16; i++)
            assertEquals(BoardTable.boards[i][7], ((PorterDuffColorFilter) ((ImageView) cell(R.id.theme, i)).getColorFilter()).getColor());
        assertEquals("Pick any Color", text(R.id.title));
        ViewGroup ads = a.findViewById(R.id.adView_container);
        assertTrue(shown(R.id.adView_container));
        // A non-null request shows the banner was asked to load.
        assertNotNull(((AdView) ads.getChildAt(0)).request);

        // With the firebase.test.lab system setting at "true", the next start adds no banner and
        // hides its container.
        Settings.System.putString(a.getContentResolver(), "firebase.test.lab", "true");
        start();
        ads = a.findViewById(R.id.adView_container);
        assertEquals(0, ads.getChildCount());
        assertFalse(shown(R.id.adView_container));
    }

    @Test
    public void themePickShowsItsLevels() {
        // Level 0 gets 7 and level 1 gets 0. Levels 2 to 15 stay unsaved.
        prefs().edit().putInt("SCORE_12_0", 7).putInt("SCORE_12_1", 0).commit();
        start();
        tap(R.id.theme, 12);
        assertEquals("Select a Level", text(R.id.title));
        assertEquals(BoardTable.boards[12][7], ((ColorDrawable) a.findViewById(R.id.activity_root).getBackground()).getColor());
        // Theme 12 gives the title a non-white colour. Theme 3, checked below, gives white.
        assertEquals(-12374016, ((TextView) a.findViewById(R.id.title)).getCurrentTextColor());
        assertFalse(shown(R.id.theme));
        // Lets the level grid's posted update run before its cells are read.
        idle(0);
        GridView levels = a.findViewById(R.id.level);
        assertEquals(16, levels.getAdapter().getCount());
        int[] stars = {R.drawable.star7, R.drawable.star0, R.drawable.star4};
        for (int i = 0; i < 16; i++) {
            View c = cell(R.id.level, i);
            // Math.min caps the index at 2. Level 0 shows star7, level 1 shows star0, and every
            // unsaved level shows star4.
            assertEquals(stars[Math.min(i, 2)], shadowOf(((ImageView) c.findViewById(R.id.star_image)).getDrawable()).getCreatedFromResId());
        }
        a.onBackPressed();
        tap(R.id.theme, 3);
        assertEquals(0xFFFFFFFF, ((TextView) a.findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(BoardTable.boards[3][7], ((ColorDrawable) a.findViewById(R.id.activity_root).getBackground()).getColor());
    }

    @Test
    public void levelPickShowsTheBoard() {
        // Only level 2 has a score, so level 1 is locked. Tapping it keeps the level screen and
        // opens no dialog, while level 2 opens as LEVEL 3.
        prefs().edit().putInt("SCORE_5_2", 3).commit();
        start();
        tap(R.id.theme, 5);
        tap(R.id.level, 1);
        assertEquals("Select a Level", text(R.id.title));
        assertNull(dialog());
        tap(R.id.level, 2);
        assertEquals("LEVEL 3", text(R.id.title));
        assertEquals("0/10", text(R.id.score));
        assertEquals(1, ((ProgressBar) a.findViewById(R.id.levelProgress)).getProgress());
        assertEquals(16, ((GridView) a.findViewById(R.id.board)).getAdapter().getCount());
        odd();
        // FIRST_RUN is unset here, so How to Play shows over the board.
        AlertDialog howTo = dialog();
        assertEquals("How to Play", shadowOf(howTo).getTitle());
        press("GOT IT!");
        a.onBackPressed();
        tap(R.id.level, 0);
        assertEquals("LEVEL 1", text(R.id.title));
        // After GOT IT, opening another level shows no new How to Play. The latest dialog is still
        // the old one, now closed.
        assertSame(howTo, dialog());
        assertFalse(howTo.isShowing());
    }

    @Test
    public void answerScoresOnlyTheOddCell() {
        level(2, 0);
        int odd = odd();
        View oddCell = cell(R.id.board, odd);
        tap(R.id.board, odd);
        assertEquals("CORRECT!!", text(R.id.title));
        assertEquals("1/10", text(R.id.score));
        // A right answer is saved to SCORE_2_0 at once, without waiting for the level to end.
        assertEquals(1, prefs().getInt("SCORE_2_0", 0));
        ViewGroup content = a.findViewById(android.R.id.content);
        // The burst view is the last child added to the content frame. Its first burst's bounds
        // must equal the tapped cell's visible rectangle, moved from window coordinates into the
        // burst view's own by subtracting its window location.
        BurstView burst = (BurstView) content.getChildAt(content.getChildCount() - 1);
        int[] o = new int[2];
        burst.getLocationInWindow(o);
        Rect r = new Rect();
        assertTrue(oddCell.getGlobalVisibleRect(r));
        r.offset(-o[0], -o[1]);
        assertEquals(r, ((BurstAnimator) burst.bursts.get(0)).bounds);
        // A second tap during the feedback is ignored, so the score stays 1/10.
        tap(R.id.board, odd);
        assertEquals("1/10", text(R.id.score));
        idle(1000);
        assertEquals("LEVEL 1", text(R.id.title));
        assertEquals(1, ((ProgressBar) a.findViewById(R.id.levelProgress)).getProgress());
        idle(100);
        assertEquals(2, ((ProgressBar) a.findViewById(R.id.levelProgress)).getProgress());
        // By 1100 ms the burst view has been taken out of the layout.
        assertNull(burst.getParent());
        tap(R.id.board, (odd() + 1) % 16);
        assertEquals("WRONG!", text(R.id.title));
        assertEquals("1/10", text(R.id.score));
        // A wrong answer does not lower the saved score.
        assertEquals(1, prefs().getInt("SCORE_2_0", 0));
    }

    @Test
    public void levelOverOffersTheNextStep() {
        level(4, 0);
        AlertDialog d = play(4);
        assertEquals("Level 1 Over!", shadowOf(d).getTitle());
        // Stars are right answers divided by two: 4 right gives 2 stars and icon star4, and 3
        // right gives 1.5 stars.
        assertEquals("Your Score: 2 stars (4 / 10)\n\nNew level unlocked!", shadowOf(d).getMessage().toString());
        assertEquals(R.drawable.star4, shadowOf(d).getIconId());
        assertEquals(1, prefs().getInt("PLAYED_COUNT_KEY", 0));
        // Reaching 2 stars saves 0 for the next level, which unlocks it.
        assertEquals(0, prefs().getInt("SCORE_4_1", -1));
        press("NEXT");
        assertEquals("LEVEL 2", text(R.id.title));
        d = play(3);
        assertEquals("Your Score: 1.5 stars (3 / 10)\n\nGet 2 stars or more to unlock next level", shadowOf(d).getMessage().toString());
        // Below 2 stars there is no NEXT button.
        assertNull(button("NEXT"));
        press("REPLAY");
        assertEquals("LEVEL 2", text(R.id.title));
        assertEquals("0/10", text(R.id.score));
        play(0);
        press("BACK");
        assertTrue(shown(R.id.level));
        // Each finished level adds one, so three plays give 3.
        assertEquals(3, prefs().getInt("PLAYED_COUNT_KEY", 0));
        tap(R.id.level, 1);
        // Back on the end dialog itself also returns to the level select once the looper idles.
        play(0).onBackPressed();
        idle(0);
        assertEquals("Select a Level", text(R.id.title));
    }

    @Test
    public void dismissingTheLevelOverShowsOrLoadsAnInterstitial() {
        level(0, 0);
        // lastAdTime is static, so it is set 180000 ms into the past to make an ad due. With none
        // loaded yet, the first BACK only loads one into interstitialAd.
        MainActivity.lastAdTime = System.currentTimeMillis() - 180000;
        play(0);
        press("BACK");
        Object loaded = a.interstitialAd;
        assertNotNull(loaded);
        MainActivity.lastAdTime = System.currentTimeMillis() - 180000;
        tap(R.id.level, 0);
        play(0);
        press("BACK");
        // With an ad loaded and due again, BACK shows it. lastAdTime is reset to about now and a
        // new ad takes the shown one's place.
        assertTrue(MainActivity.lastAdTime > System.currentTimeMillis() - 10000);
        assertNotNull(a.interstitialAd);
        assertNotSame(loaded, a.interstitialAd);
        loaded = a.interstitialAd;
        tap(R.id.level, 0);
        play(0);
        // lastAdTime is recent this time, so interstitialAd is left as it was.
        press("BACK");
        Settings.System.putString(a.getContentResolver(), "firebase.test.lab", "true");
        MainActivity.lastAdTime = System.currentTimeMillis() - 180000;
        tap(R.id.level, 0);
        play(0);
        press("BACK");
        // Under the test-lab setting no new ad is loaded even when one is due, so interstitialAd
        // is still the one held since the second round.
        assertSame(loaded, a.interstitialAd);
    }

    @Test
    public void backStepsOutOneScreenAtATime() {
        level(0, 0);
        tap(R.id.board, (odd() + 1) % 16);
        // While the wrong-answer feedback shows, back is ignored: the board stays and no dialog
        // opens.
        a.onBackPressed();
        assertTrue(shown(R.id.board));
        assertNull(dialog());
        idle(1100);
        // Once the board has moved on, back asks Quit Game?, and QUIT returns to the level select.
        a.onBackPressed();
        assertEquals("Quit Game?", shadowOf(dialog()).getTitle());
        press("QUIT");
        assertEquals("Select a Level", text(R.id.title));
        tap(R.id.level, 0);
        // Right after opening the level, one back press shows the level grid again and hides the
        // board.
        a.onBackPressed();
        assertTrue(shown(R.id.level));
        assertFalse(shown(R.id.board));
        a.onBackPressed();
        assertEquals("Pick any Color", text(R.id.title));
        assertFalse(a.isFinishing());
        // Back on the theme menu, the first screen, finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void infoRatesAndShares() {
        start();
        a.findViewById(R.id.pick).performClick();
        String url = "https://play.google.com/store/apps/details?id=com.meldatia.game.oddcolorout";
        assertEquals("Odd Color Out v1.0\nby Brightleaf", shadowOf(dialog()).getTitle().toString());
        press("RATE");
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(url, rate.getDataString());
        // RATE opens the store listing with ACTION_VIEW and addresses the store app's package
        // directly.
        assertEquals("com.android.vending", rate.getPackage());
        a.findViewById(R.id.pick).performClick();
        press("SHARE");
        // SHARE starts an intent that wraps a plain-text ACTION_SEND in EXTRA_INTENT, as a chooser
        // does. The text is the app name and the listing URL on two lines.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Odd Color Out\n" + url, share.getStringExtra(Intent.EXTRA_TEXT));
        a.findViewById(R.id.pick).performClick();
        press("CLOSE");
        assertFalse(dialog().isShowing());
        // CLOSE only dismisses the dialog and starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void bannerFollowsTheActivity() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        AdView ad = c.get().bannerAd;
        c.pause();
        // The banner is paused and resumed along with the activity, and destroyed with it.
        assertTrue(ad.paused);
        c.resume();
        assertFalse(ad.paused);
        c.pause().stop().destroy();
        assertTrue(ad.destroyed);
        RuntimeEnvironment.getApplication().getApplicationInfo().privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        // As an instant app the same lifecycle must run without throwing. Nothing else is
        // asserted.
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume().pause().stop().destroy();
    }

    @Test
    public void instantAppHandsOffToInstantActivity() {
        RuntimeEnvironment.getApplication().getApplicationInfo().privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        start();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(InstantActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, and the main activity finishes
        // itself.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(a.isFinishing());
    }

    @Test
    public void savedScoresOnlyRiseAndLaterLevelsStartLocked() {
        start();
        a.themeIndex = 6;
        // themeIndex is set directly and showLevelSelect reloads ratings. With nothing saved,
        // level 0 rates 0 (open) and level 1 rates -1 (locked).
        a.showLevelSelect();
        assertEquals(0, a.ratings[0]);
        assertEquals(-1, a.ratings[1]);
        a.ratings[1] = 0;
        MainActivity.saveScore(a, 1);
        a.ratings[2] = 6;
        MainActivity.saveScore(a, 2);
        a.ratings[2] = 2;
        // Saving 2 after 6 leaves 6 because stored scores only rise. The 0 for level 1 replaces
        // the missing score.
        MainActivity.saveScore(a, 2);
        assertEquals(0, prefs().getInt("SCORE_6_1", -1));
        assertEquals(6, prefs().getInt("SCORE_6_2", -1));
        a.showLevelSelect();
        assertEquals(0, a.ratings[1]);
        assertEquals(6, a.ratings[2]);
        // Saving level 2 does not unlock level 3, which stays at -1.
        assertEquals(-1, a.ratings[3]);
    }

    @Test
    public void oddColourIsNeverTheBaseAndNearsItLevelByLevel() {
        for (int[] theme : BoardTable.boards)
            for (int base : theme) {
                int last = Integer.MAX_VALUE;
                for (int level = 0; level < 16; level++) {
                    // gap sums the absolute differences of the red, green and blue bytes and
                    // leaves alpha out. For base 0xFF102030 and answer 0xFF132030 it is 3.
                    int answer = BoardTable.computeAnswer(base, level), gap = 0;
                    for (int shift = 0; shift < 24; shift += 8)
                        gap += Math.abs((answer >> shift & 0xFF) - (base >> shift & 0xFF));
                    // For every base colour the gap stays above 0 and falls strictly from level 0
                    // to level 15.
                    assertTrue(gap > 0 && gap < last);
                    last = gap;
                }
            }
        // Even for white and black, where channels sit at 255 or 0, level 15 still gives a colour
        // unlike the base.
        assertNotEquals(0xFFFFFFFF, BoardTable.computeAnswer(0xFFFFFFFF, 15));
        assertNotEquals(0xFF000000, BoardTable.computeAnswer(0xFF000000, 15));
    }
}
