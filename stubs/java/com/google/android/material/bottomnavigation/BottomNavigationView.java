// Stand-in for Material BottomNavigationView: a row with one button per item of its app:menu. A tap asks the
// listener; if it agrees, the item becomes the checked one. Each button is highlighted while its item is checked.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public final Menu menu;
    public OnNavigationItemSelectedListener listener;
    public final int checkedColor;
    public final int uncheckedColor = 0xFF757575;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        checkedColor = theme.getColor(0, 0xFF009688);
        theme.recycle();
        if (getBackground() == null) {
            setBackgroundColor(0xFFFFFFFF);
        }
        menu = new PopupMenu(context, this).getMenu();
        // app:menu is a res-auto attribute; its id is looked up by name so that the stand-in does not depend on R.
        int menuAttr = context.getResources().getIdentifier("menu", "attr", context.getPackageName());
        if (menuAttr != 0 && attrs != null) {
            TypedArray values = context.obtainStyledAttributes(attrs, new int[]{menuAttr});
            int menuRes = values.getResourceId(0, 0);
            values.recycle();
            if (menuRes != 0) {
                new MenuInflater(context).inflate(menuRes, menu);
            }
        }
        // One checked item at a time, the first at start
        menu.setGroupCheckable(0, true, true);
        for (int i = 0; i < menu.size(); i++) {
            addView(new ItemButton(this, menu.getItem(i)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (menu.size() > 0) {
            menu.getItem(0).setChecked(true);
        }
        showChecked();
    }

    public Menu getMenu() {
        // The caller may check an item next; the buttons follow once the looper runs.
        post(this::showChecked);
        return menu;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /** What a tap on the item's button does. */
    public final void select(MenuItem item) {
        if (listener == null || listener.onNavigationItemSelected(item)) {
            item.setChecked(true);
        }
        showChecked();
    }

    /** Highlights the button of the checked item. */
    public final void showChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ItemButton) {
                ItemButton button = (ItemButton) getChildAt(i);
                boolean checked = button.item.isChecked();
                int color = checked ? checkedColor : uncheckedColor;
                if (button.isSelected() != checked || button.getCurrentTextColor() != color) {
                    button.setSelected(checked);
                    button.setTextColor(color);
                    button.setCompoundDrawableTintList(ColorStateList.valueOf(color));
                }
            }
        }
    }

    // Items checked through getMenu() show on the next frame at the latest.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        showChecked();
        super.dispatchDraw(canvas);
    }

    /** One item's button: icon over title, with the item's id. */
    public static final class ItemButton extends TextView implements View.OnClickListener {
        public final BottomNavigationView bar;
        public final MenuItem item;

        public ItemButton(BottomNavigationView bar, MenuItem item) {
            super(bar.getContext());
            this.bar = bar;
            this.item = item;
            setId(item.getItemId());
            setText(item.getTitle());
            setGravity(Gravity.CENTER);
            setTextSize(12);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            bar.select(item);
        }
    }
}
