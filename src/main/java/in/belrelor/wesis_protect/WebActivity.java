/*
 * Shows one fixed monitoring page in a full-screen web view with images and JavaScript enabled.
 * Page events go to a WebPageClient that is given this activity.
 */
package in.belrelor.wesis_protect;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.handlers.WebPageClient;

import androidx.appcompat.app.AppCompatActivity;

/*
 * A screen that shows the live monitoring page in a web view.
 */

public class WebActivity extends AppCompatActivity {

    public WebView webView;

    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebPageClient(this));

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // The inside-overlay style draws scroll bars over the page content, so they take up no
        // padding.
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.loadUrl("https://monitor.example/noc/live");
    }
}
