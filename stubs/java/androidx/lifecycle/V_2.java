// Stand-in for an AndroidX lifecycle owner interface (obfuscated name) that Fragment implements.
package androidx.lifecycle;

public interface V_2 extends ViewModelStoreOwner {
}
