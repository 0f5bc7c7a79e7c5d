// Stand-in for AndroidX Fragment. A plain object, not android.app.Fragment:
// the transaction BackStackRecord drives its callbacks synchronously and puts its view in the container.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelStoreOwner;

public class Fragment implements ViewModelStoreOwner {
    /** The app's overrides set it. */
    public boolean mCalled;
    /** The activity while added, else null. */
    public AppCompatActivity host;
    /** The view made by onCreateView, while shown. */
    public View view;

    /**
     * These base callbacks leave mCalled unset, whereas AndroidX's set it, and its manager throws
     * when an override skips super.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onDestroyView() {
    }

    public AppCompatActivity getActivity() {
        return host;
    }

    public AppCompatActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public Context getContext() {
        return host;
    }

    public boolean isAdded() {
        return host != null;
    }

    // No result comes back to fragments: the host activity receives it.
    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityForResult(intent, requestCode);
    }
}
