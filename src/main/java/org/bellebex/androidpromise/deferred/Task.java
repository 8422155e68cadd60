package org.bellebex.androidpromise.deferred;

/**
 * Task is an interface describing the execution of a callback for a given Promise.
 *
 * @param <T> the type of the value being returned from a Promise
 */
public interface Task<T> {
    /**
     * Receives the resolved value, or the failure's Throwable when registered as an error handler.
     */
    public void run(T result);
}
