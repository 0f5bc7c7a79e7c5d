// Stand-in for AndroidX FragmentManager: one per AppCompatActivity, one fragment per container.
package androidx.fragment.app;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class FragmentManager {
    public final AppCompatActivity activity;
    /** The fragment shown in each container id. */
    public final SparseArray<Fragment> shown = new SparseArray<>();

    public FragmentManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    public BackStackRecord beginTransaction() {
        return new BackStackRecord(this);
    }

    /** Replaces the fragment in the container; the new view is attached before onViewCreated, which finds views through the activity. */
    public final void replace(int containerId, Fragment fragment) {
        ViewGroup container = activity.findViewById(containerId);
        if (container == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId));
        }
        Fragment old = shown.get(containerId);
        if (old != null) {
            old.onDestroyView();
            if (old.view != null && old.view.getParent() != null) {
                ((ViewGroup) old.view.getParent()).removeView(old.view);
            }
            old.view = null;
            old.host = null;
        }
        shown.put(containerId, fragment);
        fragment.host = activity;
        // Runs onCreate, onCreateView and onViewCreated at once with no saved state, whereas
        // AndroidX moves fragments through them after commit, tied to the host's lifecycle.
        fragment.onCreate(null);
        View view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
        fragment.view = view;
        if (view != null) {
            container.addView(view);
        }
        fragment.onViewCreated(view, null);
    }
}
