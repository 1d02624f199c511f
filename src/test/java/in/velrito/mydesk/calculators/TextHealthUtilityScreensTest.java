/*
 * Runs each tool screen under Robolectric through the Screen helper, which types, taps and picks,
 * then compares the exact text shown, copied and saved. Most tests first trigger the screen's
 * validation messages and then enter valid input. Sensors, a camera and the flash feature are
 * added to the shadowed system services between two screen launches, so the first screen sees a
 * device without them and the second sees them. Saves go to temporary folders served by
 * FolderDocumentsProvider, and the tests read those folders back.
 */
package in.velrito.mydesk.calculators;

import static in.velrito.mydesk.calculators.Screen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.net.Uri;

import in.velrito.mydesk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubs.FolderDocumentsProvider;

@RunWith(RobolectricTestRunner.class)
public class TextHealthUtilityScreensTest {

    @Test
    public void caseConverterNineStyles() {
        Screen<CaseConverterActivity> s = new Screen<>(CaseConverterActivity.class);
        s.tap(R.id.convertButton);
        assertEquals("Please enter some text to convert", s.error(R.id.textInputLayout));
        s.type(R.id.textInput, "hello big WORLD");
        // Each entry is the expected result for the spinner position equal to its index; position
        // 0 swaps the case of every letter, so "hello big WORLD" becomes "HELLO BIG world".
        List<String> expected = List.of("HELLO BIG world", "Hello big world", "hello big world", "HELLO BIG WORLD",
                "Hello Big World", "helloBigWorld", "hello_big_world", "hello-big-world", "HelloBigWorld");
        for (int style = 0; style < expected.size(); style++) {
            s.select(R.id.caseTypeSpinner, style).tap(R.id.convertButton);
            assertEquals(expected.get(style), s.text(R.id.resultText));
        }
        // The loop leaves the last style, index 8, selected, so the copy takes its result,
        // HelloBigWorld.
        s.tap(R.id.copyButton);
        assertEquals("HelloBigWorld", s.clipboard());
    }

    @Test
    public void duplicateFinderCountsRepeats() throws Exception {
        Screen<DuplicateFinderActivity> s = new Screen<>(DuplicateFinderActivity.class);
        s.type(R.id.textInput, "one two three").tap(R.id.findDuplicatesButton);
        assertEquals("No duplicates found.", s.text(R.id.resultText));
        s.tap(R.id.copyButton);
        assertEquals("No duplicates to copy", toast());
        s.type(R.id.textInput, "a b a c b a").tap(R.id.findDuplicatesButton);
        // Only words seen more than once are listed: a appears three times (positions 1, 3 and 6)
        // and b twice, while c is left out, and every line ends with a newline.
        assertEquals("a (3 times)\nb (2 times)\n", s.text(R.id.resultText));
        s.assertCopiedAndSaved("a (3 times)\nb (2 times)\n");
        // assertSaveFails deletes the picked folder before the picker is answered, so creating the
        // file fails; this screen's message has no final period, unlike the others below.
        s.assertSaveFails(R.id.downloadButton, "Failed to save file");
        // The screen is recreated (a rotation) while the folder picker is open; its answer still saves.
        File folder = Files.createTempDirectory("picked").toFile();
        Uri tree = FolderDocumentsProvider.register(folder);
        s.tap(R.id.downloadButton).answerDialog("rotated");
        // The request is taken from the old activity's shadow before recreate, and its result is
        // delivered to the new activity; finding rotated.txt shows that the name typed before the
        // recreation is still used.
        Intent request = shadowOf(s.activity).getNextStartedActivityForResult().intent;
        shadowOf(s.controller.recreate().get()).receiveResult(request, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals("a (3 times)\nb (2 times)\n", Files.readString(new File(folder, "rotated.txt").toPath()));
    }

    @Test
    public void randomNumbersWithinBounds() throws Exception {
        Screen<RandomNumberGeneratorActivity> s = new Screen<>(RandomNumberGeneratorActivity.class);
        s.type(R.id.lowerLimitInput, "10").type(R.id.upperLimitInput, "10").type(R.id.numberOfValuesInput, "4")
                .tap(R.id.generateButton);
        // Equal limits of 10 and 10 are rejected, so the upper limit must be strictly greater than
        // the lower one.
        assertEquals("Upper limit should be greater than lower limit", toast());
        // A lone "-" does not parse as a whole number, which gives this message rather than the
        // limits one; the upper limit is still 10 and the count still 4.
        s.type(R.id.lowerLimitInput, "-").tap(R.id.generateButton);
        assertEquals("Please enter valid whole numbers", toast());
        // The count of 4 is kept from the first typing, and both bounds, -2 and 3, are inclusive
        // in the check below.
        s.type(R.id.lowerLimitInput, "-2").type(R.id.upperLimitInput, "3").tap(R.id.generateButton);
        String shown = s.text(R.id.resultText);
        // The result looks like a bracketed list separated by ", ", for example "[3, -2, 0, 1]";
        // dropping the first and last characters leaves just the values to split.
        String[] numbers = shown.substring(1, shown.length() - 1).split(", ");
        assertEquals(4, numbers.length);
        for (String number : numbers) assertTrue(Integer.parseInt(number) >= -2 && Integer.parseInt(number) <= 3);
        s.assertCopiedAndSaved(shown);
    }

    @Test
    public void passwordOfAskedLengthFromCheckedSets() throws Exception {
        Screen<PasswordGeneratorActivity> s = new Screen<>(PasswordGeneratorActivity.class);
        // An empty length field gives a different message from a length that parses to zero.
        s.tap(R.id.generateButton);
        assertEquals("Please provide a valid password length.", toast());
        s.type(R.id.lengthInput, "0").tap(R.id.generateButton);
        assertEquals("Password length must be greater than zero.", toast());
        // Tapping includeNumbers and includeSymbols turns them off, so they start checked; with
        // only the letter sets left, all 40 characters are upper- or lower-case letters.
        s.type(R.id.lengthInput, "40").tap(R.id.includeNumbers).tap(R.id.includeSymbols).tap(R.id.generateButton);
        String password = s.text(R.id.passwordValueText);
        assertTrue(password, password.matches("[a-zA-Z]{40}"));
        // The copied and saved text has a "Generated Password: " prefix that the on-screen value
        // lacks.
        s.assertCopiedAndSaved("Generated Password: " + password);
        s.assertSaveFails(R.id.downloadButton, "Failed to save file.");
    }

    @Test
    public void passwordStrengthWithSuggestions() {
        Screen<PasswordStrengthCheckerActivity> s = new Screen<>(PasswordStrengthCheckerActivity.class);
        s.tap(R.id.checkStrengthButton);
        assertEquals("Please enter a password.", toast());
        // Passw0rd has upper case, lower case and a digit but no symbol, and its "ss" counts as a
        // repeat, so it is Moderate with two suggestions.
        s.type(R.id.passwordInput, "Passw0rd").tap(R.id.checkStrengthButton);
        assertEquals("Strength: Moderate", s.text(R.id.strengthValueText));
        assertEquals("- Include symbols.\n- Avoid repeated characters.\n", s.text(R.id.improvementSuggestions));
        // This password adds a symbol, and its two r's are not side by side, unlike the "ss"
        // above, so no repeat suggestion is given and it rates Strong.
        s.type(R.id.passwordInput, "Tr0ub4dor&3xy").tap(R.id.checkStrengthButton);
        assertEquals("Strength: Strong", s.text(R.id.strengthValueText));
        assertEquals("No suggestions! Your password is strong.", s.text(R.id.improvementSuggestions));
    }

    @Test
    public void calorieNeedsForActivityAndGoal() throws Exception {
        Screen<CalorieCalculatorActivity> s = new Screen<>(CalorieCalculatorActivity.class);
        s.tap(R.id.calculateButton);
        assertEquals("Please fill in the BMR field with a valid number.", toast());
        // Activity position 2 and goal position 1 are the labels Moderately Active and Weight Loss
        // that appear in the copied text below.
        s.type(R.id.bmrInput, "1500").select(R.id.activitySpinner, 2).select(R.id.goalSpinner, 1).tap(R.id.calculateButton);
        assertEquals("Calories: 1825.00 kcal/day", s.text(R.id.calorieValueText));
        s.assertCopiedAndSaved("Daily Calorie Needs: 1825.00 kcal/day\nActivity Level: Moderately Active\nGoal: Weight Loss");
        s.assertSaveFails(R.id.downloadButton, "Failed to save file.");
    }

    @Test
    public void metabolicAge() throws Exception {
        Screen<MetabolicAgeCalculatorActivity> s = new Screen<>(MetabolicAgeCalculatorActivity.class);
        // Three valid fields do not help: a single zero, here the BMR, is enough to fail the
        // check.
        s.type(R.id.ageInput, "30").type(R.id.heightInput, "175").type(R.id.weightInput, "70").type(R.id.bmrInput, "0")
                .tap(R.id.calculateButton);
        assertEquals("All values must be greater than zero.", toast());
        s.type(R.id.bmrInput, "1600").tap(R.id.calculateButton);
        assertEquals("Metabolic Age: 29.1 years", s.text(R.id.metabolicAgeValueText));
        s.assertCopiedAndSaved("Metabolic Age: 29.1 years\nBased on BMR: 1600.00 kcal/day\nHeight: 175.00 cm\nWeight: 70.00 kg");
        s.assertSaveFails(R.id.downloadButton, "Failed to save file.");
    }

    @Test
    public void cholesterolRatios() throws Exception {
        Screen<CholesterolRatioCalculatorActivity> s = new Screen<>(CholesterolRatioCalculatorActivity.class);
        // LDL and triglycerides are still empty, so the check fails even though the first two
        // fields are valid.
        s.type(R.id.totalCholesterolInput, "200").type(R.id.hdlInput, "50").tap(R.id.calculateButton);
        assertEquals("Please fill in all fields with valid numbers.", toast());
        s.type(R.id.ldlInput, "120").type(R.id.triglyceridesInput, "150").tap(R.id.calculateButton);
        // Each ratio divides by HDL and prints two decimals: 200/50 = 4.00, 120/50 = 2.40, 150/50
        // = 3.00.
        String expected = "Cholesterol Ratios:\nTotal-to-HDL Ratio: 4.00\nLDL-to-HDL Ratio: 2.40\nTriglycerides-to-HDL Ratio: 3.00";
        assertEquals(expected, s.text(R.id.cholesterolRatiosValueText));
        s.assertCopiedAndSaved(expected);
    }

    @Test
    public void respiratoryRateAssessment() throws Exception {
        Screen<RespiratoryRateTrackerActivity> s = new Screen<>(RespiratoryRateTrackerActivity.class);
        // A resting rate of 16 is valid, but an activity rate of 0 fails the greater-than-zero
        // rule.
        s.type(R.id.restingRateInput, "16").type(R.id.activityRateInput, "0").tap(R.id.calculateButton);
        assertEquals("Values must be greater than zero.", toast());
        s.type(R.id.activityRateInput, "30").tap(R.id.calculateButton);
        // A resting rate of 16 is labelled Normal, and an activity rate of 30 is labelled Expected
        // Increase.
        String expected = "Respiratory Rate Assessment:\nResting Rate: 16 breaths/min (Normal)\n"
                + "Activity Rate: 30 breaths/min (Expected Increase)";
        assertEquals(expected, s.text(R.id.respiratoryRateValueText));
        s.assertCopiedAndSaved(expected);
    }

    /**
     * Sensors added to the application's SensorManager shadow are seen by screens built
     * afterwards, as the compass and thermometer tests show.
     */
    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Call this before building the Screen; both sensor tests build one screen first, without the
     * sensor, to reach the missing-sensor path.
     */
    static Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensors()).addSensor(sensor);
        return sensor;
    }

    /**
     * Sends one event to every registered listener, then idles the main looper so that UI updates
     * posted by the listener are done before the assertions.
     */
    static void send(Sensor sensor, float... values) {
        shadowOf(sensors()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
        Screen.idle();
    }

    @Test
    public void compassHeadingFromBothSensors() {
        // Built before any sensor is added, this screen reports the missing sensors at once.
        assertEquals("Sensors not available", new Screen<>(CompassActivity.class).text(R.id.degreeText));
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        Screen<CompassActivity> s = new Screen<>(CompassActivity.class);
        // Gravity along +z (the device lying flat) and a field of (-20, 0, -40) put magnetic north
        // along -x and east along +y, so the heading is 90° (E) and the image is turned by the
        // negative heading, -90°, with 0.5° of tolerance for float rounding.
        send(accelerometer, 0f, 0f, 9.81f);
        send(magnetometer, -20f, 0f, -40f);
        assertEquals("90° E", s.text(R.id.degreeText));
        assertEquals(-90f, s.activity.findViewById(R.id.compassImage).getRotation(), 0.5f);
    }

    @Test
    public void thermometerReadingUnitsAndMissingSensor() {
        Screen<ThermometerActivity> none = new Screen<>(ThermometerActivity.class);
        // With no ambient-temperature sensor, the manual-input warning stays visible and a toast
        // is shown.
        assertTrue(none.shown(R.id.manualInputWarning));
        assertEquals("Temperature sensor not available", toast());
        Sensor thermometer = addSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        Screen<ThermometerActivity> s = new Screen<>(ThermometerActivity.class);
        assertFalse(s.shown(R.id.manualInputWarning));
        send(thermometer, 25f);
        assertEquals("Temperature: 25.0 °C", s.text(R.id.temperatureText));
        s.tap(R.id.toggleUnitButton);
        send(thermometer, 25f);
        // After the toggle, the same 25 °C reading shows as 25 × 9/5 + 32 = 77.0 °F.
        assertEquals("Temperature: 77.0 °F", s.text(R.id.temperatureText));
    }

    @Test
    public void torchOnOffAndWithoutFlash() throws Exception {
        // A device with no camera at all opens the screen and tells there is no flashlight.
        new Screen<>(TorchActivity.class).tap(R.id.torchButton);
        assertEquals("No flashlight available on this device", toast());
        // Adding a camera without the flash feature still gives the same toast, so the screen also
        // checks the FEATURE_CAMERA_FLASH system feature.
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        Screen<TorchActivity> s = new Screen<>(TorchActivity.class);
        s.tap(R.id.torchButton);
        assertEquals("No flashlight available on this device", toast());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // This screen was built before the feature was set, yet the tap now works, so the check
        // runs at each tap rather than at creation.
        s.tap(R.id.torchButton);
        // Torch mode is read back from the shadow CameraManager for id "0", the camera registered
        // above.
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals("Torch is ON", s.text(R.id.torchStatus));
        assertEquals("ON", s.text(R.id.torchButton));
        s.tap(R.id.torchButton);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals("Torch is OFF", s.text(R.id.torchStatus));
    }
}
