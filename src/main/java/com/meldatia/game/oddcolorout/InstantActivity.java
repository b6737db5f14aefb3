/*
 * Runs one screen of an odd-color game: it sizes text and cells from the screen width, builds a
 * board for the current round into a grid, and keeps the score, progress bar and status text in
 * step with that round. showResult starts the adapter's burst, labels the answer and schedules a
 * runnable one second later. The install button hands off to the Play Store's instant-app install
 * flow, and a result with request code 100 closes the activity. currentRound and correctCount are
 * the state that startNewRound and updateProgress read.
 */
package com.meldatia.game.oddcolorout;

import app.tasks.DispatchRunnable;

import app.effects.ChoiceAdapter;
import effects.BoardTable;
import app.effects.ItemClickListener;
import app.effects.GameState;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Random;

import instant.InstantAppHelper;

public class InstantActivity extends Activity {
    /**
     * Action, package and extra keys for handing the install over to the Play Store app; they
     * travel as intent data, so they must match what the store reads.
     */
    private static final String INSTANT_APP_PLAY_STORE_REFERRER = "referrer";
    private static final String ACTION_INSTANT_APP_INSTALL = "com.google.android.finsky.action.IA_INSTALL";
    private static final String PLAY_STORE_PACKAGE_NAME = "com.android.vending";
    private static final String EXTRA_INSTANT_APP_INSTALL_POST_INSTALL_INTENT = "postInstallIntent";
    private static final String EXTRA_CALLER_ID = "callerId";
    private static final String EXTRA_DEEP_LINK_SEAMLESS_NO_CONFIRMATION = "overlay";
    public static final int DEFAULT_VALUE = 0;

    public GameState board;
    public ProgressBar progressBar;
    public GridView gridView;
    public TextView statusView, scoreView;

    /**
     * Pixel width of the default display, set in onCreate; text size, the help image and grid
     * cells are all derived from it.
     */
    public int screenWidth;
    /**
     * Zero-based round index: it selects the board entry, sets the level to half its value and
     * drives the progress bar and status text.
     */
    public int currentRound = 0;
    public int correctCount = 0;
    public boolean busy = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instant);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        gridView = findViewById(R.id.gridViewGame);
        statusView = findViewById(R.id.label1);
        scoreView = findViewById(R.id.label2);
        progressBar = findViewById(R.id.progressBar);

        // Text is one sixteenth of the screen width in raw pixels, so a 1080 px wide screen gives
        // 67 px text after integer division.
        applyTextSize(statusView, screenWidth / 16);
        applyTextSize(scoreView, screenWidth / 16);

        gridView.setOnItemClickListener(new ItemClickListener(this, 3));

        // Must follow the findViewById calls, since startNewRound fills gridView, scoreView,
        // statusView and progressBar.
        startNewRound();

        // Shown after the first board is in place, so the instructions appear over a ready grid.
        showHowToPlay();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one both install paths in btnInstallClicked use, so returning
        // from either store screen closes this activity whatever the result code.
        if (requestCode == 100) {
            finish();
        }
    }

    /**
     * Sizes text in raw pixels rather than scaled units; a view that is not a TextView or one of
     * its subclasses is left unchanged.
     */
    public static void applyTextSize(View view, int size) {
        if (view instanceof TextView)
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        else if (view instanceof Button)
            ((Button) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        else if (view instanceof EditText)
            ((EditText) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        else if (view instanceof AutoCompleteTextView)
            ((AutoCompleteTextView) view)
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        else if (view instanceof CheckBox)
            ((CheckBox) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public final void showHowToPlay() {

        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(0, 0, 0, 0);

        ImageView image = new ImageView(this);
        image.setImageResource(R.drawable.instr);
        layout.addView(image);
        // The image is a square nine tenths of the screen width, for example 972 px on a 1080 px
        // screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                screenWidth * 9 / 10, screenWidth * 9 / 10);
        image.setLayoutParams(params);

        // Not cancelable, so only the button closes it; the null listener means the button just
        // dismisses the dialog.
        new AlertDialog.Builder(new ContextThemeWrapper(
                this, R.style.AlertDialogTheme))
                .setTitle("How to Play").setView(layout).setCancelable(false)
                .setPositiveButton("GOT IT!", null).show();
    }

    public final void startNewRound() {

        // Level is half the round rounded down: rounds 0 and 1 give level 0, rounds 2 and 3 give
        // level 1.
        int level = currentRound / 2;
        // Reads the diagonal entry of the boards table, so the table needs at least currentRound+1
        // rows, and that many columns in row currentRound, or this throws.
        int tile = BoardTable.boards[currentRound][currentRound];
        int answer = BoardTable.computeAnswer(tile, level);
        // A fresh Random picks the odd position uniformly from 0 to 15 inclusive.
        int odd = new Random().nextInt(16);
        board = new GameState(tile, answer, odd, false);
        // Each grid cell is given a quarter of the screen width.
        ChoiceAdapter adapter = new ChoiceAdapter(this, board, screenWidth / 4);
        gridView.setAdapter(adapter);

        updateProgress();
    }

    public final void updateProgress() {

        // For example, 3 correct answers shows "3/10".
        String score = correctCount + "/10";
        scoreView.setText(score);

        // Progress shows the round counting from one, so round 0 fills one step.
        progressBar.setProgress(currentRound + 1);

        String status = "Find the Odd Color";

        // From round index 3 onward the status reads "Preview Mode" instead of the prompt.
        if (currentRound > 2) {
            status = "Preview Mode";
        }

        statusView.setText(status);

    }

    public void btnInstallClicked(View view) {

        String referrer = getString(R.string.play_store_referrer);

        // NEW_TASK together with CLEAR_TASK makes the installed app open MainActivity in a fresh
        // task with nothing beneath it.
        Intent postInstallIntent = new Intent(this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // One helper instance per application context
        InstantAppHelper instantAppHelper;
        // Locking on the class makes concurrent callers share one helper; a new helper is built
        // when none exists or its context is not the same object as the current application
        // context.
        synchronized (InstantAppHelper.class) {
            Context applicationContext;
            if (getApplicationContext() != null) {
                applicationContext = getApplicationContext();
            } else {
                // Falls back to the activity itself when no application context is available.
                applicationContext = this;
            }
            InstantAppHelper current = InstantAppHelper.instance;
            if (current == null || current.context != applicationContext) {
                InstantAppHelper.instance = new InstantAppHelper(0, applicationContext);
            }
            instantAppHelper = InstantAppHelper.instance;
        }

        // Nothing happens unless the helper reports that the app is running as an instant app.
        if (instantAppHelper.isInstantApp()) {
            postInstallIntent = postInstallIntent != null ? postInstallIntent
                    : new Intent();

            Uri marketUri = new Uri.Builder().scheme("market")
                    .authority("details").appendQueryParameter("id", getPackageName()).build();

            // The referrer parameter is added only when the resource string is non-empty;
            // otherwise the URI carries just the package id.
            if (!TextUtils.isEmpty(referrer)) {
                marketUri = new Uri.Builder().scheme("market").authority("details")
                        .appendQueryParameter("id", getPackageName())
                        .appendQueryParameter(INSTANT_APP_PLAY_STORE_REFERRER, referrer).build();
            }

            Intent intent =
                    new Intent(ACTION_INSTANT_APP_INSTALL)
                            .setData(marketUri)
                            .setPackage(PLAY_STORE_PACKAGE_NAME);
            intent.putExtra(EXTRA_INSTANT_APP_INSTALL_POST_INSTALL_INTENT, postInstallIntent);

            PackageManager packageManager = getPackageManager();
            // Launches the install action only when some activity resolves it; otherwise it uses a
            // plain market view intent aimed at the store package.
            ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
            if (resolveInfo != null) {
                startActivityForResult(intent, 100);
            } else {
                // Fallback
                Intent fallbackIntent =
                        new Intent(Intent.ACTION_VIEW)
                                .setPackage(PLAY_STORE_PACKAGE_NAME)
                                .addCategory(Intent.CATEGORY_DEFAULT)
                                .putExtra(EXTRA_CALLER_ID, getPackageName())
                                .putExtra(EXTRA_DEEP_LINK_SEAMLESS_NO_CONFIRMATION, true);

                Uri fallbackUri = new Uri.Builder().scheme("market")
                        .authority("details").appendQueryParameter("id", getPackageName()).build();

                if (!TextUtils.isEmpty(referrer)) {
                    fallbackUri = new Uri.Builder().scheme("market")
                            .authority("details")
                            .appendQueryParameter("id", getPackageName())
                            .appendQueryParameter(INSTANT_APP_PLAY_STORE_REFERRER, referrer)
                            .build();
                }

                fallbackIntent.setData(fallbackUri);
                startActivityForResult(fallbackIntent, 100);
            }
        }
    }

    public void imgHelpClicked(View view) {
        showHowToPlay();
    }

    public final void showResult(final boolean right) {

        // Assumes the grid still holds the ChoiceAdapter set in startNewRound; any other adapter
        // makes this cast throw.
        ChoiceAdapter adapter = (ChoiceAdapter) gridView.getAdapter();
        adapter.startBurst();

        statusView.removeCallbacks(null);

        statusView.setText(right ? "CORRECT!!" : "WRONG!");
        // After one second, runs the runnable built with code 2 and this activity on the status
        // view's thread.
        statusView.postDelayed(new DispatchRunnable(2, this), 1000L);

    }
}
