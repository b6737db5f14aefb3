/*
 * Holds a lock slot, a queue slot and a finished flag, and each method casts them to the types it
 * needs; which types they hold depends on the constructor and kind used. For task completion,
 * listeners queue up in an ArrayDeque under lock and drainListeners delivers them, with finished
 * marking a drain in progress. The error methods read lock as a br and queue as an Nf, and use
 * finished as a once-only guard so only the first failure reaches sendResponse.
 */
package app.tasks;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.client.zzb;
import com.google.android.gms.internal.ads.JD;
import com.google.android.gms.internal.ads.Nf;
import com.google.android.gms.internal.ads.S6;
import com.google.android.gms.internal.ads.aB;
import com.google.android.gms.internal.ads.bB;
import com.google.android.gms.internal.ads.br;
import com.google.android.gms.internal.ads.cr;
import com.google.android.gms.internal.ads.k8;
import com.google.android.gms.internal.ads.p8;
import com.google.android.gms.internal.ads.qw;
import com.google.android.gms.internal.ads.tw;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class CallbackQueue implements aB {
    public Object lock;
    public Object queue;
    public boolean finished;

    /**
     * Kinds 2 and 5 preset the queue slot; any other kind only creates the monitor that
     * addListener and drainListeners lock on.
     */
    public CallbackQueue(int kind) {
        switch (kind) {
            case 2:
                this.queue = zzb.zzb;
                break;
            case 5:
                this.lock = new ArrayList();
                this.queue = JD.b;
                this.finished = false;
                break;
            default:
                this.lock = new Object();
        }
    }

    /**
     * Clearing queue inside the lock means the client is disconnected at most once; later calls
     * find null and do nothing.
     */
    public static void disconnect(CallbackQueue callbackQueue) {
        synchronized (callbackQueue.lock) {
            S6 client = (S6) callbackQueue.queue;
            if (client != null) {
                client.disconnect();
                callbackQueue.queue = null;
                Binder.flushPendingCommands();
            } else {
                return;
            }
        }
    }

    /**
     * A failure is recorded only when zzl() on the stored qw returns true, while a() records
     * success unconditionally; in both, i() on the tw follows only if finished is set.
     */
    @Override
    public void F(Throwable error) {
        qw qwVar = (qw) this.queue;
        if (qwVar.zzl()) {
            qwVar.f(error);
            qwVar.zzh(false);
            tw twVar = (tw) this.lock;
            twVar.a(qwVar);
            if (this.finished) {
                twVar.i();
            }
        }
    }

    @Override
    public void a(Object obj) {
        qw qwVar = (qw) this.queue;
        qwVar.zzh(true);
        tw twVar = (tw) this.lock;
        twVar.a(qwVar);
        if (this.finished) {
            twVar.i();
        }
    }

    public CallbackQueue() {
    }

    public CallbackQueue(Context context, int kind) {
        switch (kind) {
            case 2:
                Executor executor = zzb.zzb;
                this.queue = executor;
                executor.execute(
                        new bB(17, this, context)
                 );
            break;
            default:
                this.lock = new Object();
        }
    }

    /**
     * Only the first of reportError, failWith and failWithMessage sends anything. Example: code 3
     * with field a of the br equal to X sends "Error from: X, code: 3".
     */
    public synchronized void reportError(int code) {
        if (this.finished) {
            return;
        }
        this.finished = true;
        zze error = new zze(code, "Error from: " + ((br) this.lock).a + ", code: " + code, "undefined", null, null);
        sendResponse(error);
    }

    public void addListener(ResultListener listener) {
        synchronized (this.lock) {
            // Created on the first listener; drainListeners treats a null deque as nothing to
            // deliver.
            if (this.queue == null) {
                this.queue = new ArrayDeque();
            }
            ((ArrayDeque) this.queue).add(listener);
        }
    }

    /**
     * A call made while another drain runs returns at once, and the running loop still picks up
     * listeners added meanwhile because it polls again after each one. Listeners run outside the
     * lock, so other threads can add to the queue during a callback.
     */
    public void drainListeners(Task task) {
        ResultListener poll;
        synchronized (this.lock) {
            if (this.queue != null && !this.finished) {
                this.finished = true;
            } else {
                return;
            }
        }
        while (true) {
            synchronized (this.lock) {
                poll = (ResultListener) ((ArrayDeque) this.queue).poll();
                // The flag clears in the same locked step that finds the deque empty, so a
                // listener added later waits for the next drain.
                if (poll == null) {
                    this.finished = false;
                    return;
                }
            }
            poll.onResult(task);
        }
    }

    public synchronized void failWith(zze error) {
        if (this.finished) {
            return;
        }
        this.finished = true;
        sendResponse(error);
    }

    public synchronized void failWithMessage(String message, int code) {
        if (this.finished) {
            return;
        }
        this.finished = true;
        // A null message falls back to the text reportError builds.
        if (message == null) {
            message = "Error from: " + ((br) this.lock).a + ", code: " + code;
        }
        zze error = new zze(code, message, "undefined", null, null);
        sendResponse(error);
    }

    public synchronized void cancelRequest() {
        ((Nf) this.queue).b(null);
    }

    public synchronized void sendResponse(zze error) {
        k8 flag = p8.P4;
        int status = ((Boolean) zzba.zzc().a(flag)).booleanValue() ? 3 : 1;
        ((Nf) this.queue).c(new cr(status, error));
    }

}
