/*
 * Shows a web page inside the app: it reads a title and a page address from the launching intent's
 * extras, puts the title on the screen and loads the address into a WebView with JavaScript and
 * pinch zoom turned on.
 */
package in.velrito.mydesk;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

public class InformationActivity extends AppCompatActivity {

    private WebView myWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_info);

        Bundle extras=getIntent().getExtras();
        String value = extras.getString("value");
        String Page_URL = extras.getString("level");

        setTitle(value);

        myWebView = findViewById(R.id.web_View);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        myWebView.loadUrl(Page_URL);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // Darkening is requested only when the installed WebView reports the feature, so WebView
        // builds without it skip the call.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(myWebView.getSettings(), true);
        }

        // Setting a plain WebViewClient keeps link taps loading inside this WebView instead of
        // opening another app.
        myWebView.setWebViewClient(new WebViewClient());
    }
}
