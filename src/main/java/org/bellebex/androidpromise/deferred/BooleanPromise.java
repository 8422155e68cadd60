package org.bellebex.androidpromise.deferred;

/**
 * BooleanPromise is a Promise containing a boolean and providing some simple convenience methods
 * to execute tasks based on the boolean result.
 */
public interface BooleanPromise extends Promise<Boolean> {

    /**
     * If a true result is returned, <code>ifTrueThen(runnable)</code> will execute the given
     * Runnable.
     *
     * @param runWhenTrue Runnable to execute
     * @return a BooleanPromise
     */
    BooleanPromise ifTrueThen(Runnable runWhenTrue);

    /**
     * If a true result is returned, <code>ifTrueThenOnMainThread(runnable)</code> will execute
     * the given Runnable on the UI thread.
     *
     * @param runWhenTrue Runnable to execute
     * @return a BooleanPromise
     */
    BooleanPromise ifTrueThenOnMainThread(Runnable runWhenTrue);

    /**
     * If a true result is returned, <code>ifTrueThenOnBackgroundThread(runnable)</code> will execute
     * the given Runnable on a background thread.
     *
     * @param runWhenTrue Runnable to execute
     * @return a BooleanPromise
     */
    BooleanPromise ifTrueThenOnBackgroundThread(Runnable runWhenTrue);

    /**
     * If a true result is returned, <code>ifTrueThenAsync(runnable)</code> will execute
     * the given Runnable asynchronously.
     *
     * @param runWhenTrue Runnable to execute
     * @return a BooleanPromise
     */
    BooleanPromise ifTrueThenAsync(Runnable runWhenTrue);


    /**
     * If a false result is returned, <code>ifFalseThen(runnable)</code> will execute the given
     * Runnable.
     *
     * @param runWhenFalse Runnable to execute
     * @return a BooleanPromise
     */
    BooleanPromise ifFalseThen(Runnable runWhenFalse);

    /**
     * If a false result is returned, <code>ifFalseThenOnMainThread(runnable)</code> will execute
     * the given Runnable on the UI thread.
     *
     * @param runWhenFalse Runnable to execute
     * @return a BooleanPromise
     */
    BooleanPromise ifFalseThenOnMainThread(Runnable runWhenFalse);

    /**
     * If a false result is returned, <code>ifFalseThenOnBackgroundThread(runnable)</code> will execute
     * the given Runnable on a background thread.
     *
     * @param runWhenFalse Runnable to execute
     * @return a BooleanPromise
     */
    BooleanPromise ifFalseThenOnBackgroundThread(Runnable runWhenFalse);

    /**
     * If a false result is returned, <code>ifFalseThenAsync(runnable)</code> will execute
     * the given Runnable asynchronously.
     *
     * @param runWhenFalse Runnable to execute
     * @return a BooleanPromise
     */
    BooleanPromise ifFalseThenAsync(Runnable runWhenFalse);

}
