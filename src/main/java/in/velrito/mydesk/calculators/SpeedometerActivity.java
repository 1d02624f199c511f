package in.velrito.mydesk.calculators;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import in.velrito.mydesk.R;

/**
 * Shows the current speed from GPS updates in km/h, and the highest speed seen while the screen is
 * open.
 */
public class SpeedometerActivity extends AppCompatActivity implements LocationListener {

    private static final int REQUEST_CODE_LOCATION = 1;

    private TextView currentSpeed, maxSpeed;
    private LocationManager locationManager;
    private Location lastLocation;
    private float maxSpeedKmh = 0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speedometer);

        currentSpeed = findViewById(R.id.currentSpeed);
        maxSpeed = findViewById(R.id.maxSpeed);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Asked once when the screen opens: the permission dialog pauses and resumes the screen,
        // so asking in onResume would bring the request straight back after a Deny.
        if (!hasLocationPermission()) {
            // From Android 12, fine location must be asked for together with coarse location.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION);
        }
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasLocationPermission()) {
            startUpdates();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationManager.removeUpdates(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startUpdates();
            } else {
                Toast.makeText(this, "Location permission is needed to measure speed.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startUpdates() {
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        } catch (SecurityException e) {
            Toast.makeText(this, "Location permission is needed to measure speed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // GPS fixes usually carry a speed in m/s. Without one, the speed is the distance from the
        // previous fix over the time between them.
        float speedMs = 0f;
        if (location.hasSpeed()) {
            speedMs = location.getSpeed();
        } else if (lastLocation != null && location.getTime() > lastLocation.getTime()) {
            speedMs = lastLocation.distanceTo(location) * 1000f / (location.getTime() - lastLocation.getTime());
        }
        lastLocation = location;

        float speedKmh = speedMs * 3.6f;
        maxSpeedKmh = Math.max(maxSpeedKmh, speedKmh);
        currentSpeed.setText(String.format("%.1f km/h", speedKmh));
        maxSpeed.setText(String.format("Max: %.1f km/h", maxSpeedKmh));
    }
}
