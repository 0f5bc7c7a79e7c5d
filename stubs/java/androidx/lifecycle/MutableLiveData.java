// Stand-in for AndroidX MutableLiveData: holds the value, no observers.
package androidx.lifecycle;

public class MutableLiveData<T> {
    public T value;

    public void setValue(T value) {
        // No observers are notified and no main-thread check is made, unlike AndroidX.
        this.value = value;
    }
}
