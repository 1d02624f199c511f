/*
 * Shows a compass heading by combining accelerometer and magnetometer readings into a rotation
 * matrix and taking its azimuth. onResume registers this activity with both sensors and onPause
 * unregisters it, so readings arrive only while the screen is visible. Each reading replaces the
 * latest gravity or geomagnetic vector. Once both exist, onSensorChanged derives the heading and
 * updateCompass turns the dial and writes the degrees with an eight-point direction.
 */
package in.velrito.mydesk.calculators;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.velrito.mydesk.R;

public class CompassActivity extends AppCompatActivity implements SensorEventListener {

    private ImageView compassImage;
    private TextView degreeText;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;

    private float[] gravity = null;
    private float[] geomagnetic = null;
    private float azimuth = 0f;
    private float currentAzimuth = 0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);

        compassImage = findViewById(R.id.compassImage);
        degreeText = findViewById(R.id.degreeText);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // A rotation matrix needs both sensors. Without either one, this text is shown and
        // onResume registers nothing, so the dial never moves.
        if (accelerometer == null || magnetometer == null) {
            // Sensors not available
            degreeText.setText("Sensors not available");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (accelerometer != null && magnetometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Only the newest vector of each kind is kept, and nothing is computed until both
            // sensors have reported at least once.
            gravity = event.values;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values;
        }

        if (gravity != null && geomagnetic != null) {
            float[] R = new float[9];
            float[] I = new float[9];

            // getRotationMatrix returns false when it cannot build a matrix, and that reading is
            // skipped.
            if (SensorManager.getRotationMatrix(R, I, gravity, geomagnetic)) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(R, orientation);
                // orientation[0] is the azimuth in radians from -π to π. Adding 360 and taking the
                // remainder maps it to 0–360, so -90° becomes 270° and reads W.
                azimuth = (float) Math.toDegrees(orientation[0]);
                azimuth = (azimuth + 360) % 360;

                updateCompass();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Not used
    }

    private void updateCompass() {
        currentAzimuth = azimuth;
        String direction = getDirection(currentAzimuth);

        // Rotate the compass image
        compassImage.setRotation(-currentAzimuth);

        degreeText.setText(String.format("%.0f° %s", currentAzimuth, direction));
    }

    private String getDirection(float degree) {
        // Each label covers 45° centred on its point, and north wraps around 0. So 350° and 10°
        // both give N, while 22.5° is the first NE value.
        if (degree >= 337.5 || degree < 22.5) {
            return "N";
        } else if (degree >= 22.5 && degree < 67.5) {
            return "NE";
        } else if (degree >= 67.5 && degree < 112.5) {
            return "E";
        } else if (degree >= 112.5 && degree < 157.5) {
            return "SE";
        } else if (degree >= 157.5 && degree < 202.5) {
            return "S";
        } else if (degree >= 202.5 && degree < 247.5) {
            return "SW";
        } else if (degree >= 247.5 && degree < 292.5) {
            return "W";
        } else {
            return "NW";
        }
    }
}
