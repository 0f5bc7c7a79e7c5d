/*
 * One click listener serves two buttons, chosen by kind. Owner is cast to the type that kind
 * expects, so a mismatched pair throws ClassCastException on the first click. Any other kind does
 * nothing.
 */
package helpers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import in.belrelor.wesis_protect.LiveReport.theftAlarmActivity;
import in.belrelor.wesis_protect.ui.home.HomeFragment;

/**
 * Kind 18: Home's theft card opens the theft list. Kind 1: the MainActivity action dialog's call
 * button rings the registered number of the logged-in user.
 */
public final class ShortcutClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;

    public ShortcutClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 18: {
                HomeFragment fragment = (HomeFragment) owner;
                fragment.getActivity().startActivity(new Intent(fragment.getActivity(), theftAlarmActivity.class).putExtra("fromHome", true));
                return;
            }
            case 1: {
                ActionHelper helper = (ActionHelper) owner;
                // The number is read from the private preferences under loggedInRegNo. With no
                // saved login it is null, and perform receives that null.
                helper.perform(((Context) helper.context).getSharedPreferences("WeSisPrefsFile", Context.MODE_PRIVATE)
                        .getString("loggedInRegNo", null));
                return;
            }
        }
    }
}
