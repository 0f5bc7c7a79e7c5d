// Stand-in for AndroidX PreferenceFragmentCompat: onCreate makes the PreferenceManager on the
// default SharedPreferences and calls onCreatePreferences(null, null); onCreateView shows one
// row per preference in a scrolling vertical list (title and summary; a Switch bound to the prefs
// for the two-state ones). Message 1 on the handler binds the current screen into the list again.
package androidx.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

public abstract class PreferenceFragmentCompat extends Fragment implements Handler.Callback {
    public PreferenceManager preferenceManager;
    public boolean havePrefs;
    public boolean initDone;
    public Handler handler;
    /** The rows, one per preference; null until the view is made. */
    public LinearLayout listView;

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    public Context requireContext() {
        return getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(requireContext());
        handler = new Handler(Looper.getMainLooper(), this);
        onCreatePreferences(null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scroll = new ScrollView(context);
        listView = new LinearLayout(context);
        listView.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(listView);
        if (havePrefs) {
            bindPreferences();
        }
        initDone = true;
        return scroll;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 1) {
            return false;
        }
        bindPreferences();
        return true;
    }

    /** Rebuilds the rows from preferenceManager.preferenceScreen. */
    public final void bindPreferences() {
        if (listView == null) {
            return;
        }
        listView.removeAllViews();
        PreferenceGroup screen = (PreferenceGroup) preferenceManager.preferenceScreen;
        if (screen != null) {
            addRows(screen.children);
        }
    }

    /** A group is a bold header followed by its children; an entry a title/summary row. */
    final void addRows(List<Preference> preferences) {
        Context context = listView.getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (Preference p : preferences) {
            if (p instanceof PreferenceGroup) {
                TextView header = new TextView(context);
                // Nested PreferenceScreens are inlined too, where AndroidX shows one as a single
                // row that opens it.
                header.setText(p.title);
                header.setTypeface(Typeface.DEFAULT_BOLD);
                header.setPadding(pad, pad, pad, pad / 2);
                header.setTag(p.key);
                listView.addView(header);
                addRows(((PreferenceGroup) p).children);
                continue;
            }
            // Plain entries take no taps here, where AndroidX would run the preference's click
            // listener, intent or fragment.
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setTag(p.key);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setText(p.title);
            title.setTextSize(16);
            texts.addView(title);
            if (p.summary != null) {
                TextView summary = new TextView(context);
                summary.setText(p.summary);
                texts.addView(summary);
            }
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (p.twoState) {
                // Check-box entries get a Switch too; AndroidX shows a CheckBox for
                // CheckBoxPreference and a SwitchCompat for SwitchPreferenceCompat.
                Switch toggle = new Switch(context);
                toggle.setChecked(preferenceManager.prefs.getBoolean(p.key, Boolean.parseBoolean(p.defaultValue)));
                SwitchBinding binding = new SwitchBinding(preferenceManager, p.key, toggle);
                toggle.setOnCheckedChangeListener(binding);
                row.setOnClickListener(binding);
                row.addView(toggle);
            }
            listView.addView(row);
        }
    }

    /** A tap on the row flips the switch; a flip of the switch stores the new state. */
    public static final class SwitchBinding implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        public final PreferenceManager preferenceManager;
        public final String key;
        public final Switch toggle;

        public SwitchBinding(PreferenceManager preferenceManager, String key, Switch toggle) {
            this.preferenceManager = preferenceManager;
            this.key = key;
            this.toggle = toggle;
        }

        @Override
        public void onClick(View row) {
            toggle.toggle();
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            // Stored at once, whereas AndroidX first asks the preference's
            // OnPreferenceChangeListener, which can veto the change.
            preferenceManager.persist(key, checked);
        }
    }
}
