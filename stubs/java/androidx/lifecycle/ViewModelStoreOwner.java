// Stand-in for AndroidX ViewModelStoreOwner: a marker; ViewModelProvider keeps the models per owner.
package androidx.lifecycle;

public interface ViewModelStoreOwner {
}
