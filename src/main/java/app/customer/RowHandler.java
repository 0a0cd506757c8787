/*
 * Declares a callback that receives a shared realm, a row and a column.
 */
package app.customer;

public interface RowHandler {
    void accept(SharedRealm sharedRealm, long row, long column);
}
