/*
 * Shows a bundled policy or terms page. onCreate inflates the layout, logs a WebViewActivity
 * analytics event and calls initViews, which binds the views, reads the LOAD_WEB_SERVICE extra and
 * picks the title and page from it. The back image closes the activity through onClick.
 */
package cyneza.officeword.documentreader.offlineviewer.docxreader.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import cyneza.officeword.documentreader.offlineviewer.docxreader.R;

public class PTCreXxWebViewActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView titleView;
    public ImageView backButton;
    public WebView webView;

    public void initViews() {
        backButton = findViewById(R.id.ptcrexx_img_back);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.ptcrexx_tv_title);
        webView = findViewById(R.id.ptcrexx_webview);
        String link = getIntent().getStringExtra("LOAD_WEB_SERVICE");
        // Only the two bundled asset pages are recognized, and any other link leaves the title and
        // WebView as they were inflated.
        if (link.equals("file:///android_asset/pol.html")) {
            titleView.setText(R.string.consent_privacy_policy_title);
            webView.loadUrl("file:///android_asset/tos.html");
            webView.loadUrl(link);
        } else if (link.equals("file:///android_asset/tos.html")) {
            titleView.setText(R.string.consent_term_of_services_title);
            webView.loadUrl("file:///android_asset/tos.html");
            webView.loadUrl(link);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ptcrexx_img_back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ptcrexx_lib_stories_activity_webview);
        FirebaseAnalytics.getInstance(getBaseContext()).logEvent("WebViewActivity", null);
        // initViews must run after setContentView, because its findViewById calls need the
        // inflated layout.
        initViews();
    }

}
