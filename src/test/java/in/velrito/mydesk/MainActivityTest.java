/*
 * Drives MainActivity under Robolectric: the home screen's tool groups and tiles, each tile
 * opening a screen whose title matches it, the navigation drawer's items and their intents, the
 * back and toolbar menu behaviour, and dpToPx rounding. Before each test a visible activity and
 * its drawer are stored in fields. The texts helper finds views by id, choose opens the drawer and
 * picks an item, and settle draws frames so the drawer's closing slide finishes.
 */
package in.velrito.mydesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The tall screen gives the home layout room for more tiles at once, since texts only finds views
 * that have been created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class MainActivityTest {

    private MainActivity activity;
    private DrawerLayout drawer;

    @Before
    public void start() {
        // visible() attaches the window, so views are laid out and drawn as on a device.
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    /**
     * Depth-first walk that gathers every view with the given id, in layout order; any match that
     * is not a TextView throws ClassCastException.
     */
    static List<TextView> texts(View view, int id) {
        List<TextView> found = new ArrayList<>();
        if (view.getId() == id) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    @Test
    public void homeShowsSixGroupsOfToolTiles() {
        assertEquals("MyDesk", activity.getSupportActionBar().getTitle());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getNavigationIcon() instanceof DrawerArrowDrawable);
        List<String> groups = new ArrayList<>();
        for (TextView title : texts(drawer, R.id.categoryTitle)) groups.add(title.getText().toString());
        assertEquals(List.of("Financial Tools", "Text Tools", "Health Tools", "Utility Tools", "Network Tools",
                "Estimation Tools"), groups);
        // One title per tile across all six groups.
        assertEquals(42, texts(drawer, R.id.toolTitle).size());
    }

    @Test
    public void tappingEachTileOpensThatToolsScreen() throws Exception {
        // The torch screen asks for the device's camera, which the host gives.
        CameraManager cameras = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera "0" so the torch screen finds a camera when it starts.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        for (TextView title : texts(drawer, R.id.toolTitle)) {
            ((View) title.getParent()).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Loads the started class by name so each tool screen can be built from the same
            // intent it received.
            Class<? extends Activity> tool = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            // Each tool screen must take the tile's text as its title, so a renamed tile or screen
            // title fails here.
            assertEquals(title.getText(), Robolectric.buildActivity(tool, started).setup().get().getTitle());
        }
    }

    /** Draws frames for a second: the drawer slides only as it is drawn. */
    private void settle() {
        // A 1×1 canvas is enough, because only the drawing calls matter, not the pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            // Sixty 16 ms steps advance about 960 ms of looper time, drawing after each one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    private Intent choose(int itemId) {
        // Opens without animation, so the drawer is fully open before the item is chosen.
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Acts as a tap on the menu item, which should start an intent and close the drawer.
        nav.getMenu().performIdentifierAction(itemId, 0);
        settle();
        // Checked after settle, because the drawer counts as open until its slide has been drawn
        // through.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerItemsFireTheirIntentsAndCloseTheDrawer() {
        // About opens the developer URL given in string resources.
        assertEquals(Uri.parse(activity.getString(R.string.developer_url)), choose(R.id.about_us).getData());
        Intent share = choose(R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share item wraps its send intent in a chooser, so the text sits on the inner intent.
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.app_share_text), shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse(activity.getString(R.string.app_playstore_url)), choose(R.id.nav_send).getData());
        // Feedback also goes through a chooser, around a mailto SENDTO intent.
        Intent mail = choose(R.id.nav_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(activity.getString(R.string.feedback_text), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        Intent terms = choose(R.id.terms_of_use);
        assertEquals(InformationActivity.class.getName(), terms.getComponent().getClassName());
        // Terms and privacy both open InformationActivity, passing the page URL in the "level"
        // extra.
        assertEquals(activity.getString(R.string.app_tac_link), terms.getStringExtra("level"));
        assertEquals(activity.getString(R.string.app_privacy_policy_url),
                choose(R.id.privacy_policy).getStringExtra("level"));
    }

    @Test
    public void termsAndPrivacyPagesShowTheirDrawerItemAsTitle() {
        for (int itemId : new int[] {R.id.terms_of_use, R.id.privacy_policy}) {
            Intent page = choose(itemId);
            // Builds the page from the exact intent the drawer sent, so its title comes from that
            // intent.
            InformationActivity info = Robolectric.buildActivity(InformationActivity.class, page).setup().get();
            assertEquals(itemId == R.id.terms_of_use ? "Terms of use" : "Privacy policy",
                    info.getSupportActionBar().getTitle().toString());
        }
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press only closes the open drawer and leaves the activity running.
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        // With the drawer closed, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsItemToastsItsTitleAndHomeFinishes() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The settings item only shows a toast with its title.
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        assertEquals("Settings", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The home button finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dpToPxRoundsToWholePixels() {
        assertEquals(5, MainActivity.dpToPx(activity, 3));
        assertEquals(24, MainActivity.dpToPx(activity, 16));
    }
}
