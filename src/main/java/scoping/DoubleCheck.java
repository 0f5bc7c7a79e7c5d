package scoping;

import providers.Provider;

public final class DoubleCheck implements Provider {
    public static final Object uninitialized = new Object();
    public volatile Object instance;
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
        Object obj;
        Object obj2 = this.instance;
        Object obj3 = uninitialized;
        if (obj2 == obj3) {
            synchronized (this) {
                obj = this.instance;
                if (obj == obj3) {
                    obj = this.delegate.get();
                    Object obj4 = this.instance;
                    if (obj4 != obj3 && obj4 != obj) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj4 + " & " + obj + ". This is likely due to a circular dependency.");
                    }
                    this.instance = obj;
                    this.delegate = null;
                }
            }
            return obj;
        }
        return obj2;
    }
}
