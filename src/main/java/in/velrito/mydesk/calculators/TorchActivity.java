/*
 * Switches the device torch on and off from a single button and mirrors the state in the button's
 * text, tint and icon and in a status line. isTorchOn is the only record of that state:
 * toggleTorch reads it to choose the direction, and turnOnTorch and turnOffTorch change it only
 * after setTorchMode returns without throwing. onPause turns the torch off if it was on, so
 * leaving the screen does not leave the light lit.
 */
package in.velrito.mydesk.calculators;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import in.velrito.mydesk.R;

public class TorchActivity extends AppCompatActivity {

    private TextView torchStatus;
    private MaterialButton torchButton;
    /**
     * Starts false on every creation, and nothing restores it, so it reflects only the calls made
     * by this instance.
     */
    private boolean isTorchOn = false;
    private CameraManager cameraManager;
    private String cameraId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_torch);

        // UI Components
        torchButton = findViewById(R.id.torchButton);
        torchStatus = findViewById(R.id.torchStatus);

        // CameraManager initialization
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // The torch is driven on this id only. The flash feature check in toggleTorch applies
            // to the whole device, not to this camera. A device with no camera leaves it null.
            String[] cameraIds = cameraManager.getCameraIdList();
            if (cameraIds.length > 0) {
                cameraId = cameraIds[0]; // Get the first camera ID
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
            Toast.makeText(this, "Camera not accessible", Toast.LENGTH_SHORT).show();
        }

        // Set up click listener for the torch button
        torchButton.setOnClickListener(v -> toggleTorch());
    }

    /**
     * The flash feature check runs on every tap. Without a flash, the tap only shows a toast and
     * the state is left alone.
     */
    private void toggleTorch() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            try {
                if (isTorchOn) {
                    turnOffTorch();
                } else {
                    turnOnTorch();
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
                Toast.makeText(this, "Failed to access the camera", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "No flashlight available on this device", Toast.LENGTH_SHORT).show();
        }
    }

    private void turnOnTorch() throws CameraAccessException {
        // setTorchMode comes first so that, if it throws, the flag and UI updates below never run
        // and isTorchOn still matches the last state that succeeded.
        cameraManager.setTorchMode(cameraId, true);
        isTorchOn = true;
        torchButton.setText("ON");
        // The accent tint and flash-on icon mark the on state; turnOffTorch switches back to the
        // primary color and flash-off icon.
        torchButton.setBackgroundTintList(getResources().getColorStateList(R.color.colorAccent));
        torchButton.setIcon(getResources().getDrawable(R.drawable.ic_flash_on));
        torchStatus.setText("Torch is ON");
    }

    private void turnOffTorch() throws CameraAccessException {
        cameraManager.setTorchMode(cameraId, false);
        isTorchOn = false;
        torchButton.setText("OFF");
        torchButton.setBackgroundTintList(getResources().getColorStateList(R.color.colorPrimary));
        torchButton.setIcon(getResources().getDrawable(R.drawable.ic_flash_off));
        torchStatus.setText("Torch is OFF");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Turn off the flashlight if the activity is paused
        try {
            // Only a torch that is on gets switched off, so pausing with it off makes no camera
            // call. A failure here is only logged, and isTorchOn stays true.
            if (isTorchOn) {
                turnOffTorch();
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
