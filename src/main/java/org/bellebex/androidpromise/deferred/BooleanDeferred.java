/*
 * Resolves with a Boolean and runs plain Runnables depending on that value. Each if-method wraps
 * its Runnable in a Task that runs it only when the resolved value equals the expected boolean. It
 * then registers that Task through the matching then variant, so thread choice and ordering are
 * exactly those of Deferred. A rejection runs none of these Runnables, since only result Tasks are
 * added. Each method returns this so calls can be chained as BooleanPromise.
 */
package org.bellebex.androidpromise.deferred;

/**
 * BooleanDeferred is the BooleanPromise a caller creates and settles, like a Deferred.
 */
public class BooleanDeferred extends Deferred<Boolean> implements BooleanPromise {

    @Override
    public BooleanPromise ifTrueThen(Runnable runWhenTrue) {
        then(when(true, runWhenTrue));
        return this;
    }

    @Override
    public BooleanPromise ifTrueThenOnMainThread(Runnable runWhenTrue) {
        thenOnMainThread(when(true, runWhenTrue));
        return this;
    }

    @Override
    public BooleanPromise ifTrueThenOnBackgroundThread(Runnable runWhenTrue) {
        thenOnBackgroundThread(when(true, runWhenTrue));
        return this;
    }

    @Override
    public BooleanPromise ifTrueThenAsync(Runnable runWhenTrue) {
        thenAsync(when(true, runWhenTrue));
        return this;
    }

    @Override
    public BooleanPromise ifFalseThen(Runnable runWhenFalse) {
        then(when(false, runWhenFalse));
        return this;
    }

    @Override
    public BooleanPromise ifFalseThenOnMainThread(Runnable runWhenFalse) {
        thenOnMainThread(when(false, runWhenFalse));
        return this;
    }

    @Override
    public BooleanPromise ifFalseThenOnBackgroundThread(Runnable runWhenFalse) {
        thenOnBackgroundThread(when(false, runWhenFalse));
        return this;
    }

    @Override
    public BooleanPromise ifFalseThenAsync(Runnable runWhenFalse) {
        thenAsync(when(false, runWhenFalse));
        return this;
    }

    /**
     * Uses equals rather than unboxing, so resolving with null matches neither true nor false and
     * runs no Runnable instead of throwing.
     */
    private static Task<Boolean> when(boolean expected, Runnable runnable) {
        return value -> {
            if (Boolean.valueOf(expected).equals(value)) {
                runnable.run();
            }
        };
    }
}
