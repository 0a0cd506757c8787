/*
 * Declares a callback that writes one model object into an ObjectSink.
 */
package app.customer;

public interface ModelWriter<T extends ManagedModel> {
    void write(T t, ObjectSink objectSink);
}
