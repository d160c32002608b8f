// Stand-in for Dagger's DoubleCheck provider: builds its value once, on first get().
package services;

import java.util.function.Supplier;

public class LazyProvider {
    private final Supplier<Object> factory;
    private Object value;

    public LazyProvider(Supplier<Object> factory) {
        this.factory = factory;
    }

    public synchronized Object get() {
        if (value == null) {
            value = factory.get();
        }
        return value;
    }
}
