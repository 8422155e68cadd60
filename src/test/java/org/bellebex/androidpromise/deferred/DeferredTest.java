/*
 * Robolectric tests that drive Deferred and BooleanDeferred, record what each Task receives or
 * which thread it ran on in a shared log, then compare that log with the expected sequence. Tests
 * about threads settle the promise on a separate thread, wait for it, then run the main looper so
 * that Tasks posted there have finished before the assertion.
 */
package org.bellebex.androidpromise.deferred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeferredTest {

    /**
     * JUnit builds a new test object for each test, so every test starts with an empty log.
     */
    private final List<Object> log = new ArrayList<>();

    @Test
    public void resolvedValueReachesChainedTasksInOrder() {
        Deferred<String> deferred = new Deferred<>();
        deferred.then(v -> log.add("a" + v)).then(v -> log.add("b" + v)).onError(log::add);
        deferred.resolve("1");
        assertEquals(List.of("a1", "b1"), log);
    }

    @Test
    public void taskAddedWhileTasksRunWaitsForThoseAddedBefore() {
        Deferred<String> deferred = new Deferred<>();
        // The inner then is added while queued Tasks are being handed on, so it joins the end of
        // the queue behind the outer second then: "first" is logged before "second".
        deferred.then(v -> deferred.then(log::add)).then(v -> log.add("first"));
        deferred.resolve("second");
        assertEquals(List.of("first", "second"), log);
    }

    /**
     * join makes sure resolve has finished and posted its main-thread Tasks; idle then runs them
     * on the paused main looper before the test asserts.
     */
    private void settleOnOtherThreadThenIdleMain(Runnable settle) throws InterruptedException {
        Thread settler = new Thread(settle);
        settler.start();
        settler.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thenOnMainThreadRunsOnMainLooper() throws InterruptedException {
        Deferred<Integer> deferred = new Deferred<>();
        deferred.thenOnMainThread(v -> log.add(Thread.currentThread()));
        settleOnOtherThreadThenIdleMain(() -> deferred.resolve(1));
        assertEquals(List.of(Looper.getMainLooper().getThread()), log);
    }

    /**
     * onMain is settled on the test thread and offMain on a separate thread; each Task compares
     * the settling thread it receives against the thread it actually runs on.
     */
    @Test
    public void backgroundAndAsyncTasksLeaveSettlingThread() throws InterruptedException {
        Deferred<Thread> onMain = new Deferred<>();
        Deferred<Thread> offMain = new Deferred<>();
        CountDownLatch done = new CountDownLatch(2);
        Task<Thread> record = settling -> {
            assertNotSame(settling, Thread.currentThread());
            done.countDown();
        };
        onMain.thenOnBackgroundThread(record);
        offMain.thenAsync(record);
        onMain.resolve(Thread.currentThread());
        settleOnOtherThreadThenIdleMain(() -> offMain.resolve(Thread.currentThread()));
        // If assertNotSame throws on a pool thread, countDown is skipped, so await times out and
        // returns false.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void rejectReachesOnErrorOnly() {
        Deferred<String> deferred = new Deferred<>();
        Exception failure = new Exception();
        deferred.then(log::add).onError(log::add);
        deferred.reject(failure);
        // Ignored because the promise has already settled, and the then Task is skipped for a
        // rejection, so only the failure is logged.
        deferred.resolve("late");
        assertEquals(List.of(failure), log);
    }

    @Test
    public void taskAddedAfterSettlingRuns() {
        Deferred<String> deferred = new Deferred<>();
        deferred.resolve("first");
        deferred.then(log::add);
        // then uses the inline executor, so a Task added after settling runs before then returns.
        assertEquals(List.of("first"), log);
    }

    @Test
    public void convertMapsValueAndPassesFailuresOn() {
        Deferred<String> deferred = new Deferred<>();
        // Three cases follow: "42" converts to 42; "x" makes the converter throw
        // NumberFormatException, which rejects the converted promise; a rejected source passes its
        // own failure through unchanged.
        deferred.convert(Integer::parseInt).then(log::add).onError(log::add);
        deferred.resolve("42");
        deferred = new Deferred<>();
        deferred.convert(Integer::parseInt).onError(e -> log.add(e.getClass()));
        deferred.resolve("x");
        Exception failure = new Exception();
        deferred = new Deferred<>();
        deferred.convert(Integer::parseInt).onError(log::add);
        deferred.reject(failure);
        assertEquals(List.of(42, NumberFormatException.class, failure), log);
    }

    private BooleanDeferred trackBoolean() {
        BooleanDeferred deferred = new BooleanDeferred();
        // Both Runnables are registered on every instance, so the log shows that only the one
        // matching the resolved value runs.
        deferred.ifTrueThen(() -> log.add(true)).ifFalseThen(() -> log.add(false));
        return deferred;
    }

    @Test
    public void booleanRunsOnlyMatchingRunnable() {
        trackBoolean().resolve(true);
        trackBoolean().resolve(false);
        assertEquals(List.of(true, false), log);
    }

    @Test
    public void ifFalseThenOnMainThreadRunsOnMainLooper() throws InterruptedException {
        BooleanDeferred deferred = new BooleanDeferred();
        deferred.ifFalseThenOnMainThread(() -> log.add(Thread.currentThread()));
        settleOnOtherThreadThenIdleMain(() -> deferred.resolve(false));
        assertEquals(List.of(Looper.getMainLooper().getThread()), log);
    }
}
