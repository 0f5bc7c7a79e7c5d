// Stand-in for AndroidX MutableLiveData (obfuscated name): holds the value, no observers.
package androidx.lifecycle;

public class z_2<T> {
    public T value;

    /** setValue */
    public void f(T value) {
        this.value = value;
    }
}
