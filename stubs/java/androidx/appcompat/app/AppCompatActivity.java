// Stand-in for AndroidX AppCompatActivity. It draws its own action bar (a Toolbar in an ActionBarContainer)
// above the content, so the manifest gives these activities a NoActionBar theme.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {
    /** The action bar, made by the first setContentView. */
    public ActionBar supportBar;
    /** Holds the layout given to setContentView, below the bar. */
    public FrameLayout contentFrame;
    public final FragmentManager fragmentManager = new FragmentManager(this);

    public ActionBar getSupportActionBar() {
        return supportBar;
    }

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    // Not final: the app's activities override it as public final.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar is drawn here, so the window must not add its own.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        // A bar is built whatever the theme, unlike AppCompat, which gives no support bar under a
        // NoActionBar theme unless setSupportActionBar is called.
        if (supportBar == null) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            ActionBarContainer container = new ActionBarContainer(this);
            TypedArray theme = obtainStyledAttributes(new int[]{android.R.attr.actionBarSize, android.R.attr.colorPrimary});
            int height = theme.getDimensionPixelSize(0, (int) (56 * getResources().getDisplayMetrics().density));
            int primary = theme.getColor(1, 0xFFFFFFFF);
            theme.recycle();
            container.setBackgroundColor(primary);
            // A dark bar gets light title and icons, as AppCompat's DarkActionBar themes give it.
            Context barContext = Color.luminance(primary) < 0.5f
                    ? new ContextThemeWrapper(this, android.R.style.ThemeOverlay_Material_Dark_ActionBar) : this;
            Toolbar toolbar = new Toolbar(barContext);
            toolbar.setMinimumHeight(height);
            toolbar.setNavigationOnClickListener(new BarListener(this));
            toolbar.setOnMenuItemClickListener(new BarListener(this));
            container.addView(toolbar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contentFrame = new FrameLayout(this);
            root.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            super.setContentView(root);
            TypedArray up = barContext.obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
            ToolbarWidgetWrapper wrapper = new ToolbarWidgetWrapper(toolbar, up.getDrawable(0));
            up.recycle();
            wrapper.mTitle = getTitle();
            // AppCompat's default display options: the title only
            wrapper.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
            supportBar = new ActionBar(container, wrapper);
        } else {
            contentFrame.removeAllViews();
        }
        getLayoutInflater().inflate(layoutResID, contentFrame, true);
        // The options menu lives in the toolbar, as with AppCompat's toolbar-backed bar.
        Menu menu = ((ToolbarWidgetWrapper) supportBar.mDecorToolbar).mToolbar.getMenu();
        menu.clear();
        if (onCreateOptionsMenu(menu)) {
            onPrepareOptionsMenu(menu);
        }
    }

    /** The navigation-icon click goes back; a toolbar menu item goes to onOptionsItemSelected. */
    public static final class BarListener implements View.OnClickListener, android.widget.Toolbar.OnMenuItemClickListener {
        public final AppCompatActivity activity;

        public BarListener(AppCompatActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            // The up arrow calls onBackPressed directly; in AppCompat it first reaches
            // onOptionsItemSelected as android.R.id.home, and if unhandled it navigates to the
            // parent activity.
            activity.onBackPressed();
        }

        @Override
        public final boolean onMenuItemClick(android.view.MenuItem item) {
            return activity.onOptionsItemSelected(item);
        }
    }
}
