package in.velrito.mydesk.calculators;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import in.velrito.mydesk.R;

/**
 * Shows readings from the ambient temperature sensor in Celsius or Fahrenheit. If the device has
 * no such sensor, a warning is shown and no readings arrive.
 */
public class ThermometerActivity extends AppCompatActivity implements SensorEventListener {

    private TextView temperatureText, manualInputWarning;
    private MaterialButton toggleUnitButton;
    private SensorManager sensorManager;
    private Sensor temperatureSensor;
    private boolean useCelsius = true; // Track unit preference
    /**
     * Cleared once in onCreate if no sensor is found; it then keeps register and unregister from
     * running.
     */
    private boolean sensorAvailable = true; // Track if the sensor is available
    private Float lastTemperatureCelsius; // The latest reading, redrawn when the unit changes

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thermometer);

        // Initialize views
        temperatureText = findViewById(R.id.temperatureText);
        manualInputWarning = findViewById(R.id.manualInputWarning);
        toggleUnitButton = findViewById(R.id.toggleUnitButton);

        // Initialize SensorManager and check for temperature sensor
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            temperatureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        }

        if (temperatureSensor == null) {
            // Sensor not available, enable manual input warning
            manualInputWarning.setVisibility(View.VISIBLE);
            sensorAvailable = false;
            Toast.makeText(this, "Temperature sensor not available", Toast.LENGTH_SHORT).show();
        }

        // Toggle unit button logic
        toggleUnitButton.setOnClickListener(v -> toggleUnit());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause stops updates while the screen is not in
        // the foreground. Both use the same condition, so an unregister always follows a register.
        if (sensorAvailable && temperatureSensor != null) {
            // Register listener for sensor updates
            sensorManager.registerListener(this, temperatureSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorAvailable && temperatureSensor != null) {
            // Unregister listener while paused
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE) {
            // For this sensor type, values[0] is the temperature in degrees Celsius.
            float temperatureCelsius = event.values[0];
            lastTemperatureCelsius = temperatureCelsius;
            updateUI(temperatureCelsius);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // No action required
    }

    /**
     * Updates the UI with the temperature value.
     */
    private void updateUI(float temperatureCelsius) {
        // Example: 25 °C * 9 / 5 + 32 = 77 °F. The math is done in float because the input is a
        // float.
        float temperatureToDisplay = useCelsius ? temperatureCelsius : (temperatureCelsius * 9 / 5) + 32;
        String unit = useCelsius ? "°C" : "°F";
        temperatureText.setText(String.format("Temperature: %.1f %s", temperatureToDisplay, unit));
    }

    /**
     * Toggles between Celsius and Fahrenheit units.
     */
    private void toggleUnit() {
        // With a sensor, the latest reading is redrawn in the new unit; before the first reading
        // the display waits for one.
        useCelsius = !useCelsius;

        // Without a sensor, refresh the display directly
        if (!sensorAvailable) {
            // Refresh UI for manual input mode
            updateUI(0); // Default to 0, since there's no sensor data
        } else if (lastTemperatureCelsius != null) {
            updateUI(lastTemperatureCelsius);
        }
    }
}
