package home;

/** HomeFragment resolves it but keeps no state in it. */
public final class HomeViewModel extends androidx.lifecycle.ViewModel {
}
