/*
 * Robolectric tests that pin down what DispatchRunnable does for each kind, how CallbackQueue
 * answers, disconnects and drains, and how several small classes behave. Each test builds its
 * subject by setting public fields directly, triggers one call, and checks the fields, started
 * intents or logs it changed. run wraps one DispatchRunnable call. The shared OK and BOOM let
 * assertSame tell exactly which object came back or was thrown.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.webkit.JsPromptResult;
import android.widget.EditText;

import androidx.fragment.app.b_2;
import androidx.fragment.app.c_2;
import androidx.lifecycle.i_2;
import androidx.work.Worker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import ads.ViewHost;
import app.ads.AdClientHolder;
import app.api.ClientConnection;
import app.api.SignInHandler;
import app.appset.AppSetIdStore;
import app.client.ApiClient;
import app.effects.ActionClickListener;
import app.effects.BurstListener;
import app.effects.GameState;
import app.effects.PromptClickListener;
import app.futures.ObservableFuture;
import app.manager.WorkScheduler;
import app.model.WorkDefinition;
import app.room.TableChangeTracker;
import app.room.TrackedDatabase;
import app.signin.ConnectionCallback;
import app.work.FailureResult;
import app.work.RetryResult;
import app.work.WorkOperation;
import app.work.WorkResult;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzew;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.overlay.zzs;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.internal.ads.*;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    static final WorkResult OK = new WorkResult();
    static final RuntimeException BOOM = new RuntimeException();
    final Application ctx = RuntimeEnvironment.getApplication();

    /**
     * Done returns OK, Fails throws BOOM from doWork, and Boom also throws BOOM from startWork, so
     * tests can tell a failure inside the work from a failure to start it.
     */
    public static class Done extends Worker {
        public WorkResult doWork() { return OK; }
    }

    public static class Fails extends Worker {
        public WorkResult doWork() { throw BOOM; }
    }

    public static class Boom extends Worker {
        public WorkResult doWork() { throw BOOM; }
        public ObservableFuture startWork() { throw BOOM; }
    }

    static void run(int kind, Object target) {
        new DispatchRunnable(kind, target).run();
    }

    // --- DispatchRunnable

    @Test
    public void kind5SettlesTheWorkersFuture() {
        // Done's returned OK and Boom's thrown BOOM must come back as value and error
        // respectively, checked by identity.
        Worker done = new Done(), boom = new Boom();
        run(5, done);
        run(5, boom);
        assertSame(OK, done.j.value);
        assertSame(BOOM, boom.j.error);
    }

    /** met == null: no stored definition; unmetLater: the worker's l is set. */
    Object constraintTracking(String worker, Boolean met, boolean unmetLater) {
        ConstraintTrackingWorker w = new ConstraintTrackingWorker(ctx, null);
        if (worker != null) w.inputData.values.put(
                "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME", worker);
        if (met != null) {
            WorkDefinition d = new WorkDefinition(w.getId().toString());
            d.constraintsMet = met;
            WorkScheduler.getInstance(ctx).database.specs.specs.put(d.id, d);
        }
        w.l = unmetLater;
        run(6, w);
        return w.m.error != null ? w.m.error : w.m.value;
    }

    @Test
    public void kind6StartsTheDelegateOnlyWhenItCan() {
        String done = Done.class.getName(), boom = Boom.class.getName();
        // A missing class name, a class that isn't a Worker, or no stored definition gives
        // FailureResult. Unmet constraints give RetryResult, and met constraints give the
        // delegate's own outcome, BOOM from Fails included. With l set the result is RetryResult
        // even when the constraints are met. Boom, whose startWork throws, gives FailureResult, or
        // RetryResult when l is set.
        assertTrue(constraintTracking(null, true, false) instanceof FailureResult);
        assertTrue(constraintTracking("java.lang.String", true, false) instanceof FailureResult);
        assertTrue(constraintTracking(done, null, false) instanceof FailureResult);
        assertTrue(constraintTracking(done, false, false) instanceof RetryResult);
        assertSame(OK, constraintTracking(done, true, false));
        assertSame(BOOM, constraintTracking(Fails.class.getName(), true, false));
        assertTrue(constraintTracking(done, true, true) instanceof RetryResult);
        assertTrue(constraintTracking(boom, true, false) instanceof FailureResult);
        assertTrue(constraintTracking(boom, true, true) instanceof RetryResult);
    }

    @Test
    public void kinds7And8ReportAdLoadFailure() {
        // Each of kinds 7 and 8 must pass code 1 exactly once to the callback the test installs,
        // giving [1, 1].
        List<Integer> codes = new ArrayList<>();
        AdClientHolder holder = new AdClientHolder();
        holder.client = new zzew();
        holder.client.e = codes::add;
        run(7, holder);
        run(8, holder.client);
        assertEquals(Arrays.asList(1, 1), codes);
        // When that callback throws RemoteException, both kinds must log it under tag Ads instead
        // of throwing, so exactly two such log entries exist.
        holder.client.e = code -> { throw new RemoteException("gone"); };
        run(7, holder);
        run(8, holder.client);
        assertEquals(2, ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.throwable instanceof RemoteException
                && l.msg.equals("Could not notify onAdFailedToLoad event.")).count());
    }

    @Test
    public void kinds9To15HandOn() {
        // The one-element array lets the lambdas count calls. Kind 11 must call its operation and
        // then throw NullPointerException, which is why calls is 2 after kinds 9 and 11.
        int[] calls = {0};
        run(9, (zzb) () -> calls[0]++);
        assertThrows(NullPointerException.class, () -> run(11, (WorkOperation) () -> calls[0]++));
        assertEquals(2, calls[0]);
        c_2 holder = new c_2();
        holder.f = new b_2();
        run(10, holder);
        assertTrue(holder.f.dismissed);
        i_2 live = new i_2();
        live.f = "v";
        run(12, live);
        assertEquals("v", live.value);
        assertSame(i_2.k, live.f);
        ClientConnection connection = new ClientConnection();
        connection.client = new ApiClient();
        run(13, connection);
        assertEquals(1, connection.refreshCount);
        ConnectionCallback callback = new ConnectionCallback();
        callback.connection = connection;
        run(14, callback);
        assertEquals("app.client.ApiClient disconnecting because it was signed out.",
                connection.client.disconnectReason);
        SignInHandler handler = new SignInHandler();
        // The listener overwrites calls[0] with the status code, so kind 15 must report code 4.
        handler.listener = status -> calls[0] = status.code;
        run(15, handler);
        assertEquals(4, calls[0]);
    }

    @Test
    public void kind17ClearsAnAppSetIdUnusedFor390Days() {
        // day is 24 × 60 × 60 × 1000 ms, and it is a long, so 391 * day is computed without int
        // overflow. An id last used 391 days ago is cleared with both keys, while one from 389
        // days ago stays; constructing CallbackQueue with the context and 2 is what triggers the
        // check.
        SharedPreferences prefs = AppSetIdStore.getPreferences(ctx);
        long day = 86400000L, now = System.currentTimeMillis();
        // commit writes synchronously, so the constructor and the assertions see the stored
        // values.
        prefs.edit().putString("app_set_id", "old").putLong("app_set_id_last_used_time", now - 391 * day).commit();
        new CallbackQueue(ctx, 2);
        assertFalse(prefs.contains("app_set_id") || prefs.contains("app_set_id_last_used_time"));
        prefs.edit().putString("app_set_id", "new").putLong("app_set_id_last_used_time", now - 389 * day).commit();
        new CallbackQueue(ctx, 2);
        assertEquals("new", prefs.getString("app_set_id", null));
    }

    @Test
    public void defaultKindCollectsAndResetsInvalidatedIds() {
        // A null path gives an in-memory database, and the log table the inserts below use comes
        // from ensureInitialized.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        TableChangeTracker tracker = new TableChangeTracker(new TrackedDatabase(db));
        tracker.ensureInitialized();
        // Marks ids 1 and 3 as invalidated and id 2 as not, so two rows match invalidated = 1.
        String flag = "INSERT OR REPLACE INTO room_table_modification_log VALUES (1, 1), (2, 0), (3, 1)";
        String log = "room_table_modification_log", flagged = "invalidated = 1";
        DispatchRunnable r = new DispatchRunnable(18, tracker);
        db.execSQL(flag);
        // Collecting returns {1, 3} and also resets their flags, leaving zero flagged rows.
        assertEquals(new HashSet<>(Arrays.asList(1, 3)), r.collectInvalidatedIds());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, log, flagged));
        db.execSQL(flag);
        // Without pendingRefresh set, run leaves the flags alone. With it set but a transaction
        // open, run still leaves them, so both rows are still flagged afterwards.
        r.run();
        tracker.pendingRefresh.set(true);
        db.beginTransaction();
        r.run();
        db.endTransaction();
        assertEquals(2, DatabaseUtils.queryNumEntries(db, log, flagged));
        tracker.pendingRefresh.set(true);
        r.run();
        // Outside a transaction, a pending refresh resets the flags, and it does so again with
        // write-ahead logging on.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, log, flagged));
        db.execSQL(flag);
        tracker.database.writeAheadLogging = true;
        tracker.pendingRefresh.set(true);
        r.run();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, log, flagged));
        db.close();
    }

    // --- CallbackQueue

    CallbackQueue responder(Nf out) {
        CallbackQueue q = new CallbackQueue();
        q.lock = new br();
        ((br) q.lock).a = "src";
        q.queue = out;
        return q;
    }

    @Test
    public void errorResponsesAnswerOnce() {
        Nf out = new Nf();
        zze given = new zze(1, "m", "", null, null);
        CallbackQueue q = responder(out);
        q.reportError(3);
        q.failWith(given);
        q.failWithMessage("m", 2);
        responder(out).failWithMessage("given", 2);
        p8.P4.value = true;
        try {
            q = responder(out);
            q.failWithMessage(null, 5);
            q.reportError(1);
            q = responder(out);
            q.failWith(given);
            q.failWithMessage("m", 2);
        } finally {
            // Restored in finally so the changed static can't leak into other tests, even when an
            // assertion fails.
            p8.P4.value = false;
        }
        assertEquals(4, out.c.size());
        cr[] r = out.c.toArray(new cr[0]);
        assertEquals("1 3 Error from: src, code: 3", r[0].status + " " + r[0].error.code + " " + r[0].error.message);
        assertEquals("given", r[1].error.message);
        assertEquals("3 5 Error from: src, code: 5", r[2].status + " " + r[2].error.code + " " + r[2].error.message);
        assertSame(given, r[3].error);
    }

    @Test
    public void disconnectsOnce() {
        CallbackQueue q = new CallbackQueue(0);
        S6 client = new S6();
        q.queue = client;
        // The flag is cleared between the calls, so the second disconnect must not reach the
        // client again.
        CallbackQueue.disconnect(q);
        assertTrue(client.disconnected);
        client.disconnected = false;
        CallbackQueue.disconnect(q);
        assertFalse(client.disconnected);
    }

    @Test
    public void failureAndSuccessReportToTw() {
        // The order matters: F is called twice while the queue is unfinished, the first time
        // before item.l is set and the second after, and finished is set only before a(null).
        CallbackQueue q = new CallbackQueue();
        qw item = new qw();
        tw to = new tw();
        q.queue = item;
        q.lock = to;
        Throwable error = new Throwable();
        q.F(error);
        assertTrue(to.a.isEmpty());
        item.l = true;
        q.F(error);
        assertSame(error, item.f);
        assertFalse(item.h);
        assertEquals(0, to.i);
        q.finished = true;
        q.a(null);
        assertTrue(item.h);
        assertEquals(Arrays.asList(item, item), to.a);
        assertEquals(1, to.i);
    }

    @Test
    public void drainRunsEachListenerOnce() {
        CallbackQueue q = new CallbackQueue(0);
        Task task = new Task();
        List<Object> heard = new ArrayList<>();
        q.drainListeners(task);
        q.addListener(t -> heard.add(1));
        q.addListener(t -> heard.add(t));
        q.drainListeners(task);
        q.addListener(t -> heard.add(3));
        q.drainListeners(task);
        assertEquals(Arrays.asList(1, task, 3), heard);
    }

    // --- com.google.android.gms.internal.ads and the effects built on it

    @Test
    public void i1FindsTheFirstChildOfAType() {
        // Each list holds two children of type 7, so assertSame proves that the first match is
        // returned, and type 9 matches none and gives null.
        I1 box = new I1(1, 0), first = new I1(7, 0);
        J1 leaf = new J1(7);
        box.e.addAll(Arrays.asList(new I1(2, 0), first, new I1(7, 0)));
        box.d.addAll(Arrays.asList(new J1(2), leaf, new J1(7)));
        assertSame(first, box.d(7));
        assertSame(leaf, box.e(7));
        assertNull(box.d(9));
        assertNull(box.e(9));
    }

    @Test
    public void l1RoundTripsThroughAParcel() {
        l1 frame = new l1(1, 2, 3, new int[] {4, 5}, null);
        Parcel p = Parcel.obtain();
        frame.writeToParcel(p, 0);
        // The parcel is rewound before reading; the last assertion shows equals compares the array
        // contents, since only 5 versus 6 differs.
        p.setDataPosition(0);
        l1 back = l1.CREATOR.createFromParcel(p);
        p.recycle();
        assertEquals(frame, back);
        assertEquals(frame.hashCode(), back.hashCode());
        assertNotEquals(frame, new l1(1, 2, 3, new int[] {4, 6}, null));
    }

    @Test
    public void iiIlAndLlRunOnTheirStandIns() {
        Throwable cause = new Throwable();
        II error = new II(3, "m", cause);
        assertEquals("3 m", error.code + " " + error.getMessage());
        assertSame(cause, error.getCause());
        vv source = new vv();
        source.p = new ArrayList<>();
        Mw callback = new Mw() {};
        Il il = new Il(source, callback);
        assertSame(source.p, il.a);
        assertSame(callback, il.b);
        // zza is called twice so the second event exists, and assertNotSame shows that each call
        // adds a new object.
        ll events = new ll(Collections.emptySet());
        events.zza();
        events.zza();
        assertEquals(12, ((Nk) events.events.get(1)).value);
        assertNotSame(events.events.get(0), events.events.get(1));
    }

    @Test
    public void gameStateFromRequestFollowsTheFirstFlag() {
        // With no flag set the type is 1, and count and score come from zzf_2 and zzc. The flags
        // are set cumulatively: zzh alone gives 0, adding zzi gives 2, and adding zzd gives 3, so
        // zzd outranks zzi, which outranks zzh.
        zzq request = new zzq();
        request.zzf_2 = 5;
        request.zzc = 7;
        GameState s = GameState.fromRequest(request);
        assertEquals("1 5 7", s.type + " " + s.count + " " + s.score);
        request.zzh = true;
        assertEquals(0, GameState.fromRequest(request).type);
        request.zzi = true;
        assertEquals(2, GameState.fromRequest(request).type);
        request.zzd = true;
        assertEquals(3, GameState.fromRequest(request).type);
    }

    @Test
    public void effectListenersOtherModes() {
        ViewHost host = new ViewHost();
        host.context = ctx;
        // Mode 1 must start an activity for a fixed web address, read back from the application's
        // started intents.
        new ActionClickListener(1, host).onClick(null, 0);
        assertEquals(Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"),
                shadowOf(ctx).getNextStartedActivity().getData());
        JsPromptResult prompt = new JsPromptResult(result -> {});
        EditText field = new EditText(ctx);
        field.setText("typed");
        // Clicking confirms the prompt with the field's text.
        new PromptClickListener(prompt, field).onClick(null, 0);
        assertTrue(prompt.getResult());
        assertEquals("typed", prompt.getStringResult());
        zzs overlay = new zzs(ctx);
        overlay.e = new View(ctx);
        // Mode 1 disables the overlay and its view for the whole animation and enables both again
        // whether it ends or is cancelled.
        BurstListener burst = new BurstListener(overlay, 1);
        burst.onAnimationStart(null);
        assertFalse(overlay.isEnabled() || overlay.e.isEnabled());
        burst.onAnimationEnd(null);
        assertTrue(overlay.isEnabled() && overlay.e.isEnabled());
        burst.onAnimationStart(null);
        burst.onAnimationCancel(null);
        assertTrue(overlay.isEnabled() && overlay.e.isEnabled());
    }
}
