package org.bellebex.androidpromise.deferred;

/**
 * Promise is a representation of an asynchronous operation and a context in which results
 * (or errors) can be interrogated once the operation has completed. It also allows the chaining
 * of multiple asynchronous operations into a single promise.
 *
 * @param <T> The expected result type of the asynchronous operation
 */
public interface Promise<T> {

    /**
     * Sets a Task which will be executed once the promise has resolved.
     *
     * @param then action to execute on resolution of this promise
     * @return a Promise
     */
    Promise<T> then(Task<T> then);

    /**
     * Sets a Task which will be executed on the UI thread once the promise has resolved.
     *
     * @param then action to execute on resolution of this promise
     * @return a Promise
     */
    Promise<T> thenOnMainThread(Task<T> then);

    /**
     * Sets a Task which will be executed on a background thread once the promise has resolved.
     *
     * @param then action to execute on resolution of this promise
     * @return a Promise
     */
    Promise<T> thenOnBackgroundThread(Task<T> then);

    /**
     * Sets a Task which will be executed asynchronously once the promise has resolved.
     *
     * @param then action to execute on resolution of this promise
     * @return a Promise
     */
    Promise<T> thenAsync(Task<T> then);


    /**
     * Provides a Task capable of handling an error during the asynchronous operation.
     *
     * @param errorHandler the method to run in the event of a failure. The failure should be
     *                     provided to the Task's run method as a parameter.
     * @return a Promise
     */
    Promise<T> onError(Task<Throwable> errorHandler);

    /**
     * Provides a Task capable of handling an error during the asynchronous operation. The Task
     * will be called on the UI thread.
     *
     * @param errorHandler the method to run in the event of a failure. The failure should be
     *                     provided to the Task's run method as a parameter.
     * @return a Promise
     */
    Promise<T> onErrorOnMainThread(Task<Throwable> errorHandler);

    /**
     * Provides a Task capable of handling an error during the asynchronous operation. The Task
     * will be called on a background thread.
     *
     * @param errorHandler the method to run in the event of a failure. The failure should be
     *                     provided to the Task's run method as a parameter.
     * @return a Promise
     */
    Promise<T> onErrorOnBackgroundThread(Task<Throwable> errorHandler);

    /**
     * Provides a Task capable of handling an error during the asynchronous operation. The Task
     * will be called asynchronously.
     *
     * @param errorHandler the method to run in the event of a failure. The failure should be
     *                     provided to the Task's run method as a parameter.
     * @return a Promise
     */
    Promise<T> onErrorAsync(Task<Throwable> errorHandler);


    /**
     * Returns a new Promise representing a conversion of the value of this Promise.
     *
     * @param converter the conversion to apply to this Promises value
     * @return a Promise containing the result of this Promise after it is processed by the given Converter
     */
    <V> Promise<V> convert(Converter<T, V> converter);
}
