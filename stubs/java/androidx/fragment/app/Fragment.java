// Stand-in for AndroidX Fragment (obfuscated member names). A plain object, not android.app.Fragment:
// the transaction a_2 drives its callbacks synchronously and puts its view in the container.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.V_2;

public class Fragment implements V_2 {
    /** mCalled: the app's overrides set it. */
    public boolean S;
    /** The activity while added, else null. */
    public AppCompatActivity host;
    /** The view made by z(), while shown. */
    public View view;

    /** onCreate */
    public void v() {
    }

    /** onCreateView */
    public View z(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        I(view, savedInstanceState);
    }

    /** onViewCreated, as the app's SettingsFragment overrides it */
    public void I(View view, Bundle savedInstanceState) {
    }

    /** onDestroyView */
    public void B() {
    }

    /** getActivity. */
    public AppCompatActivity j() {
        return host;
    }

    /** requireActivity */
    public AppCompatActivity M() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    /** getContext */
    public Context l() {
        return host;
    }

    /** isAdded */
    public boolean s() {
        return host != null;
    }

    // No result comes back to fragments: the host activity receives it.
    public void startActivityForResult(Intent intent, int requestCode) {
        M().startActivityForResult(intent, requestCode);
    }

    /** startActivityForResult */
    public void T(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
