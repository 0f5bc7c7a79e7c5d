/*
 * Holds five TextView references for one list row; the constructor leaves them all null for the
 * caller to assign.
 */
package app.metering;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailRowHolder extends RecyclerView.ViewHolder {
    public TextView firstText;
    public TextView secondText,thirdText,fourthText,fifthText;

    public DetailRowHolder(View view) {
        super(view);
    }
}
