/*
 * Caches the first value of a delegate provider behind double-checked locking, so get returns the
 * same object every time. The uninitialized sentinel marks an empty cache, and a null result is
 * cached like any other value.
 */
package scoping;

import providers.Provider;

public final class DoubleCheck implements Provider {
    public static final Object uninitialized = new Object();
    public volatile Object instance;
    /**
     * Set to null once the first value is stored, so the delegate and what it holds can be
     * collected.
     */
    public volatile Provider delegate;

    public static Provider of(Supplier delegate) {
        if ((Object) delegate instanceof DoubleCheck) {
            return delegate;
        }
        DoubleCheck provider = new DoubleCheck();
        provider.instance = uninitialized;
        provider.delegate = delegate;
        return provider;
    }

    @Override // Provider
    public final Object get() {
        Object result;
        Object current = this.instance;
        if (current == uninitialized) {
            synchronized (this) {
                result = this.instance;
                if (result == uninitialized) {
                    result = this.delegate.get();
                    Object stored = this.instance;
                    // A delegate that calls back into get on the same thread re-enters the lock
                    // and may store a value first. If that value differs from the outer call's
                    // result, the call throws.
                    if (stored != uninitialized && stored != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + stored + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.instance = result;
                    this.delegate = null;
                }
            }
            return result;
        }
        return current;
    }
}
