/*
 * STAND-IN for Realm Java's io.realm API: Realm's native library does not load on a JVM, so this
 * project ships a small in-memory store with the same public names. It is not the real library.
 */
package io.realm;

import java.util.Arrays;
import java.util.Locale;

/**
 * Names an in-memory store. Every configuration with the same name in the same files folder shares
 * one store for the life of the process; the key and the migration flag are checked and kept but change nothing.
 */
public class RealmConfiguration {
    static final String DEFAULT_NAME = "default.realm";

    private final String name;
    private final String folder;
    private final byte[] encryptionKey;
    private final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.folder = builder.folder;
        this.encryptionKey = builder.encryptionKey;
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    /** Where the real library would keep the file: the store's identity. */
    String getPath() {
        return folder + "/" + name;
    }

    public static class Builder {
        private String name = DEFAULT_NAME;
        private final String folder = Realm.folder();
        private byte[] encryptionKey;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder() {
            if (!Realm.isInitialized()) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = filename;
            return this;
        }

        /** The key must be exactly 64 bytes; it is copied. */
        public Builder encryptionKey(byte[] key) {
            if (key == null) {
                throw new IllegalArgumentException("A non-null key must be provided");
            }
            if (key.length != 64) {
                throw new IllegalArgumentException(String.format(Locale.US,
                        "The provided key must be %s bytes. Yours was: %s", 64, key.length));
            }
            this.encryptionKey = Arrays.copyOf(key, key.length);
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
