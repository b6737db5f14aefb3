/*
 * Runs a colour-perception game in one activity that switches among three grids by visibility: a
 * theme grid on the main menu, a level grid, and a board grid for play. The fields themeIndex,
 * level, step, ratings and game hold the current position, and onBackPressed walks back through
 * the screens by checking which grid is visible. Per-level scores are read from and written to
 * default SharedPreferences under "SCORE_<theme>_<level>" keys. onCreate wires the grids to
 * item-click listeners and sets up an adaptive banner ad, while loadInterstitialAd starts an
 * interstitial load on demand.
 */
package com.meldatia.game.oddcolorout;

import app.effects.ActionClickListener;
import effects.BoardTable;
import app.effects.ChoiceAdapter;
import app.effects.GameState;
import app.effects.AdLoadCallback;
import app.effects.ItemClickListener;
import app.effects.LevelAdapter;
import app.effects.PromptClickListener;
import effects.ShareClickListener;
import app.effects.SwatchAdapter;
import app.tasks.DispatchRunnable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Random;

import instant.InstantAppHelper;

public class MainActivity extends Activity {
    /**
     * Passed as the first argument to the ActionClickListener behind the quit dialog's QUIT button
     * in onBackPressed.
     */
    public static final int ZERO_VALUE = 0;
    // starts two minutes in the past
    public static long lastAdTime = System.currentTimeMillis() - 120000;
    public GridView themeGrid, levelGrid, boardGrid;
    public TextView titleView, scoreView;
    public ImageView tintIcon, pickIcon;
    public ProgressBar progressBar;
    public View rootView;
    public SharedPreferences prefs;
    public AdView bannerAd;
    public AdRequest adRequest;
    public LinearLayout adContainer;
    public InterstitialAd interstitialAd;

    /**
     * themeIndex picks a row of BoardTable.boards and the score keys; bgColor and textColor are
     * read by showLevelSelect to colour the level screen.
     */
    public int themeIndex, bgColor, textColor;
    /**
     * level indexes ratings and appears one-based in the header; step picks the board within the
     * theme row and, once above 0, makes back ask before quitting.
     */
    public int level = 0, step = 0;
    /**
     * Holds one entry per level of the current theme; showLevelSelect hands this same array
     * reference to LevelAdapter, so later writes into it reach the adapter too.
     */
    public final int[] ratings = new int[16];
    public int screenWidth;
    public GameState game;
    /**
     * adLoading stops loadInterstitialAd from starting a second load; busy makes onBackPressed
     * ignore the back key.
     */
    public boolean adLoading = false, busy = false;

    public final String PLAYEDCOUNT_KEY = "PLAYED_COUNT_KEY";


    /**
     * Sizes are raw pixels, so callers derive them from the screen width, for example 1080 / 16 =
     * 67 px; a view that is none of the listed types is left unchanged.
     */
    public static void applyTextSize(View control, int size) {
        if (control instanceof TextView)
            ((TextView) control).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        else if (control instanceof Button)
            ((Button) control).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        else if (control instanceof EditText)
            ((EditText) control).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        else if (control instanceof AutoCompleteTextView)
            ((AutoCompleteTextView) control).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        else if (control instanceof CheckBox)
            ((CheckBox) control).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * GONE rather than INVISIBLE, so hidden grids take no layout space and the one shown screen
     * fills the area.
     */
    public static void hideViews(View... views) {
        for (View view : views)
            view.setVisibility(View.GONE);
    }

    public final void showLevelSelect() {
        // A level with no saved score reads as -1, except level 0, which reads as 0, so a fresh
        // theme starts with only the first level holding a score.
        for (int i = 0; i < 16; i++)
            ratings[i] = prefs.getInt("SCORE_" + themeIndex + "_" + i, (i == 0) ? 0 : -1);

        LevelAdapter adapter = new LevelAdapter();
        adapter.context = this;
        adapter.themeIndex = themeIndex;
        adapter.bgColor = bgColor;
        adapter.ratings = ratings;
        // Cells are a quarter of the screen width, for example 270 px on a 1080 px screen.
        adapter.size = screenWidth / 4;

        titleView.setText("Select a Level");
        levelGrid.setAdapter(adapter);
        View[] shown = new View[]{tintIcon, levelGrid, pickIcon};
        for (View view : shown)
            view.setVisibility(View.VISIBLE);
        // Hiding the board and theme grids matters because onBackPressed decides where to go from
        // which grid is visible.
        hideViews(progressBar, scoreView, boardGrid, themeGrid);

        rootView.setBackgroundColor(bgColor);
        setTextColors(textColor);
    }

    public final void showMainMenu() {
        // The menu always uses fixed dark grey and light text, whatever theme was last chosen.
        rootView.setBackgroundColor(0xFF444444);
        setTextColors(0xFFEEEEEE);
        titleView.setText("Pick any Color");

        hideViews(progressBar, tintIcon, scoreView, boardGrid, levelGrid);
        View[] shown = new View[]{themeGrid, pickIcon};
        for (View view : shown)
            view.setVisibility(View.VISIBLE);
    }

    public void doNothing(View v) {}

    public void txtMessageClicked(View v) {}

    public void backClicked(View v) {
        onBackPressed();
    }

    @Override
    public final void onBackPressed() {
        if (busy)  return;

        // Order of checks: a board with step above 0 asks to quit, a board at step 0 returns to
        // level select, a visible level grid returns to the menu, and anything else falls to the
        // default back behaviour.
        if (boardGrid.getVisibility() == View.VISIBLE)
            if (step > 0)
                new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme)).setTitle("Quit Game?").setPositiveButton("QUIT", new ActionClickListener(ZERO_VALUE, this)).setNegativeButton("CANCEL", null).show();
            else
                showLevelSelect();
        else
        if (levelGrid.getVisibility() == View.VISIBLE)
            showMainMenu();
        else
            super.onBackPressed();
    }

    public final void showResult(boolean correct) {
        ((ChoiceAdapter)boardGrid.getAdapter()).startBurst();
        titleView.removeCallbacks(null);
        titleView.setText((correct)?"CORRECT!!":"WRONG!");
        // The next action is posted one second later, leaving the result text on screen before
        // DispatchRunnable with code 4 runs.
        titleView.postDelayed(new DispatchRunnable(4, this), 1000);
    }

    /**
     * Zeroes the current level's rating and rewinds to step 0 before loadBoard, so the header
     * shows 0/10 and progress 1, then swaps menu views for game views.
     */
    public static void resetLevel(MainActivity activity) {
        activity.ratings[activity.level] = 0x00;
        activity.step = 0;
        activity.loadBoard();

        View[] shown = new View[]{activity.progressBar, activity.tintIcon, activity.scoreView, activity.boardGrid};
        for (View view : shown)
            view.setVisibility(View.VISIBLE);
        hideViews(activity.levelGrid, activity.themeGrid, activity.pickIcon);
    }

    public static void saveScore(MainActivity activity, int level) {
        // Writes only an improvement, using the same defaults as showLevelSelect: a stored 6 with
        // rating 8 saves 8, while rating 5 keeps 6; commit writes before returning.
        if (activity.prefs.getInt("SCORE_" + activity.themeIndex + "_" + level, (level == 0) ? 0x00 : -1) < activity.ratings[level])
            activity.prefs.edit().putInt("SCORE_" + activity.themeIndex + "_" + level, activity.ratings[level]).commit();
    }

    public final void setTextColors(int color) {
        TextView[] controls = new TextView[]{titleView, scoreView};
        for (TextView c : controls)
            c.setTextColor(color);

        // SRC_ATOP keeps the icon's shape and replaces its colour, so the tint icon matches the
        // title text.
        tintIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public final void updateHeaderDetails() {
        // Progress shows step + 1, so the first board fills one unit, and the level shows
        // one-based, so level 0 reads "LEVEL 1".
        scoreView.setText(ratings[level] + "/10");
        progressBar.setProgress(step + 1);
        titleView.setText("LEVEL " + (level + 1));
    }

    public final void loadBoard() {
        updateHeaderDetails();

        // The base colour comes from the theme row at the current step, so boards needs a column
        // for every step the game reaches.
        int color = BoardTable.boards[themeIndex][step];
        int answer = BoardTable.computeAnswer(color, level);
        Random random = new Random();

        // nextInt(16) gives 0 to 15, one of sixteen cells, and a new GameState is built for every
        // board.
        int choice = random.nextInt(16);
        game = new GameState(color, answer, choice, false);

        ChoiceAdapter adapter = new ChoiceAdapter(this, game, screenWidth / 4);

        boardGrid.setAdapter(adapter);

        if (prefs.getBoolean("FIRST_RUN", true)) {
            // The flag is cleared before the dialog shows, so the how-to image appears once per
            // install even if the app closes while it is open.
            prefs.edit().putBoolean("FIRST_RUN", false).commit();

            LinearLayout layout = new LinearLayout(this);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(0, 0, 0, 0);

            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.howto);
            layout.addView(imageView);
            // The image is a square 90% of the screen width, for example 972 px on a 1080 px
            // screen.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 9 / 10, screenWidth * 9 / 10));

            // Not cancelable, so the player has to press GOT IT to dismiss it.
            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme))
                    .setTitle("How to Play")
                    .setView(layout)
                    .setCancelable(false)
                    .setPositiveButton("GOT IT!", null).show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Instant runs hand off to InstantActivity in a cleared task and return before
        // setContentView, so no views or ads are set up here.
        if (new InstantAppHelper(0, this).isInstantApp()) {
            startActivity(new Intent(this, InstantActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
            return;
        }

        setContentView(R.layout.activity_main);

        MobileAds.initialize(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The screen width in pixels sizes the header text at 1/16 and the grid cells at 1/4.
        screenWidth = displayMetrics.widthPixels;
        boardGrid = findViewById(R.id.board);
        levelGrid = findViewById(R.id.level);
        themeGrid = findViewById(R.id.theme);
        tintIcon = findViewById(R.id.tint);
        pickIcon = findViewById(R.id.pick);
        titleView = findViewById(R.id.title);
        scoreView = findViewById(R.id.score);
        rootView = findViewById(R.id.activity_root);
        progressBar = findViewById(R.id.levelProgress);
        applyTextSize(titleView, screenWidth / 16);
        applyTextSize(scoreView, screenWidth / 16);

        // one swatch per theme, taken from its eighth board
        int[] colors = new int[16];
        // Reads board 7 of each of 16 themes, so boards needs at least 16 rows of 8 or more
        // colours.
        for (int i = 0; i < 16; i++)
            colors[i] = BoardTable.boards[i][7];

        SwatchAdapter adapter = new SwatchAdapter();
        adapter.context = this;
        adapter.colors = colors;
        adapter.cellSize = screenWidth / 4;

        themeGrid.setAdapter(adapter);

        // The three grids share one listener class, told apart by codes 0 for theme, 1 for level
        // and 2 for board.
        themeGrid.setOnItemClickListener(new ItemClickListener(this, 0));

        showMainMenu();

        levelGrid.setOnItemClickListener(new ItemClickListener(this, 1));

        boardGrid.setOnItemClickListener(new ItemClickListener(this, 2));

        // On test devices the banner is torn down and never requested; elsewhere it is built once
        // per instance and then loaded.
        if (isTestLab())
            destroyBannerAd();
        else {
            if (bannerAd==null) {
                adContainer = findViewById(R.id.adView_container);
                bannerAd = new AdView(this);

                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Adaptive sizes take dp, so the pixel width is divided by density, for example
                // 1080 / 3.0 = 360 dp.
                int adWidth = (int) (widthPixels / density);

                AdSize adSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, adWidth);
                bannerAd.setAdSize(adSize);
                bannerAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                adContainer.removeAllViews();
                adContainer.addView(bannerAd);

                int adHeight = adSize.getHeightInPixels(this);
                ViewGroup.LayoutParams params = adContainer.getLayoutParams();
                // Sets the container to the banner's height before loading; a height of 0 or less
                // leaves the container's layout height as it was.
                if (adHeight>0)
                    params.height = adHeight;
                adContainer.setLayoutParams(params);
            }

            adContainer.setVisibility(View.VISIBLE);

            // The request is built once and reused for the banner.
            if (adRequest == null)
                adRequest = new AdRequest.Builder().build();

            try { findViewById(R.id.adView_container).setVisibility(View.VISIBLE); } catch (Exception ignored) {}
            bannerAd.loadAd(adRequest);
        }
    }

    public void showInfo(View v) {
        // Uses the app name plus the package version as the dialog title, or only the app name
        // when the package lookup throws.
        final String title = getString(R.string.app_name);
        String versionName;
        try {
            versionName = title + " v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception ex) {
            versionName = title;
        }

        // The rate button gets the store page address, built from this package name.
        final String url = "https://play.google.com/store/apps/details?id=" + getPackageName();

        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme))
                .setIcon(R.drawable.ic_info)
                .setTitle(versionName + "\nby Brightleaf")
                .setMessage(Html.fromHtml("<i>" + title + "</i> is a casual game to improve your color perception.<br><br>Have suggestions? Mail us at <a href='mailto:support@brightleaf.example?subject=" + versionName + "'>support@brightleaf.example</a>.<br><br>Get <a href='http://play.google.com/store/search?q=pub:BRIGHTLEAF'>more games/apps</a> by Brightleaf."))
                .setPositiveButton("RATE", new PromptClickListener(this, url))
                .setNeutralButton("SHARE", new ShareClickListener(this, title, url))
                .setNegativeButton("CLOSE", null).show();

        // The message view is restyled after show(), when the dialog's views exist;
        // LinkMovementMethod makes the HTML links in the message clickable.
        TextView messageText = dialog.getWindow().getDecorView().findViewById(android.R.id.message);
        messageText.setTextColor(0xFF444444);
        messageText.setLinkTextColor(0xFF990000);
        messageText.setMovementMethod(new LinkMovementMethod());
    }

    @Override
    public final void onPause() {
        // bannerAd is null after destroyBannerAd or on test devices, so pause and resume skip it
        // then.
        if (bannerAd != null)
            bannerAd.pause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        if (bannerAd != null)
            bannerAd.resume();
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        destroyBannerAd();
    }

    /**
     * Exceptions are swallowed, so it also runs when adContainer was never assigned; the finally
     * block always clears bannerAd and hides the container.
     */
    public final void destroyBannerAd() {
        try {
            if (bannerAd != null)
                bannerAd.destroy();
            adContainer.removeAllViews();
        } catch (Exception ignored) {}
        finally {
            bannerAd = null;
            try {
                findViewById(R.id.adView_container).setVisibility(View.GONE);
            } catch (Exception ex) {}
        }
    }

    // true when running on Firebase Test Lab devices
    public final boolean isTestLab() {
        // Boolean.valueOf is false for null or any text other than "true" in any case, so a
        // missing setting counts as a normal device.
        String testLab = Settings.System.getString(getContentResolver(), "firebase.test.lab");
        return Boolean.valueOf(testLab);
    }

    /**
     * Returns at once on test devices, when an interstitial is already held, or when a load is
     * pending; adLoading is set before load, and the callback is given this activity.
     */
    public final void loadInterstitialAd() {
        Log.i("gamelog", "In loadInterstitialAd");

        if (isTestLab()) return;
        if (interstitialAd != null) return;
        if (adLoading) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoading = true;
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/1111111111", adRequest, new AdLoadCallback(this));
    }
}
