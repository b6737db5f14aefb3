/*
 * Plain JUnit tests, with no Android runtime, of Task completion, the listener kinds that react to
 * it, and SwitchingExecutor. NOW runs work inline, so listeners finish before the next line. end
 * finishes a task in one of three ways and returns it, and chain builds a ChainedListener with a
 * fresh continuation task.
 */
package app.tasks;

import static org.junit.Assert.*;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskFrameworkTest {
    static final SwitchingExecutor NOW = new SwitchingExecutor(0);
    static final Exception E = new Exception("e");
    final List<Object> heard = new ArrayList<>();

    /** 0 succeeds with "v", 1 fails with E, 2 is cancelled. */
    static Task end(Task t, int how) {
        if (how == 0) t.setResult("v");
        else if (how == 1) t.setException(E);
        else t.cancel();
        return t;
    }

    static ChainedListener chain(Transformer f, int kind) {
        return new ChainedListener(NOW, f, new Task(), kind);
    }

    @Test
    public void completerFailureReachesEachKindOfListener() {
        // chained maps the failed task to its error, so E arrives as the continuation's result,
        // not its error. Neither ConditionalListener acts on a plain failure, so skipped never
        // finishes.
        TaskCompleter c = new TaskCompleter();
        ChainedListener chained = chain(t -> t.error, 0), skipped = chain(t -> "no", 0);
        CallbackQueue q = c.task.callbacks;
        q.addListener(new FilteredListener(NOW, (TaskListener) heard::add));
        q.addListener(new FilteredListener(NOW, (ErrorListener) heard::add));
        q.addListener(chained);
        q.addListener(new ConditionalListener(NOW, skipped, 0));
        q.addListener(new ConditionalListener(NOW, skipped, 1));
        c.completeWithError(E);
        assertEquals(Arrays.asList(c.task, E), heard);
        assertSame(E, chained.task.result);
        assertFalse(skipped.task.finished);
    }

    @Test
    public void completerFailsOnceAndDrainsOutsideTheLock() {
        TaskCompleter c = new TaskCompleter();
        CallbackQueue q = c.task.callbacks;
        // The listener records whether the lock is held while it runs and adds another listener,
        // which the same drain must still run.
        q.addListener(t -> {
            heard.add(Thread.holdsLock(t.lock));
            q.addListener(u -> heard.add("added while draining"));
        });
        c.completeWithError(E);
        q.addListener(t -> heard.add("after"));
        // The second failure is ignored: the error stays E, and the listener added in between,
        // "after", is never run because nothing drains again.
        c.completeWithError(new Exception());
        assertSame(E, c.task.error);
        assertEquals(Arrays.asList(false, "added while draining"), heard);
    }

    @Test
    public void taskListenerHearsEveryEndErrorListenerOnlyFailures() {
        // Over success, failure and cancellation, the TaskListener adds the result each time ("v",
        // null, null) while the ErrorListener adds only E. Called directly, onFailure reaches only
        // the ErrorListener, which gives the trailing E.
        for (int how = 0; how < 3; how++) {
            Task t = new Task();
            t.callbacks.addListener(new FilteredListener(NOW, (TaskListener) u -> heard.add(u.result)));
            t.callbacks.addListener(new FilteredListener(NOW, (ErrorListener) heard::add));
            end(t, how);
        }
        new FilteredListener(NOW, (TaskListener) heard::add).onFailure(E);
        new FilteredListener(NOW, (ErrorListener) heard::add).onFailure(E);
        assertEquals(Arrays.asList("v", null, E, null, E), heard);
    }

    @Test
    public void chainedListenerCompletesItsContinuationOnItsExecutor() {
        // later only queues the runnables, so the continuation stays unfinished until the test
        // runs them.
        ArrayDeque<Runnable> later = new ArrayDeque<>();
        Task inner = new Task();
        ChainedListener value = new ChainedListener(later::add, t -> t.result + "!", new Task(), 0);
        ChainedListener follows = new ChainedListener(later::add, t -> inner, new Task(), 1);
        Task source = new Task();
        source.callbacks.addListener(value);
        source.callbacks.addListener(follows);
        end(source, 0);
        assertFalse(value.task.finished);
        while (!later.isEmpty()) later.poll().run();
        assertEquals("v!", value.task.result);
        // follows has handed its continuation to inner and ends only when inner does, here with E.
        assertFalse(follows.task.finished);
        end(inner, 1);
        assertSame(E, follows.task.error);
        // A transformer that returns an already-cancelled task leaves the continuation cancelled,
        // and onFailure called directly fails it with the error passed in.
        ChainedListener done = chain(t -> end(new Task(), 2), 1);
        done.onResult(source);
        assertTrue(done.task.cancelled);
        done = chain(t -> null, 0);
        done.onFailure(E);
        assertSame(E, done.task.error);
    }

    @Test
    public void conditionalListenerCancelsOrHandsOnSuccess() {
        ChainedListener cancelled = chain(t -> "x", 0), succeeded = chain(t -> t.result, 0);
        // Kind 0 acts only when the source was cancelled, and then it cancels the continuation;
        // kind 1 acts only on success, and then it passes the task on to the transformer.
        ConditionalListener kind0 = new ConditionalListener(NOW, cancelled, 0);
        ConditionalListener kind1 = new ConditionalListener(NOW, succeeded, 1);
        kind0.onResult(end(new Task(), 0));
        kind0.onResult(end(new Task(), 1));
        kind1.onResult(end(new Task(), 1));
        kind1.onResult(end(new Task(), 2));
        assertFalse(cancelled.task.finished || succeeded.task.finished);
        kind0.onResult(end(new Task(), 2));
        kind1.onResult(end(new Task(), 0));
        assertTrue(cancelled.task.cancelled);
        assertEquals("v", succeeded.task.result);
    }

    @Test
    public void switchingExecutorRunsInlineOnlyInMode0() throws Exception {
        // Mode 0 must run on the calling thread, and mode 1 on a pool thread named background; the
        // latch waits up to five seconds for that thread.
        Thread[] ran = new Thread[2];
        CountDownLatch done = new CountDownLatch(1);
        NOW.execute(() -> ran[0] = Thread.currentThread());
        new SwitchingExecutor(1).execute(() -> {
            ran[1] = Thread.currentThread();
            done.countDown();
        });
        assertSame(Thread.currentThread(), ran[0]);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("background", ran[1].getName());
    }
}
