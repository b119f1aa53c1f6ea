/*
 * Callback with one method that receives a single value of type T.
 */
package app.callback;

@FunctionalInterface
public interface ValueCallback<T> {
    void accept(T value);
}
