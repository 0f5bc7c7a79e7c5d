package alarms;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Views of one Dashboard site row; MeteringListAdapter finds and fills them. */
public final class AlarmRowHolder extends o0.Z_2 {
    public TextView indexText, siteIdText, siteNameText, timestampText;
    public ImageView codeIcon, flagsIcon;

    public AlarmRowHolder(View view) {
        super(view);
    }
}
