package stubs;

import android.webkit.WebSettings;

import androidx.webkit.WebSettingsCompat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in: the WebView app's glue for androidx.webkit, which Robolectric does not have.
 * WebViewFeature reports ALGORITHMIC_DARKENING as supported from API 33, but the library then
 * asks the WebView app to take the call and throws when it is absent. This shadow hands the call
 * to the framework's WebSettings, as the WebView app does. Registered in robolectric.properties.
 */
@Implements(WebSettingsCompat.class)
public class ShadowWebSettingsCompat {

    @Implementation
    protected static void setAlgorithmicDarkeningAllowed(WebSettings settings, boolean allow) {
        settings.setAlgorithmicDarkeningAllowed(allow);
    }
}
