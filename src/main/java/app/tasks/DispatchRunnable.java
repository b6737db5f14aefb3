/*
 * Packs many unrelated deferred actions into one Runnable: the kind set by a constructor picks a
 * branch in run(), and that branch casts target to the type it expects, so a kind paired with a
 * target of another type fails with ClassCastException when run. Branches cover round and level
 * flow in two game activities, ad-load failure notices, worker execution and constraint checks,
 * client sign-in callbacks, app set ID expiry, handing on a pending value, and Room table
 * invalidation, which serves every kind not listed. Kind 0 is the cancellation path scheduled by
 * ConditionalListener.
 */
package app.tasks;

import app.ads.AdClientHolder;
import app.api.ApiManager;
import app.api.ClientConnection;
import app.api.SignInHandler;
import app.appset.AppSetIdStore;
import app.base.PendingCall;
import app.client.ApiClient;
import app.collections.EntryIterator;
import app.connection.ConnectionStatus;
import app.constraints.ConstraintTracker;
import app.effects.ConfirmClickListener;
import app.effects.DialogCancelListener;
import app.effects.DialogClickListener;
import app.effects.DialogDismissListener;
import app.effects.IncrementClickListener;
import app.effects.ItemClickListener;
import app.futures.ObservableFuture;
import app.manager.WorkScheduler;
import app.model.WorkDefinition;
import app.query.RawQuery;
import app.room.TableChangeTracker;
import app.room.TrackedDatabase;
import app.signin.ConnectionCallback;
import app.sqlite.DatabaseConnection;
import app.work.FailureResult;
import app.work.RetryResult;
import app.work.WorkLogger;
import app.work.WorkOperation;
import app.work.WorkResult;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.fragment.app.b_2;
import androidx.fragment.app.c_2;
import androidx.lifecycle.i_2;
import androidx.work.Worker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.gms.ads.internal.client.zzbh;
import com.google.android.gms.ads.internal.client.zzew;
import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.internal.ads.bB;
import com.meldatia.game.oddcolorout.InstantActivity;
import com.meldatia.game.oddcolorout.MainActivity;
import com.meldatia.game.oddcolorout.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;

public final class DispatchRunnable implements Runnable {
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public DispatchRunnable(ApiManager manager, PendingCall target) {
        this.kind = 16;
        this.target = target;
    }

    /**
     * Selects the branch in run(); it never changes after construction.
     */
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.cancelPending();
                return;

            // Clears busy first, then either starts the next preview round or, after round 9, ends
            // the preview with a dialog that back press can't cancel, whose INSTALL and QUIT
            // buttons share DialogClickListener with 1 and 0.
            case 1: {
                ItemClickListener listener = (ItemClickListener) target;
                InstantActivity activity = (InstantActivity) listener.activity;
                activity.busy = false;
                int round = activity.currentRound;
                // Example: round 8 becomes 9 and plays one more round; a call with round already 9
                // shows the final dialog instead.
                if (round < 9) {
                    activity.currentRound = round + 1;
                    activity.startNewRound();
                    // From round 3 onward the INSTALL button is shown.
                    if (activity.currentRound > 2) {
                        activity.findViewById(R.id.install).setVisibility(View.VISIBLE);
                    }
                } else {
                    new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogTheme)).setIcon(R.drawable.star10)
                            .setTitle("Preview Complete!")
                            .setMessage("Hope you liked the game!\n\nGet the full version with over 2500 puzzles for free today!")
                            .setCancelable(false)
                            .setPositiveButton(Html.fromHtml("<b>INSTALL</b>"), new DialogClickListener(this, 1))
                            .setNegativeButton("QUIT", new DialogClickListener(this, 0)).show();
                }
                return;
            }

            // Uses the same round > 2 threshold that shows the INSTALL button in kind 1.
            case 2: {
                InstantActivity activity = (InstantActivity) target;
                activity.statusView.setText(activity.currentRound > 2 ? "Preview Mode" : "Find the Odd Color");
                return;
            }

            // Same flow for the full game: step moves up to 9, and a call with step already 9 ends
            // the level, counts the play in prefs, scores it and offers BACK, REPLAY and, when
            // unlocked, NEXT.
            case 3: {
                ItemClickListener listener = (ItemClickListener) target;
                MainActivity activity = (MainActivity) listener.activity;
                activity.busy = false;
                int round = activity.step;
                if (round < 9) {
                    activity.step = round + 1;
                    activity.loadBoard();
                } else {
                    String key = activity.PLAYEDCOUNT_KEY;
                    // commit() writes synchronously, so the new count is stored before the dialog
                    // is built.
                    activity.prefs.edit().putInt(key, activity.prefs.getInt(key, 0) + 1).commit();
                    int score = activity.ratings[activity.level];
                    // Ratings count half stars out of 10. Example: score 7 reads "Your Score: 3.5
                    // stars (7 / 10)"; score 4 reads "2 stars (4 / 10)".
                    String message = "Your Score: " + score / 2 + (score % 2 == 0 ? "" : ".5")
                            + " stars (" + score + " / 10)";
                    int level = activity.level;
                    // level + 1 is read only below 15, so ratings must have at least 16
                    // entries.
                    if (level < 15) {
                        // A score of 4 or more, that is at least 2 stars, unlocks a next level
                        // still at -1 by setting it to 0 and saving it; a next level already
                        // unlocked is left alone and gets no message.
                        if (score >= 4) {
                            int[] scores = activity.ratings;
                            int next = level + 1;
                            // -1 marks a locked level
                            if (scores[next] == -1) {
                                scores[next] = 0;
                                MainActivity.saveScore(activity, next);
                                message = message + "\n\nNew level unlocked!";
                            }
                        } else if (activity.ratings[level + 1] == -1) {
                            message = message + "\n\nGet 2 stars or more to unlock next level";
                        }
                    }
                    int current = activity.level;
                    // Read after the unlock step, so a level unlocked just now already gets the
                    // NEXT button; level 15 and above never do.
                    boolean hasNext = current < 15 && activity.ratings[current + 1] >= 0;
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                            R.style.AlertDialogTheme));
                    // The icon is found by resource name, so a drawable named star plus the
                    // rating, such as star7, has to exist for each reachable score.
                    String icon = "star" + activity.ratings[activity.level];
                    AlertDialog.Builder dialogBuilder = builder.setIcon(activity.getResources()
                            .getIdentifier(icon, "drawable", activity.getPackageName()))
                            .setTitle("Level " + (activity.level + 1) + " Over!").setMessage(message)
                            .setOnCancelListener(new DialogCancelListener(0, this))
                            .setNegativeButton("\u25c0 BACK", new ConfirmClickListener(this, 1))
                            .setNeutralButton("REPLAY", new ConfirmClickListener(this, 0));
                    if (hasNext) {
                        dialogBuilder.setPositiveButton("NEXT \u25b6", new IncrementClickListener(this, hasNext));
                    }
                    Dialog dialog = dialogBuilder.show();
                    // The gap is logged in whole seconds; example: 200500 ms since lastAdTime logs
                    // 200.
                    Log.i("GameLog",
                            "In isAdDue - Ad Gap secs: " + (System.currentTimeMillis() - MainActivity.lastAdTime) / 1000L);
                    // at least three minutes between ads
                    if (!activity.isTestLab() && System.currentTimeMillis() - MainActivity.lastAdTime >= 180000L) {
                        // The dismiss listener is attached only when isTestLab() is false and the
                        // gap check passes; otherwise closing the dialog triggers nothing extra.
                        dialog.setOnDismissListener(new DialogDismissListener(this));
                    }
                }
                return;
            }

            case 4: {
                MainActivity activity = (MainActivity) target;
                activity.titleView.setText("LEVEL " + (activity.level + 1));
                return;
            }

            // Runs doWork on this runnable's thread; its result goes to j.j on the worker's j
            // field, and any Throwable goes to j.k instead, so nothing escapes run().
            case 5: {
                Worker worker = (Worker) target;
                try {
                    WorkResult result = worker.doWork();
                    worker.j.j(result);
                } catch (Throwable e) {
                    worker.j.k(e);
                }
                return;
            }

            case 6:
                this.runDelegate();
                return;

            // Cases 7 and 8 send code 1 to the ad listener only when one is set; a RemoteException
            // from that call is logged and swallowed so the run ends normally.
            case 7: {
                zzbh listener = ((AdClientHolder) target).client.e;
                if (listener != null) {
                    try {
                        listener.zze(1);
                    } catch (RemoteException e) {
                        zzm.zzk("Could not notify onAdFailedToLoad event.", e);
                    }
                }
                return;
            }

            case 8: {
                zzbh listener = ((zzew) target).e;
                if (listener != null) {
                    try {
                        listener.zze(1);
                    } catch (RemoteException e) {
                        zzm.zzk("Could not notify onAdFailedToLoad event.", e);
                    }
                }
                return;
            }

            case 9:
                ((zzb) target).zza();
                return;

            case 10: {
                c_2 holder = (c_2) target;
                b_2 dismissListener = holder.f;
                dismissListener.onDismiss(null);
                return;
            }

            case 11:
                ((WorkOperation) target).execute();
                throw null;

            case 12:
                this.dispatchPending();
                return;

            case 13:
                ((ClientConnection) target).refresh();
                return;

            case 14: {
                ApiClient client = ((ClientConnection) ((ConnectionCallback) target).connection).client;
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            }

            case 15:
                ((SignInHandler) target).listener.onFailed(new ConnectionStatus(4));
                return;

            case 16:
                throw null;

            // Removes the stored app set ID and its last-used time once that expiry has passed;
            // with no stored time (-1) no expiry is computed and nothing is removed. Example: a
            // last use at T ms clears both on the first run after T + 33696000000.
            case 17: {
                AppSetIdStore store = (AppSetIdStore) target;
                long lastUsed = AppSetIdStore.getPreferences(store.context).getLong("app_set_id_last_used_time", -1L);
                long expiry;
                // the id expires 390 days after its last use
                if (lastUsed != -1L) {
                    expiry = lastUsed + 33696000000L;
                } else {
                    expiry = -1L;
                }
                if (expiry != -1L && System.currentTimeMillis() > expiry) {
                    Context context = store.context;
                    // Each removal is committed and checked on its own, so failing to clear one
                    // entry is logged and does not stop the other.
                    if (!AppSetIdStore.getPreferences(context).edit().remove("app_set_id").commit()) {
                        Log.e("AppSet", "Failed to clear app set ID generated for App " + context.getPackageName());
                    }
                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit()
                            .remove("app_set_id_last_used_time").commit()) {
                        Log.e("AppSet", "Failed to clear app set ID last used time for App " + context.getPackageName());
                    }
                }
                return;
            }

            // Refreshes Room's invalidation state and, only when some table was invalidated, moves
            // on to the observers.
            default: {
                TableChangeTracker tracker = (TableChangeTracker) target;
                Lock lock = tracker.database.closeLock.readLock();
                Set set = null;
                try {
                    // Holding the read side of closeLock keeps the database from being closed
                    // while the log is read; finally releases it on every path, including the
                    // early returns.
                    lock.lock();
                    if (!tracker.ensureInitialized()) {
                        return;
                    }
                    // compareAndSet tests and clears the pending flag in one step, so when several
                    // runs are queued only one of them refreshes.
                    if (!tracker.pendingRefresh.compareAndSet(true, false)) {
                        return;
                    }
                    // No refresh happens while the writable database is inside a transaction.
                    if (tracker.database.openHelper.getWritableDatabase().database.inTransaction()) {
                        return;
                    }
                    TrackedDatabase database = tracker.database;
                    // Without write-ahead logging the log is read directly; with it, the read and
                    // the reset of the log share one transaction that commits only if
                    // collectInvalidatedIds returns normally.
                    if (!database.writeAheadLogging) {
                        set = collectInvalidatedIds();
                    } else {
                        DatabaseConnection connection = database.openHelper.getWritableDatabase();
                        connection.beginTransaction();
                        try {
                            set = collectInvalidatedIds();
                            connection.setTransactionSuccessful();
                        } finally {
                            connection.endTransaction();
                        }
                    }
                } catch (IllegalStateException | SQLiteException e) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                } finally {
                    lock.unlock();
                }
                if (set != null && !set.isEmpty()) {
                    synchronized (tracker.observers) {
                        EntryIterator iterator = tracker.observers.iterator();
                        if (iterator.hasNext()) {
                            iterator.next().getValue();
                            throw null;
                        }
                        return;
                    }
                }
                return;
            }
        }
    }

    private void cancelPending() {
        ConditionalListener listener = (ConditionalListener) this.target;
        synchronized (listener.lock) {
            ChainedListener delegate = listener.delegate;
            if (delegate != null) {
                delegate.task.cancel();
            }
            return;
        }
    }

    /**
     * Runs the worker named in the input data only when its stored definition's constraints hold
     * now. A blank class name, a factory returning null or no stored definition each set
     * FailureResult through m.j; unmet constraints set RetryResult so the work runs again later.
     * After startWork returns, its completion is left to a bB listener run on the background
     * executor.
     */
    private void runDelegate() {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;

        // class name of the worker to delegate to
        String className = worker.getInputData().b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");

        if (TextUtils.isEmpty(className)) {

            WorkLogger.get().error(ConstraintTrackingWorker.o, "No worker to delegate to.");

            worker.m.j(new FailureResult());

            return;
        }

        worker.n = worker
                .getWorkerFactory()
                .a(worker.getApplicationContext(), className, worker.j);

        if (worker.n == null) {

            WorkLogger.get().debug(ConstraintTrackingWorker.o, "No worker to delegate to.");

            worker.m.j(new FailureResult());

            return;
        }

        // look up the stored definition for this worker's id
        WorkDefinition workSpecWithId = WorkScheduler.getInstance(worker.getApplicationContext())
                .database.specDao().getSpec(worker.getId().toString());

        if (workSpecWithId == null) {

            worker.m.j(new FailureResult());

            return;
        }

        // The tracker gets only this one definition, so allConstraintsMet checks just this
        // worker's id.
        ConstraintTracker tracker = new ConstraintTracker(worker.getApplicationContext(), worker.getTaskExecutor(), worker);
        tracker.replace(Collections.singletonList(workSpecWithId));

        if (!tracker.allConstraintsMet(worker.getId().toString())) {

            WorkLogger.get().debug(ConstraintTrackingWorker.o,
                    "Constraints not met for delegate " + className + ". Requesting retry.");

            worker.m.j(new RetryResult());

            return;
        }

        WorkLogger.get().debug(ConstraintTrackingWorker.o, "Constraints met for delegate " + className);

        try {
            ObservableFuture future = worker.n.startWork();
            future.addListener(new bB(worker, future, 10, false), worker.getBackgroundExecutor());
        } catch (Throwable throwable) {

            WorkLogger logger = WorkLogger.get();
            String tag = ConstraintTrackingWorker.o;
            logger.debug(tag, "Delegated worker " + className + " threw exception in startWork.", throwable);

            // If startWork throws, the outcome is read under k: RetryResult when l is set,
            // FailureResult otherwise.
            synchronized (worker.k) {
                if (worker.l) {
                    WorkLogger.get().debug(tag, "Constraints were unmet, Retrying.");

                    worker.m.j(new RetryResult());

                } else {
                    worker.m.j(new FailureResult());
                }
            }
        }
    }

    /**
     * Takes the pending value f and resets the slot to i_2.k in one step under a_2, then calls c
     * outside that lock, so each stored value is taken once.
     */
    private final void dispatchPending() {
        Object pending;
        i_2 liveData = (i_2) this.target;
        synchronized (liveData.a_2) {
            pending = liveData.f;
            liveData.f = i_2.k;
        }
        liveData.c(pending);
    }

    /**
     * Collects the first column of every log row marked invalidated = 1, closing the cursor even
     * when reading fails, and runs resetStatement only if at least one row was found, so an empty
     * log costs no write. Example: rows with ids 2 and 5 give the set {2, 5} and one reset.
     */
    public HashSet collectInvalidatedIds() {
        HashSet invalidatedTable = new HashSet();
        TableChangeTracker tracker = (TableChangeTracker) this.target;
        Cursor cursor = tracker.database.query(new RawQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"));
        try {
            while (cursor.moveToNext()) {
                invalidatedTable.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        if (!invalidatedTable.isEmpty()) {
            tracker.resetStatement.execute();
        }
        return invalidatedTable;
    }
}
