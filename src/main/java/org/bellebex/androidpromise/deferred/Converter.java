package org.bellebex.androidpromise.deferred;

/**
 * Converter is an interface intended to be provided to Promise.convert and converts one value to another.
 *
 * @param <T> The type of value to be converted from
 * @param <V> The type of value to be converted to
 */
public interface Converter<T, V> {
    /**
     * Receives this Promise's resolved value; the return value becomes the value of the Promise
     * returned by convert.
     */
    V transform(T input);
}
