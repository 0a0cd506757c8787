/*
 * Declares a one-method callback that writes a value of type T given an l reference.
 */
package app.customer;

import app.customer.l;

public interface ValueWriter<T> {
    void write(T t, l ref);
}
