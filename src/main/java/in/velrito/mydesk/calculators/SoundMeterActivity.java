/*
 * Measures microphone loudness while recording and shows it a few times a second. The start button
 * checks or requests the record-audio permission, and startRecording opens an AudioRecord and
 * posts updateLevel on a main-thread Handler. updateLevel then reposts itself until stopRecording
 * removes it and releases the recorder. The audioRecord field doubles as the running flag: it is
 * non-null exactly while recording, which makes start and stop safe to repeat.
 */
package in.velrito.mydesk.calculators;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import in.velrito.mydesk.R;

/**
 * Reads the microphone while running and shows the sound level in dB, from the RMS amplitude of
 * the latest samples: 20 × log10(rms), where 1 is the smallest 16-bit step and full scale is about
 * 90 dB.
 */
public class SoundMeterActivity extends AppCompatActivity {

    /**
     * Matched in onRequestPermissionsResult so only this request's answer starts recording.
     */
    private static final int REQUEST_CODE_RECORD_AUDIO = 1;
    /**
     * 44100 Hz mono 16-bit is a format Android requires every device to support.
     */
    private static final int SAMPLE_RATE = 44100;
    /**
     * The display refreshes at most five times a second.
     */
    private static final long UPDATE_INTERVAL_MS = 200;

    private TextView decibelText;
    private MaterialButton startButton, stopButton;

    /**
     * Null whenever the meter is stopped, which startRecording and stopRecording check before
     * acting.
     */
    private AudioRecord audioRecord;
    /**
     * Holds one block of 16-bit samples, sized in startRecording from the recorder's minimum
     * buffer.
     */
    private short[] buffer;
    /**
     * Bound to the main looper, so updateLevel runs on the UI thread and can set the text view
     * directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reads what the microphone has gathered without blocking, shows its level, and runs again
     * after UPDATE_INTERVAL_MS while recording.
     */
    private final Runnable updateLevel = new Runnable() {
        @Override
        public void run() {
            // With READ_NON_BLOCKING the call returns at once with however many samples are ready,
            // possibly none; zero or an error code skips the update for this tick.
            int read = audioRecord.read(buffer, 0, buffer.length, AudioRecord.READ_NON_BLOCKING);
            if (read > 0) {
                double sumOfSquares = 0;
                for (int i = 0; i < read; i++) {
                    // Each square fits in an int, but the sum over a block would not, so it is
                    // built in a double. Samples that all have magnitude 100 give rms 100 and 40.0
                    // dB.
                    sumOfSquares += (double) buffer[i] * buffer[i];
                }
                double rms = Math.sqrt(sumOfSquares / read);
                // Below one step the level is shown as 0 dB rather than a negative value.
                double decibels = rms < 1 ? 0 : 20 * Math.log10(rms);
                decibelText.setText(String.format("%.1f dB", decibels));
            }
            // Reposts even when nothing was read, so the loop keeps running until stopRecording
            // removes it.
            handler.postDelayed(this, UPDATE_INTERVAL_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_meter);

        decibelText = findViewById(R.id.decibelText);
        startButton = findViewById(R.id.startButton);
        stopButton = findViewById(R.id.stopButton);

        startButton.setOnClickListener(v -> {
            // With permission already granted, recording starts at once; otherwise
            // onRequestPermissionsResult starts it after the user answers.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_RECORD_AUDIO);
            }
        });
        stopButton.setOnClickListener(v -> stopRecording());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_RECORD_AUDIO) {
            // An empty result array, as when the dialog is dismissed, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                Toast.makeText(this, "Microphone permission is needed to measure sound.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startRecording() {
        // Stops a second press from opening another recorder and posting a second update loop.
        if (audioRecord != null) {
            return;
        }
        // The minimum size is returned in bytes.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (SecurityException e) {
            Toast.makeText(this, "Microphone permission is needed to measure sound.", Toast.LENGTH_SHORT).show();
            return;
        }
        // A recorder that failed to initialise is released and the field reset, so a later press
        // can try again.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            Toast.makeText(this, "Microphone not available.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each 16-bit sample takes two bytes, so a 3528-byte minimum gives a buffer of 1764
        // samples.
        buffer = new short[bufferSize / 2];
        audioRecord.startRecording();
        // The first reading comes one interval after starting, giving the recorder time to gather
        // samples.
        handler.postDelayed(updateLevel, UPDATE_INTERVAL_MS);
    }

    private void stopRecording() {
        if (audioRecord == null) {
            return;
        }
        // Removing the callback first means updateLevel cannot run against the released recorder;
        // both run on the main thread, so no call can be in progress here.
        handler.removeCallbacks(updateLevel);
        audioRecord.stop();
        audioRecord.release();
        // Resetting to null lets startRecording create a fresh recorder next time.
        audioRecord = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The microphone is released whenever the screen leaves the foreground.
        stopRecording();
    }
}
