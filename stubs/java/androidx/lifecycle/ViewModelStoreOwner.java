// Stand-in for AndroidX ViewModelStoreOwner: a marker; common.ViewModelProvider keeps the models per owner.
package androidx.lifecycle;

public interface ViewModelStoreOwner {
}
