/*
 * Robolectric tests for the screens that read device hardware: the QR generator and scanner, the
 * sound meter, the speedometer, and the barometer and altimeter. Each test drives its screen
 * through the Screen helper, then supplies the hardware input itself. That input is an activity
 * result on the activity's shadow, an audio source on ShadowAudioRecord, a simulated GPS fix on
 * the shadow LocationManager, or a sensor event sent with the addSensor and send helpers. Results
 * arrive through posted work, so every check comes after Screen.idle or after the main looper is
 * advanced.
 */
package in.velrito.mydesk.calculators;

import static in.velrito.mydesk.calculators.Screen.toast;
import static in.velrito.mydesk.calculators.TextHealthUtilityScreensTest.addSensor;
import static in.velrito.mydesk.calculators.TextHealthUtilityScreensTest.send;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import in.velrito.mydesk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import stubs.FolderDocumentsProvider;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    /**
     * Answers the request the activity most recently started for a result. It first checks the
     * request's action, then returns RESULT_OK with the given intent. It finally idles so the
     * activity's result handling runs before any assertion. The tap that launches the request must
     * come first, or there is no pending request to take.
     */
    private static void answer(Activity activity, String action, Intent result) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        Screen.idle();
    }

    /**
     * Native graphics mode gives real pixel rendering, which encoding a QR image and decoding it
     * again depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeFromTheGeneratorIsReadBackByTheScanner() throws Exception {
        // Rupee signs and Devanagari make the round trip cover multi-byte characters, not just
        // ASCII.
        String text = "Chai ₹20, समोसा ₹15";
        Screen<QrGeneratorActivity> generator = new Screen<>(QrGeneratorActivity.class);
        generator.tap(R.id.generateButton);
        assertEquals("Please enter some text for the QR code", generator.error(R.id.textInputLayout));
        generator.type(R.id.textInput, text).tap(R.id.generateButton);
        assertTrue(generator.shown(R.id.qrCodeImage));
        byte[] png = generator.saveToFolder(R.id.saveQrButton, "code", ".png");
        // Checks the first four bytes of the saved file against the PNG signature.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));

        File folder = Files.createTempDirectory("pictures").toFile();
        Files.write(new File(folder, "code.png").toPath(), png);
        // Registers the temporary folder as a document tree, so the scanner can open the file
        // through a document URI built under that tree.
        Uri tree = FolderDocumentsProvider.register(folder);
        Screen<QrScannerActivity> scanner = new Screen<>(QrScannerActivity.class);
        scanner.tap(R.id.scanImageButton);
        answer(scanner.activity, Intent.ACTION_GET_CONTENT,
                new Intent().setData(DocumentsContract.buildDocumentUriUsingTree(tree, "root/code.png")));
        assertEquals(text, scanner.text(R.id.qrResultText));

        // A plain white 200×200 bitmap contains no code, which drives the scanner's not-found
        // path.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        scanner.tap(R.id.scanQrButton);
        // The camera result carries its bitmap in the "data" extra.
        answer(scanner.activity, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", blank));
        assertEquals("No QR code found in the image.", scanner.text(R.id.qrResultText));
        scanner.tap(R.id.scanQrButton);
        answer(scanner.activity, MediaStore.ACTION_IMAGE_CAPTURE,
                new Intent().putExtra("data", BitmapFactory.decodeByteArray(png, 0, png.length)));
        assertEquals(text, scanner.text(R.id.qrResultText));
    }

    /**
     * Runs a sound-meter screen for 250 ms of main-looper time against a fake microphone and
     * returns the level it displays. The expected values fit 20·log10 of the amplitude: 10000
     * gives 80.0 dB and 100 gives 40.0 dB.
     */
    private static String soundLevel(short amplitude) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Even-indexed samples get +amplitude and odd ones −amplitude, so every sample has
                // the same magnitude; returning size reports a full read.
                for (int i = offset; i < offset + size; i++) data[i] = (short) (i % 2 == 0 ? amplitude : -amplitude);
                return size;
            }
        });
        Screen<SoundMeterActivity> s = new Screen<>(SoundMeterActivity.class);
        s.tap(R.id.startButton);
        // Advancing the looper clock lets the meter's scheduled readings run before the text is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        String level = s.text(R.id.decibelText);
        s.tap(R.id.stopButton);
        return level;
    }

    @Test
    public void soundMeterReadsLouderForLouderSound() {
        Screen<SoundMeterActivity> denied = new Screen<>(SoundMeterActivity.class);
        denied.tap(R.id.startButton);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(denied.activity).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 1 is passed directly rather than taken from the recorded request.
        denied.activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.RECORD_AUDIO},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Microphone permission is needed to measure sound.", toast());

        // Granting the permission at application level means the sound-meter screens built inside
        // soundLevel never prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals("80.0 dB", soundLevel((short) 10000));
        assertEquals("40.0 dB", soundLevel((short) 100));
    }

    /**
     * Builds a GPS fix at a fixed longitude. The elapsed-realtime clock is derived from the same
     * millisecond time (×1,000,000 ns), so fixes at 1 000 and 11 000 are 10 s apart on either
     * clock. Speed is set only when non-null, which leaves the fix without a speed.
     */
    private static Location fix(double latitude, long time, Float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(77.0);
        location.setTime(time);
        location.setElapsedRealtimeNanos(time * 1_000_000L);
        if (speed != null) location.setSpeed(speed);
        return location;
    }

    @Test
    public void speedometerAsksForLocationOnceAfterADeny() {
        // setup() runs create, start and resume, and the permission request is made during that.
        ActivityController<SpeedometerActivity> screen = Robolectric.buildActivity(SpeedometerActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Location permission is needed to measure speed.", toast());
        // A pause and resume cycle must not ask again; assertSame shows that the last recorded
        // request is still the first one.
        screen.pause().resume();
        assertSame(asked, shadowOf(screen.get()).getLastRequestedPermission());
    }

    @Test
    public void speedometerCurrentAndHighestSpeed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled and the permission granted before the screen is built, so the
        // screen can listen at once.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Screen<SpeedometerActivity> s = new Screen<>(SpeedometerActivity.class);
        shadowOf(locations).simulateLocation(fix(12.0, 1_000, 20f));
        Screen.idle();
        // 20 m/s × 3.6 = 72.0 km/h.
        assertEquals("72.0 km/h", s.text(R.id.currentSpeed));
        // No speed in the fix: 0.0009° of latitude (about 100 m) in 10 s is about 36 km/h.
        shadowOf(locations).simulateLocation(fix(12.0009, 11_000, null));
        Screen.idle();
        // Either leading figure is accepted, since the distance-based speed lands near 36 km/h
        // rather than on an exact value.
        assertTrue(s.text(R.id.currentSpeed), s.text(R.id.currentSpeed).startsWith("35.") || s.text(R.id.currentSpeed).startsWith("36."));
        // The maximum keeps the first fix's 72.0 km/h after the slower second fix.
        assertEquals("Max: 72.0 km/h", s.text(R.id.maxSpeed));
    }

    @Test
    public void barometerAndAltimeterFromPressure() {
        // Without a pressure sensor, the barometer shows a message and the altimeter shows its
        // warning.
        assertEquals("Pressure sensor not available", new Screen<>(BarometerActivity.class).text(R.id.pressureText));
        assertTrue(new Screen<>(AltimeterActivity.class).shown(R.id.altimeterWarning));
        // The sensor is added before the next screens are built, so they find it.
        Sensor pressure = addSensor(Sensor.TYPE_PRESSURE);
        Screen<BarometerActivity> barometer = new Screen<>(BarometerActivity.class);
        Screen<AltimeterActivity> altimeter = new Screen<>(AltimeterActivity.class);
        assertTrue(!altimeter.shown(R.id.altimeterWarning));
        // 1013.25 hPa is standard sea-level pressure, hence an altitude of 0.0 m.
        send(pressure, 1013.25f);
        assertEquals("Pressure: 1013.25 hPa", barometer.text(R.id.pressureText));
        assertEquals("Altitude: 0.0 m", altimeter.text(R.id.altitudeText));
    }
}
