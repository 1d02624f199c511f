/*
 * Reads the device's pressure sensor while the screen is in the foreground and writes each reading
 * to a single text view. The listener is registered in onResume and removed in onPause, so
 * readings arrive only between the two.
 */
package in.velrito.mydesk.calculators;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.velrito.mydesk.R;

/**
 * Shows the air pressure from the pressure sensor in hectopascals.
 */
public class BarometerActivity extends AppCompatActivity implements SensorEventListener {

    private TextView pressureText;
    private SensorManager sensorManager;
    private Sensor pressureSensor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barometer);

        pressureText = findViewById(R.id.pressureText);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // getDefaultSensor returns null when the device has no pressure sensor.
        pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);

        // Without the sensor no listener is registered, so this message stays.
        if (pressureSensor == null) {
            pressureText.setText("Pressure sensor not available");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pressureSensor != null) {
            // SENSOR_DELAY_UI asks for a rate suited to updating the screen rather than the
            // fastest one.
            sensorManager.registerListener(this, pressureSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops callbacks while the activity is not in the foreground, which also keeps the sensor
        // from running in the background.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For TYPE_PRESSURE, values[0] is the pressure in hPa (millibar).
        pressureText.setText(String.format("Pressure: %.2f hPa", event.values[0]));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Not used
    }
}
