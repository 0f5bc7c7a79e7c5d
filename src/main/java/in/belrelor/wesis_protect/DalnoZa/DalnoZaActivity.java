/*
 * Shows run-hour figures for one site. It reads the site id, input relay status and protocol id
 * from the launching intent, and styles the action bar with an up arrow, a pink title, a custom
 * back icon and a white background. It then finds the layout's views and gives the chart and text
 * views to a DalnoZaFetcherProvider. It starts a fetch for the last 24 hours, measured in seconds,
 * and only after that attaches DalnoZaClickListener objects with codes 0 to 6 to the period
 * buttons and the range cards. Each listener gets this activity, and the views and site fields are
 * public.
 */
package in.belrelor.wesis_protect.DalnoZa;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.PieChart;

import in.belrelor.wesis_protect.R;

import java.util.Calendar;
import java.util.Date;


import dalnoza.DalnoZaClickListener;
import dalnoza.DalnoZaFetcherProvider;

import static androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP;
import static androidx.appcompat.app.ActionBar.DISPLAY_SHOW_HOME;

public class DalnoZaActivity extends AppCompatActivity {

    /**
     * Parsed in onCreate and used as the foreground colour over the whole action-bar title.
     */
    public final String highlightColor = "#FF1493";

    public PieChart pieChart;

    /**
     * Stays false when the intent has no INPUT_RELAY_STATUS extra, and is passed unchanged to
     * every fetch started here.
     */
    public boolean inputRelayStatus;

    public TextView periodStartText;
    public TextView periodEndText;
    public TextView relayStatusText;
    public TextView mainsHoursText;
    public TextView dgHoursText;
    public TextView batteryHoursText;
    public TextView rangeStartText;
    public TextView rangeEndText;

    public RelativeLayout rangePanel;
    public RelativeLayout relayPanel;

    public Button dayButton;
    public Button weekButton;
    public Button monthButton;
    public Button rangeButton;

    public CardView rangeStartCard;
    public CardView rangeEndCard;
    public CardView rangeSearchCard;

    /**
     * Null when the SITE_ID extra is missing. It is used both as the action-bar title and as the
     * site argument of the fetch.
     */
    public String siteId;
    /**
     * Defaults to 0 when the PROTOCOL_ID extra is absent.
     */
    public int protocolId;

    public DalnoZaFetcherProvider dalnoZaLoader;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_run_hours);

        // Turn on the home-as-up display option
        ActionBar supportActionBar = getSupportActionBar();
        // Reaches into the support action bar's package-level fields, so the theme must supply an
        // action bar backed by a ToolbarWidgetWrapper.
        ToolbarWidgetWrapper toolbarWrapper = (ToolbarWidgetWrapper) supportActionBar.mDecorToolbar;
        int displayOptions = toolbarWrapper.mDisplayOpts;
        // Records that home-as-up was chosen explicitly, the way the action bar's own setter does,
        // so later defaults do not override it.
        supportActionBar.mDisplayHomeAsUpSet = true;
        // & binds tighter than |, so this is displayOptions | DISPLAY_HOME_AS_UP: that bit is set and every other bit
        // is kept.
        toolbarWrapper.setDisplayOptions(displayOptions & ~DISPLAY_HOME_AS_UP | DISPLAY_HOME_AS_UP);

        // Turn on the show-home display option
        ToolbarWidgetWrapper homeWrapper = (ToolbarWidgetWrapper) getSupportActionBar().mDecorToolbar;
        // The options are read again here, so the DISPLAY_HOME_AS_UP bit set above survives while the DISPLAY_SHOW_HOME bit is
        // added.
        homeWrapper.setDisplayOptions(homeWrapper.mDisplayOpts & ~DISPLAY_SHOW_HOME | DISPLAY_SHOW_HOME);

        getApplicationContext();

        Intent intent = getIntent();

        // If any extra read throws, the exception is printed and the fields read so far keep their
        // values; the rest keep their defaults.
        if(intent != null) {
            try {
                siteId = intent.getStringExtra("SITE_ID");
                inputRelayStatus = intent.getBooleanExtra("INPUT_RELAY_STATUS", false);
                protocolId = intent.getIntExtra("PROTOCOL_ID", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The plain title must be set first, because the next lines read it back from the toolbar
        // and wrap it in a span.
        getSupportActionBar().setTitle(siteId);

        Toolbar toolbar = ((ToolbarWidgetWrapper)getSupportActionBar().mDecorToolbar).mToolbar;

        CharSequence title = toolbar.getTitle();
        SpannableString titleText = new SpannableString(title);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        int color = Color.parseColor(highlightColor);
        // The span runs from index 0 to the full length, so every character of the title takes the
        // highlight colour.
        titleText.setSpan(new ForegroundColorSpan(color), 0, titleText.length(), 0);
        getSupportActionBar().setTitle(titleText);

        ToolbarWidgetWrapper decorToolbar = (ToolbarWidgetWrapper) getSupportActionBar().mDecorToolbar;
        Drawable backIcon = ContextCompat.getDrawable(decorToolbar.mToolbar.getContext(), R.drawable.back_272);
        // The icon is stored on the wrapper as well as set on the toolbar, so later display-option
        // changes reuse this drawable.
        decorToolbar.mNavIcon = backIcon;
        // The icon is only shown while home-as-up is enabled
        if ((decorToolbar.mDisplayOpts & DISPLAY_HOME_AS_UP) != 0) {
            // Home-as-up was switched on above, so this branch runs; if the drawable lookup
            // returned null, the wrapper's default navigation icon is used instead.
            decorToolbar.mToolbar.setNavigationIcon(backIcon == null ? decorToolbar.mDefaultNavigationIcon : backIcon);
        } else {
            decorToolbar.mToolbar.setNavigationIcon(null);
        }

        ColorDrawable whiteBackground = new ColorDrawable(Color.parseColor("#FFFFFF"));
        // Sets the action bar container's primary background to plain white.
        getSupportActionBar().mContainerView.setPrimaryBackground((Drawable)whiteBackground);

        RelativeLayout layout = (RelativeLayout)findViewById(R.id.pieChartLayout);
        pieChart = (PieChart)findViewById(R.id.pieChart);
        mainsHoursText = (TextView)findViewById(R.id.runTextOne);
        dgHoursText = (TextView)findViewById(R.id.runTextTwo);
        batteryHoursText = (TextView)findViewById(R.id.runTextThree);
        periodStartText = (TextView)findViewById(R.id.text_four);
        periodEndText = (TextView)findViewById(R.id.text_five);
        rangePanel = (RelativeLayout)findViewById(R.id.left_Panel);
        relayPanel = (RelativeLayout)findViewById(R.id.right_Panel);
        relayStatusText = (TextView)findViewById(R.id.text_six);
        dayButton = (Button)findViewById(R.id.firstButton);
        weekButton = (Button)findViewById(R.id.secondButton);
        monthButton = (Button)findViewById(R.id.thirdButton);
        rangeButton = (Button)findViewById(R.id.fourthButton);

        rangeSearchCard = (CardView)findViewById(R.id.card_three);

        rangeStartText = (TextView)findViewById(R.id.statusTextOne);
        // Both range text views get the same background drawable.
        rangeStartText.setBackgroundResource(R.drawable.background_running_message);
        rangeEndText = (TextView)findViewById(R.id.statusTextTwo);
        rangeEndText.setBackgroundResource(R.drawable.background_running_message);

        rangeStartCard = (CardView)findViewById(R.id.cardView1);
        rangeEndCard = (CardView)findViewById(R.id.cardView2);

        // Every view the loader uses is assigned before fetchDalnoZa is called.
        dalnoZaLoader = new DalnoZaFetcherProvider();
        // The loader receives the activity and the result views, but not the range panel, range
        // texts or range cards; those stay on the activity's public fields.
        dalnoZaLoader.activity = this;
        dalnoZaLoader.mainsHoursText = mainsHoursText;
        dalnoZaLoader.dgHoursText = dgHoursText;
        dalnoZaLoader.batteryHoursText = batteryHoursText;
        dalnoZaLoader.pieChart = pieChart;
        dalnoZaLoader.periodStartText = periodStartText;
        dalnoZaLoader.periodEndText = periodEndText;
        dalnoZaLoader.relayPanel = relayPanel;
        dalnoZaLoader.relayStatusText = relayStatusText;

        long milliSeconds = Calendar.getInstance().getTime().getTime();
        // 24 * 3600 * 1000 = 86,400,000 ms, which fits in an int. Subtracting it before dividing
        // by 1000 puts start about 86,400 seconds before end.
        milliSeconds = milliSeconds - 24 * 3600 * 1000;
        long startTime = milliSeconds / 1000;
        // Wrapping in Date and calling getTime returns startTime unchanged, so start stays in seconds
        // like end.
        Long start = new Date(startTime).getTime();
        // End comes from a second clock read, so the window can be a few milliseconds longer than
        // one day. For example, if now is 1,000,086,400,000 ms, start is 1,000,000,000 s and end
        // is 1,000,086,400 s.
        Long end = Calendar.getInstance().getTime().getTime() / 1000;
        dalnoZaLoader.fetchDalnoZa(start, end, siteId, protocolId, inputRelayStatus);

        // Codes 0 to 3 go to the four period buttons and codes 4 to 6 to the range start, end and
        // search cards. Each listener gets this activity to act on.
        dayButton.setOnClickListener(new DalnoZaClickListener(this, 0));
        weekButton.setOnClickListener(new DalnoZaClickListener(this, 1));
        monthButton.setOnClickListener(new DalnoZaClickListener(this, 2));
        rangeButton.setOnClickListener(new DalnoZaClickListener(this, 3));

        rangeStartCard.setOnClickListener(new DalnoZaClickListener(this, 4));
        rangeEndCard.setOnClickListener(new DalnoZaClickListener(this, 5));
        rangeSearchCard.setOnClickListener(new DalnoZaClickListener(this, 6));
    }
}
