/*
 * Drives the game's MainActivity from a script and prints what the screen shows after each step.
 * main hands Host to JUnitCore so that the Robolectric runner supplies the Android framework. play
 * reads the moves, optionally marks the app as instant, builds the activity, applies each move and
 * calls show after each one. show lays the window out, switches to InstantActivity once it is
 * started, then prints the texts, progress, the visible grid's cell colors and any open dialog.
 * visibleGrid serves both the tap move and show.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldatia.game.oddcolorout.InstantActivity;
import com.meldatia.game.oddcolorout.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/**
 * The start: Robolectric plays Android's part, builds MainActivity through its own onCreate and
 * feeds it the moves of the file named by -Dmoves, printing the screen after each one.
 * Moves, one a line: instant (before the first move: run as an instant app), tap N, back,
 * click ID_NAME, button TEXT, wait MS.
 */
public class Play {
    /**
     * Failures are printed as stack traces, and the exit status is 0 only when the single play
     * test passed, so a shell script can check it.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        /**
         * The activity that every move and print targets: MainActivity at first, replaced by show
         * once a start of InstantActivity is seen.
         */
        Activity activity;

        @Test
        public void play() throws Exception {
            // Needs -Dmoves: when the property is unset, Paths.get receives null and throws
            // NullPointerException before anything is built.
            List<String> moves = Files.readAllLines(Paths.get(System.getProperty("moves")));
            // instant counts only as the very first line, and the flag is set on the application
            // before the activity is built, so the activity's onCreate already sees an instant
            // app.
            if (!moves.isEmpty() && moves.get(0).trim().equals("instant")) {
                moves.remove(0);
                RuntimeEnvironment.getApplication().getApplicationInfo().privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
            }
            // setup carries the activity through create, start and resume and makes it visible, so
            // its views exist before the first print.
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            show("start");
            for (String line : moves) {
                String move = line.trim();
                if (move.isEmpty()) continue;
                // Everything after the first space is the argument: "tap 12" gives "12", "button
                // Play again" gives "Play again", and "back" gives an empty string.
                String arg = move.contains(" ") ? move.substring(move.indexOf(' ') + 1) : "";
                if (move.startsWith("tap ")) {
                    GridView grid = visibleGrid();
                    int cell = Integer.parseInt(arg);
                    // performItemClick takes the child view, whose index is the adapter position
                    // minus the first visible position: with positions 4 onward on screen, tap 6
                    // clicks child 2. A tap needs one of the grids that visibleGrid looks for to
                    // be shown.
                    grid.performItemClick(grid.getChildAt(cell - grid.getFirstVisiblePosition()), cell, 0);
                } else if (move.equals("back")) {
                    activity.onBackPressed();
                } else if (move.startsWith("click ")) {
                    // The id is looked up by its resource entry name at run time, so ID_NAME is
                    // written as it appears in the layout, such as install.
                    activity.findViewById(activity.getResources().getIdentifier(arg, "id", activity.getPackageName())).performClick();
                } else if (move.startsWith("button ")) {
                    // Only the most recent dialog is searched. Its buttons are tried in the order
                    // positive, neutral, negative, and the first visible one whose text contains
                    // the argument is clicked. With no match nothing is clicked, and the screen is
                    // printed anyway.
                    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                    for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
                        Button button = dialog.getButton(which);
                        if (button != null && button.getVisibility() == View.VISIBLE && button.getText().toString().contains(arg)) {
                            button.performClick();
                            // The dialog hands the click on through the main looper.
                            shadowOf(Looper.getMainLooper()).idle();
                            break;
                        }
                    }
                } else if (move.startsWith("wait ")) {
                    // Moves the main looper's clock forward by MS and runs whatever falls due, so
                    // delayed posts fire; "wait 1000" covers one second.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
                } else {
                    // An unknown move is reported but still followed by a print, so the output
                    // keeps one block per line of the file.
                    System.out.println("unknown move: " + move);
                }
                show(move);
            }
        }

        /**
         * Tries the four ids in this order and returns the first one that is visible, or null when
         * none is; a view found under one of these names must be a GridView, or the cast fails.
         */
        GridView visibleGrid() {
            for (String name : new String[]{"theme", "level", "board", "gridViewGame"}) {
                View view = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
                if (view != null && view.getVisibility() == View.VISIBLE) return (GridView) view;
            }
            return null;
        }

        void show(String move) {
            // Lays the screen out without running the clock, so results that last a second show.
            View decor = activity.getWindow().getDecorView();
            // Measures with EXACTLY the window's current size and then lays out at that size, so
            // children get their positions without any frame being run.
            decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, decor.getWidth(), decor.getHeight());
            // MainActivity hands off to InstantActivity by starting it: the host starts it too.
            Intent started;
            // Takes every pending start. The loop condition reads from whichever activity is
            // current, so after a switch it goes on with the new activity's starts. An intent for
            // any other class is only printed.
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                System.out.println("intent: " + started + " extras " + describe(started.getExtras()));
                if (started.getComponent() != null && started.getComponent().getClassName().equals(InstantActivity.class.getName()))
                    activity = Robolectric.buildActivity(InstantActivity.class, started).setup().get();
            }
            // The header also shows whether the activity has called finish, as back may make it
            // do.
            System.out.println("== after " + move + (activity.isFinishing() ? " (activity finished)" : ""));
            // Each name is printed only when it resolves to a visible TextView. An id absent from
            // the current layout gives null, which fails instanceof and is skipped.
            for (String name : new String[]{"title", "score", "label1", "label2"}) {
                View view = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
                if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
                    System.out.println(name + ": " + ((TextView) view).getText());
            }
            for (String name : new String[]{"levelProgress", "progressBar"}) {
                View view = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
                // Printed as value over max, such as "progress: 3/10".
                if (view instanceof ProgressBar && view.getVisibility() == View.VISIBLE)
                    System.out.println("progress: " + ((ProgressBar) view).getProgress() + "/" + ((ProgressBar) view).getMax());
            }
            View install = activity.findViewById(activity.getResources().getIdentifier("install", "id", activity.getPackageName()));
            if (install != null && install.getVisibility() == View.VISIBLE) System.out.println("INSTALL button shown");
            GridView grid = visibleGrid();
            if (grid != null) {
                // Turns the grid's id back into its name, such as board, for the heading and for
                // the check below.
                String name = activity.getResources().getResourceEntryName(grid.getId());
                // The heading counts every adapter item, while the colors below cover only the
                // child views that are laid out.
                StringBuilder cells = new StringBuilder(name + " grid, " + grid.getAdapter().getCount() + " cells");
                if (name.equals("board") || name.equals("gridViewGame"))
                    for (int i = 0; i < grid.getChildCount(); i++) {
                        // Each child of board or gridViewGame must be an ImageView tinted with a
                        // PorterDuffColorFilter, or the cast fails.
                        PorterDuffColorFilter filter = (PorterDuffColorFilter) ((ImageView) grid.getChildAt(i)).getColorFilter();
                        // A new indented line starts at every fourth cell, and the mask drops
                        // alpha: child 5 tinted 0xFF336699 prints as " 5:#336699".
                        cells.append(i % 4 == 0 ? "\n  " : " ").append(String.format("%2d:#%06X", i, filter.getColor() & 0xFFFFFF));
                    }
                System.out.println(cells);
            }
            // The latest dialog may already be dismissed, so only one that is still showing is
            // printed: its title, its message indented line by line, and the labels of its visible
            // buttons.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                AlertDialog alert = (AlertDialog) dialog;
                System.out.println("dialog: " + shadowOf(alert).getTitle());
                TextView message = alert.findViewById(android.R.id.message);
                if (message != null && message.getText().length() > 0)
                    System.out.println("  " + message.getText().toString().replace("\n", "\n  "));
                for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
                    Button button = alert.getButton(which);
                    if (button != null && button.getVisibility() == View.VISIBLE)
                        System.out.println("  [" + button.getText() + "]");
                }
            }
        }

        /**
         * Lists every key of the extras as key=value inside braces; extras holding score 5 give "{
         * score=5 }", and null extras give "{}".
         */
        static String describe(Bundle extras) {
            if (extras == null) return "{}";
            StringBuilder text = new StringBuilder("{");
            for (String key : extras.keySet())
                text.append(' ').append(key).append('=').append(extras.get(key));
            return text.append(" }").toString();
        }
    }
}
