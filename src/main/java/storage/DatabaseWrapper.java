package storage;

/**
 * Holds an open database handle for code that reads it through the wrapper.
 */
public final class DatabaseWrapper {
    public final Object database;

    public DatabaseWrapper(Object database) {
        // The handle is kept as given; the wrapper neither opens nor closes it.
        this.database = database;
    }
}
