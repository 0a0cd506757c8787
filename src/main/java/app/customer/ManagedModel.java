package app.customer;

/**
 * Marker interface implemented by model classes.
 */
public interface ManagedModel {
}
