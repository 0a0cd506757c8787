/*
 * A single-method callback that receives one value of type T.
 */
package app.customer;

public interface ValueSetter<T>
{
    void accept(T t);
}
