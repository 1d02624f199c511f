package in.velrito.mydesk.calculators;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.velrito.mydesk.R;

/**
 * Estimates the altitude in metres from the pressure sensor, against the standard sea-level
 * pressure of 1013.25 hPa.
 */
public class AltimeterActivity extends AppCompatActivity implements SensorEventListener {

    private TextView altitudeText, altimeterWarning;
    private SensorManager sensorManager;
    private Sensor pressureSensor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_altimeter);

        altitudeText = findViewById(R.id.altitudeText);
        altimeterWarning = findViewById(R.id.altimeterWarning);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);

        // Without the sensor no listener is registered, so the headline and the warning stay.
        if (pressureSensor == null) {
            altitudeText.setText("Pressure sensor not available");
            altimeterWarning.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pressureSensor != null) {
            sensorManager.registerListener(this, pressureSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Example: 1013.25 hPa gives 0 m, and about 899 hPa gives roughly 1000 m.
        float altitude = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, event.values[0]);
        altitudeText.setText(String.format("Altitude: %.1f m", altitude));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Not used
    }
}
