package org.bellebex.androidpromise.deferred;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Deferred is the Promise a caller creates and settles once, with resolve or reject. Tasks
 * added before it settles wait for it; tasks added afterwards run at once.
 *
 * @param <T> The expected result type of the asynchronous operation
 */
public class Deferred<T> implements Promise<T> {

    private static final Executor BACKGROUND = Executors.newCachedThreadPool();
    private static final Executor SETTLING_THREAD = Runnable::run;
    private static final Executor MAIN_THREAD = task -> new Handler(Looper.getMainLooper()).post(task);
    private static final Executor BACKGROUND_THREAD = task ->
            (Looper.myLooper() == Looper.getMainLooper() ? BACKGROUND : SETTLING_THREAD).execute(task);

    private final Queue<Runnable> pending = new ArrayDeque<>();
    private boolean settled;
    private boolean rejected;
    private boolean draining;
    private T result;
    private Throwable error;

    /**
     * Resolves this promise with the given value, unless it has already settled.
     *
     * @param result the value handed to the Tasks added with then
     */
    public void resolve(T result) {
        settle(result, null, false);
    }

    /**
     * Rejects this promise with the given failure, unless it has already settled.
     *
     * @param error the failure handed to the Tasks added with onError
     */
    public void reject(Throwable error) {
        settle(null, error, true);
    }

    private void settle(T value, Throwable failure, boolean isRejection) {
        synchronized (this) {
            if (settled) {
                return;
            }
            settled = true;
            rejected = isRejection;
            result = value;
            error = failure;
            draining = true;
        }
        drain();
    }

    private Promise<T> add(Executor executor, Task<T> then, Task<Throwable> errorHandler) {
        Runnable dispatch = () -> {
            if (!rejected && then != null) {
                executor.execute(() -> then.run(result));
            } else if (rejected && errorHandler != null) {
                executor.execute(() -> errorHandler.run(error));
            }
        };
        synchronized (this) {
            pending.add(dispatch);
            if (!settled || draining) {
                return this;
            }
            draining = true;
        }
        drain();
        return this;
    }

    /** Hands the waiting Tasks on one at a time, in the order they were added. */
    private void drain() {
        while (true) {
            Runnable next;
            synchronized (this) {
                next = pending.poll();
                if (next == null) {
                    draining = false;
                    return;
                }
            }
            next.run();
        }
    }

    @Override
    public Promise<T> then(Task<T> then) {
        return add(SETTLING_THREAD, then, null);
    }

    @Override
    public Promise<T> thenOnMainThread(Task<T> then) {
        return add(MAIN_THREAD, then, null);
    }

    @Override
    public Promise<T> thenOnBackgroundThread(Task<T> then) {
        return add(BACKGROUND_THREAD, then, null);
    }

    @Override
    public Promise<T> thenAsync(Task<T> then) {
        return add(BACKGROUND, then, null);
    }

    @Override
    public Promise<T> onError(Task<Throwable> errorHandler) {
        return add(SETTLING_THREAD, null, errorHandler);
    }

    @Override
    public Promise<T> onErrorOnMainThread(Task<Throwable> errorHandler) {
        return add(MAIN_THREAD, null, errorHandler);
    }

    @Override
    public Promise<T> onErrorOnBackgroundThread(Task<Throwable> errorHandler) {
        return add(BACKGROUND_THREAD, null, errorHandler);
    }

    @Override
    public Promise<T> onErrorAsync(Task<Throwable> errorHandler) {
        return add(BACKGROUND, null, errorHandler);
    }

    @Override
    public <V> Promise<V> convert(Converter<T, V> converter) {
        Deferred<V> converted = new Deferred<>();
        add(SETTLING_THREAD, value -> {
            V output;
            try {
                output = converter.transform(value);
            } catch (RuntimeException e) {
                converted.reject(e);
                return;
            }
            converted.resolve(output);
        }, converted::reject);
        return converted;
    }
}
