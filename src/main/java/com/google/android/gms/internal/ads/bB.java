/*
 * Runs one deferred job picked by kind, casting owner and subject to the types that kind expects.
 * Kinds 1 and 2 complete a ChainedListener's continuation, 3 to 5 pass a finished task to a
 * wrapped listener, 10 hands a future's outcome to a ConstraintTrackingWorker, and 17 runs a
 * DispatchRunnable over an AppSetIdStore. Any other kind does nothing, and a mismatched owner or
 * subject throws ClassCastException.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.appset.AppSetIdStore;
import app.futures.ObservableFuture;
import app.tasks.ChainedListener;
import app.tasks.ConditionalListener;
import app.tasks.DispatchRunnable;
import app.tasks.ErrorListener;
import app.tasks.FilteredListener;
import app.tasks.Task;
import app.tasks.TaskListener;
import app.work.RetryResult;

/**
 * The work that a listener posts to its executor; kind picks the job and the owner's type.
 */
public final class bB implements Runnable {
    public final Object owner;
    public final Object subject;
    public final int kind;

    /**
     * The boolean is ignored; the three-argument constructor only reorders its arguments into this
     * one.
     */
    public bB(Object owner, Object subject, int kind, boolean unused) {
        this.owner = owner;
        this.subject = subject;
        this.kind = kind;
    }

    public bB(int kind, Object owner, Object subject) {
        this(owner, subject, kind, false);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
            case 2: {
                // The continuation takes the Transformer's outcome, or fails with what it threw.
                ChainedListener chained = (ChainedListener) owner;
                Object outcome;
                try {
                    // An exception from transform fails the continuation and returns here, so
                    // neither branch below runs.
                    outcome = chained.listener.transform((Task) subject);
                } catch (Exception e) {
                    chained.task.setException(e);
                    return;
                }
                // Kind 1 takes the returned value as the result. Kind 2 takes it as a Task and
                // makes the continuation end as that task does, for example cancelled when that
                // task is cancelled.
                if (kind == 1) chained.task.setResult(outcome);
                else follow((Task) outcome, chained.task);
                return;
            }
            case 3:
                ((TaskListener) ((FilteredListener) owner).delegate).onComplete((Task) subject);
                return;
            // Only the error is passed on, and it is null when the task succeeded or was
            // cancelled.
            case 4:
                ((ErrorListener) ((FilteredListener) owner).delegate).onFailure(((Task) subject).error);
                return;
            case 5:
                ((ConditionalListener) owner).delegate.onResult((Task) subject);
                return;
            case 10: {
                // The delegate's finished future is handed on, unless its constraints went unmet.
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) owner;
                ObservableFuture future = (ObservableFuture) subject;
                // l is read and m is settled inside one block synchronized on worker.k, so the two
                // steps stay together with respect to any other code holding that lock.
                synchronized (worker.k) {
                    if (worker.l) worker.m.j(new RetryResult());
                    else if (future.error != null) worker.m.k(future.error);
                    else worker.m.j(future.value);
                }
                return;
            }
            case 17:
                // Builds an AppSetIdStore for the context and runs it at once through
                // DispatchRunnable kind 17, on the same thread.
                new DispatchRunnable(17, new AppSetIdStore((Context) subject)).run();
                return;
        }
    }

    /**
     * The target finishes as the source does, now or when the source finishes.
     */
    private static void follow(Task source, Task target) {
        // Cancellation is checked first, then error, so the target ends exactly as the source did.
        source.callbacks.addListener(task -> {
            if (task.cancelled) target.cancel();
            else if (task.error != null) target.setException(task.error);
            else target.setResult(task.result);
        });
        // If the source had already finished, its own drain has already happened and would never
        // reach the listener just added, so it is drained here. Both drains may run, which does no
        // harm because a Task ignores every completion after the first.
        synchronized (source.lock) {
            if (!source.finished) return;
        }
        source.callbacks.drainListeners(source);
    }
}
