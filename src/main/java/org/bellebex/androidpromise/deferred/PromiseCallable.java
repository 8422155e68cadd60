package org.bellebex.androidpromise.deferred;

/**
 * PromiseCallable is a simple interface for a call that returns a Promise.
 *
 * @param <T> the result type of the value being returned by this call
 */
public interface PromiseCallable<T> {
    /**
     * Returns a Promise instead of a value, so the work it starts can finish asynchronously.
     */
    Promise<T> call();
}
