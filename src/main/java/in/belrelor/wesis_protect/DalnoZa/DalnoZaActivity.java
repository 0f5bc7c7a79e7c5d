package in.belrelor.wesis_protect.DalnoZa;

import util.DrawableHelper;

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

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.cardview.widget.CardView;

import com.github.mikephil.charting.charts.PieChart;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import in.belrelor.wesis_protect.R;

import java.util.Calendar;
import java.util.Date;


import dalnoza.DalnoZaClickListener;
import dalnoza.DalnoZaFetcherProvider;

/**
 * Shows run hours for one site over the last 24 hours. The site, relay flag and protocol come from
 * the launching intent.
 */
public class DalnoZaActivity extends AppCompatActivity {

    public final String highlightColor = "#FF1493";

    public PieChart pieChart;

    public boolean inputRelayStatus;

    public TextView textFour;
    public TextView textFive;
    public TextView textSix;
    public TextView runTextOne;
    public TextView runTextTwo;
    public TextView runTextThree;
    public TextView statusTextOne;
    public TextView statusTextTwo;

    public RelativeLayout leftPanel;
    public RelativeLayout rightPanel;

    public Button firstButton;
    public Button secondButton;
    public Button thirdButton;
    public Button fourthButton;

    public CardView cardOne;
    public CardView cardTwo;
    public CardView cardThree;

    public String siteId;
    public int protocolId;

    public DalnoZaFetcherProvider dalnoZaLoader;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_run_hours);

        // Turn on the home-as-up display option
        ActionBar supportActionBar = getSupportActionBar();
        ToolbarWidgetWrapper toolbarWrapper = (ToolbarWidgetWrapper) supportActionBar.mDecorToolbar;
        int displayOptions = toolbarWrapper.mDisplayOpts;
        supportActionBar.mDisplayHomeAsUpSet = true;
        // & binds tighter than |, so this is displayOptions | 4: bit 4 is set and every other bit
        // is kept.
        toolbarWrapper.setDisplayOptions(displayOptions & ~4 | 4);

        // Turn on the show-home display option
        ToolbarWidgetWrapper homeWrapper = (ToolbarWidgetWrapper) getSupportActionBar().mDecorToolbar;
        // The options are read again here, so the bit 4 set just above survives while bit 2 is
        // added.
        homeWrapper.setDisplayOptions(homeWrapper.mDisplayOpts & ~2 | 2);

        getApplicationContext();

        Intent intent = getIntent();

        // Missing extras fall back to null, false and 0. siteId stays null if the intent does not
        // carry it.
        if(intent != null) {
            try {
                siteId = intent.getStringExtra("SITE_ID");
                inputRelayStatus = intent.getBooleanExtra("INPUT_RELAY_STATUS", false);
                protocolId = intent.getIntExtra("PROTOCOL_ID", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        getSupportActionBar().setTitle(siteId);

        Toolbar toolbar = ((ToolbarWidgetWrapper)getSupportActionBar().mDecorToolbar).mToolbar;

        // The title is read back after setTitle(siteId), so the span covers exactly the text now
        // shown. Swapping the order would colour the previous title.
        CharSequence title = toolbar.getTitle();
        SpannableString titleText = new SpannableString(title);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        int color = Color.parseColor(highlightColor);
        titleText.setSpan(new ForegroundColorSpan(color), 0, titleText.length(), 0);
        getSupportActionBar().setTitle(titleText);

        ToolbarWidgetWrapper actionBar = (ToolbarWidgetWrapper) getSupportActionBar().mDecorToolbar;
        Drawable yourdrawable = DrawableHelper.getDrawable(actionBar.mToolbar.getContext(), R.drawable.back_272);
        actionBar.mNavIcon = yourdrawable;
        // The icon is only shown while home-as-up is enabled
        if ((actionBar.mDisplayOpts & 4) != 0) {
            // A null drawable falls back to the toolbar's default navigation icon.
            actionBar.mToolbar.setNavigationIcon(yourdrawable == null ? actionBar.mDefaultNavigationIcon : yourdrawable);
        } else {
            actionBar.mToolbar.setNavigationIcon(null);
        }

        ColorDrawable secondaryDrawable = new ColorDrawable(Color.parseColor("#FFFFFF"));
        getSupportActionBar().mContainerView.setPrimaryBackground((Drawable)secondaryDrawable);

        RelativeLayout layout = (RelativeLayout)findViewById(R.id.pieChartLayout);
        pieChart = (PieChart)findViewById(R.id.pieChart);
        runTextOne = (TextView)findViewById(R.id.runTextOne);
        runTextTwo = (TextView)findViewById(R.id.runTextTwo);
        runTextThree = (TextView)findViewById(R.id.runTextThree);
        textFour = (TextView)findViewById(R.id.text_four);
        textFive = (TextView)findViewById(R.id.text_five);
        leftPanel = (RelativeLayout)findViewById(R.id.left_Panel);
        rightPanel = (RelativeLayout)findViewById(R.id.right_Panel);
        textSix = (TextView)findViewById(R.id.text_six);
        firstButton = (Button)findViewById(R.id.firstButton);
        secondButton = (Button)findViewById(R.id.secondButton);
        thirdButton = (Button)findViewById(R.id.thirdButton);
        fourthButton = (Button)findViewById(R.id.fourthButton);

        cardThree = (CardView)findViewById(R.id.card_three);

        statusTextOne = (TextView)findViewById(R.id.statusTextOne);
        statusTextOne.setBackgroundResource(R.drawable.background_running_message);
        statusTextTwo = (TextView)findViewById(R.id.statusTextTwo);
        statusTextTwo.setBackgroundResource(R.drawable.background_running_message);

        cardOne = (CardView)findViewById(R.id.cardView1);
        cardTwo = (CardView)findViewById(R.id.cardView2);

        // Every view the loader uses is assigned before fetchDalnoZa is called.
        dalnoZaLoader = new DalnoZaFetcherProvider();
        dalnoZaLoader.contextProvider = this;
        dalnoZaLoader.clientProvider = runTextOne;
        dalnoZaLoader.configProvider = runTextTwo;
        dalnoZaLoader.dataProvider = runTextThree;
        dalnoZaLoader.secondaryCacheProvider = pieChart;
        dalnoZaLoader.executorProvider = textFour;
        dalnoZaLoader.sessionProvider = textFive;
        dalnoZaLoader.settingsProvider = rightPanel;
        dalnoZaLoader.primaryCacheProvider = textSix;

        long milliSeconds = Calendar.getInstance().getTime().getTime();
        // 24 * 3600 * 1000 = 86,400,000 ms, which fits in an int. Subtracting it before dividing
        // by 1000 puts ts about 86,400 seconds before tsLong.
        milliSeconds = milliSeconds - 24 * 3600 * 1000;
        long startTime = milliSeconds / 1000;
        // Wrapping in Date and calling getTime returns startTime unchanged, so ts stays in seconds
        // like tsLong.
        Long ts = new Date(startTime).getTime();
        Long tsLong = Calendar.getInstance().getTime().getTime() / 1000;
        dalnoZaLoader.fetchDalnoZa(ts, tsLong, siteId, protocolId, inputRelayStatus);

        // Each button and card gets its own index, 0 to 6, passed to the shared listener class.
        firstButton.setOnClickListener(new DalnoZaClickListener(this, 0));
        secondButton.setOnClickListener(new DalnoZaClickListener(this, 1));
        thirdButton.setOnClickListener(new DalnoZaClickListener(this, 2));
        fourthButton.setOnClickListener(new DalnoZaClickListener(this, 3));

        cardOne.setOnClickListener(new DalnoZaClickListener(this, 4));
        cardTwo.setOnClickListener(new DalnoZaClickListener(this, 5));
        cardThree.setOnClickListener(new DalnoZaClickListener(this, 6));
    }
}
