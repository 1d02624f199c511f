/*
 * Checks that InformationActivity loads into its WebView the URL passed in the "level" extra.
 */
package in.velrito.mydesk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    @Test
    public void loadsTheGivenPage() {
        Intent intent = new Intent().putExtra("level", "https://example.org/terms");
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_View);
        // getLastLoadedUrl reports the last URL handed to loadUrl.
        assertEquals("https://example.org/terms", shadowOf(web).getLastLoadedUrl());
    }
}
