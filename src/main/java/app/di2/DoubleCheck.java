package app.di2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider that results in a just-in-time reentrance-safe singleton.
 */
public final class DoubleCheck<T> implements Provider<T> {

    /**
     * This sentinel is distinct from null, so a null result is cached like any other value.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> provider;

    // Marked as volatile so that any thread accessing instance will see latest value
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    /**
     * An existing DoubleCheck is returned as is instead of being wrapped in a second lock layer.
     */
    public static <P extends Provider<T>, T> Provider<T> of(P delegate) {
        Preconditions.checkNotNull(delegate);
        if (delegate instanceof DoubleCheck) {
            return delegate;
        }
        return new DoubleCheck<T>(delegate);
    }

    @SuppressWarnings("unchecked")
    // cast only happens when result comes from the provider
    @Override
    public T get() {
        // Reads the volatile field once. After initialization, calls take this lock-free path.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                // If provider.get() throws, instance stays UNINITIALIZED and the next call
                // retries.
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    // The lock is reentrant, so provider.get() may call get() again on this thread
                    // and store a value. The same object is accepted, and a different one throws.
                    instance = checkRecursiveResult(instance, result);

                    /* Null out volatile provider. */
                     provider = null;
                }
            }
        }
        return (T) result;
    }

    /**
     * Throws if a reentrant call to get() already stored a different instance;
     * otherwise returns the new instance.
     */
    public static Object checkRecursiveResult(Object oldInstance, Object newInstance) {
        boolean alreadyInitialized = oldInstance != UNINITIALIZED;
        if (alreadyInitialized && oldInstance != newInstance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning " + "different results: " + oldInstance + " & " + newInstance + ". This is likely " + "due to a circular dependency.");
        } else {
            return newInstance;
        }
    }
}
