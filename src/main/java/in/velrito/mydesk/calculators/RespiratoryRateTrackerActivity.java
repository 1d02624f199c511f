/*
 * Rates two breathing rates, one at rest and one during activity, against fixed ranges, shows a
 * three-line assessment, and lets the user copy it or save it as a text file in a folder they
 * pick. The assessment text in resultToSave is shared by the copy and save paths. Saving runs in
 * order: the name dialog sets filenameToSave, the folder picker is launched, and its answer in
 * onActivityResult records the folder and writes the file. The assessment and file name are kept
 * across recreation through the saved instance state.
 */
package in.velrito.mydesk.calculators;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.io.IOException;
import java.io.OutputStream;

import in.velrito.mydesk.R;

public class RespiratoryRateTrackerActivity extends AppCompatActivity {

    private TextInputEditText restingRateInput, activityRateInput;
    private MaterialButton calculateButton;
    private TextView resultText, respiratoryRateValueText;
    private ImageButton copyButton, downloadButton;
    /**
     * Last assessment text; it stays null until a calculation or a restored state sets it, which
     * the copy and save checks allow for.
     */
    private String resultToSave;
    private String filenameToSave;
    private Uri selectedDirectoryUri;

    /**
     * Tags the folder picker request so onActivityResult acts only on that answer; a cancelled
     * pick does nothing.
     */
    private static final int REQUEST_CODE_OPEN_DIRECTORY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_respiratory_rate_tracker);

        // Initialize UI components
        restingRateInput = findViewById(R.id.restingRateInput);
        activityRateInput = findViewById(R.id.activityRateInput);
        calculateButton = findViewById(R.id.calculateButton);
        resultText = findViewById(R.id.resultText);
        respiratoryRateValueText = findViewById(R.id.respiratoryRateValueText);
        copyButton = findViewById(R.id.copyButton);
        downloadButton = findViewById(R.id.downloadButton);

        // Calculate button listener
        calculateButton.setOnClickListener(v -> calculateRespiratoryRate());

        // Copy button listener
        copyButton.setOnClickListener(v -> copyToClipboard());

        // Download button listener
        downloadButton.setOnClickListener(v -> promptForFilename());
    }

    private void calculateRespiratoryRate() {
        try {
            // Get values from input fields
            int restingRate = Integer.parseInt(restingRateInput.getText().toString().trim());
            int activityRate = Integer.parseInt(activityRateInput.getText().toString().trim());

            // Ensure both rates are greater than zero
            if (restingRate <= 0 || activityRate <= 0) {
                // This early return leaves any earlier result on screen and in resultToSave.
                Toast.makeText(this, "Values must be greater than zero.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Interpret resting rate and activity rate values
            String restingRateStatus = (restingRate >= 12 && restingRate <= 20) ? "Normal" : "Abnormal";
            // Above 20 and up to 40 means 21 to 40 for whole numbers, so both 20 and 41 give
            // Unusual Activity Rate.
            String activityRateStatus = (activityRate > 20 && activityRate <= 40) ? "Expected Increase" : "Unusual Activity Rate";

            // Format result and display
            resultToSave = String.format("Respiratory Rate Assessment:\nResting Rate: %d breaths/min (%s)\nActivity Rate: %d breaths/min (%s)",
                    restingRate, restingRateStatus, activityRate, activityRateStatus);
            // For resting 16 and activity 30 the text reads "Resting Rate: 16 breaths/min
            // (Normal)" and "Activity Rate: 30 breaths/min (Expected Increase)" under the heading
            // line; resultText is only made visible, while the assessment goes into
            // respiratoryRateValueText.
            resultText.setVisibility(View.VISIBLE);
            respiratoryRateValueText.setText(resultToSave);
            respiratoryRateValueText.setVisibility(View.VISIBLE);
            copyButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please fill in all fields with valid numbers.", Toast.LENGTH_SHORT).show();
            // Hiding the result views and both buttons stops the screen from offering an
            // assessment after bad input, though resultToSave still holds the last one.
            resultText.setVisibility(View.GONE);
            respiratoryRateValueText.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        }
    }

    private void copyToClipboard() {
        // The null check covers a tap that comes before any calculation.
        if (resultToSave != null && !resultToSave.isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Respiratory Rate Assessment", resultToSave);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Result copied to clipboard.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "No result to copy.", Toast.LENGTH_SHORT).show();
        }
    }

    private void promptForFilename() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Save Result");

        // The input is built in code with no layout, and its text is read only when Next is
        // pressed.
        final TextInputEditText input = new TextInputEditText(this);
        input.setHint("Enter file name");
        dialogBuilder.setView(input);

        dialogBuilder.setPositiveButton("Next", (dialog, which) -> {
            // Trimmed first, so a name made only of spaces is refused and the picker never opens.
            filenameToSave = input.getText().toString().trim();
            if (!filenameToSave.isEmpty()) {
                chooseDirectory();
            } else {
                Toast.makeText(this, "Filename cannot be empty.", Toast.LENGTH_SHORT).show();
            }
        });
        // Dismissing closes the dialog and leaves filenameToSave as it was.
        dialogBuilder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        dialogBuilder.create().show();
    }

    private void chooseDirectory() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        startActivityForResult(intent, REQUEST_CODE_OPEN_DIRECTORY);
    }

    /**
     * The picker's answer can reach a new instance of this screen, after a rotation or once the
     * process was reclaimed, so the pending result and file name are kept with its state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("resultToSave", resultToSave);
        outState.putString("filenameToSave", filenameToSave);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        resultToSave = savedInstanceState.getString("resultToSave");
        filenameToSave = savedInstanceState.getString("filenameToSave");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Saving needs the matching request code, a confirmed pick and an answer intent together.
        if (requestCode == REQUEST_CODE_OPEN_DIRECTORY && resultCode == RESULT_OK && data != null) {
            selectedDirectoryUri = data.getData();
            saveToFile();
        }
    }

    private void saveToFile() {
        // Checked again here because this runs after the picker returns, possibly in a recreated
        // screen whose values came from the bundle.
        if (resultToSave == null || resultToSave.isEmpty() || filenameToSave == null || filenameToSave.isEmpty()) {
            Toast.makeText(this, "No result to save or filename not set.", Toast.LENGTH_SHORT).show();
            return;
        }

        DocumentFile pickedDir = DocumentFile.fromTreeUri(this, selectedDirectoryUri);
        // fromTreeUri can return null, so an unusable folder answer stops here with its own
        // message.
        if (pickedDir == null) {
            Toast.makeText(this, "Invalid directory selected.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The provider may refuse the new text/plain document, which createFile reports as null.
        DocumentFile file = pickedDir.createFile("text/plain", filenameToSave);
        if (file == null) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            return;
        }

        // try-with-resources closes the stream whether the write succeeds or throws.
        try (OutputStream os = getContentResolver().openOutputStream(file.getUri())) {
            // Bytes come from the platform default charset, UTF-8 on Android; the success message
            // adds .txt to the typed name only for display.
            os.write(resultToSave.getBytes());
            Toast.makeText(this, "File saved successfully as " + filenameToSave + ".txt", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
