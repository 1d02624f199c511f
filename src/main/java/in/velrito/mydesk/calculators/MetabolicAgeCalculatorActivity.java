/*
 * Estimates a metabolic age from a user-entered BMR, weight, height and age, shows it, and lets
 * the user copy the result text or save it as a plain-text file in a folder they pick.
 * calculateMetabolicAge parses and checks the four fields, computes the value, and fills
 * resultToSave, the text that copyToClipboard and saveToFile both use. Saving runs in order:
 * promptForFilename sets filenameToSave, chooseDirectory opens the system folder picker, and
 * onActivityResult records the folder and calls saveToFile. resultToSave and filenameToSave are
 * kept in the saved instance state, so a recreated screen can still finish a save.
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.io.IOException;
import java.io.OutputStream;

import in.velrito.mydesk.R;

public class MetabolicAgeCalculatorActivity extends AppCompatActivity {

    private TextInputEditText ageInput;
    private TextInputEditText heightInput;
    private TextInputEditText weightInput;
    private TextInputEditText bmrInput;
    private MaterialButton calculateButton;
    private TextView resultText;
    private TextView metabolicAgeValueText;
    private ImageButton copyButton;
    private ImageButton downloadButton;
    /**
     * Filled only by a successful calculation, and not cleared by either error path in
     * calculateMetabolicAge.
     */
    private String resultToSave;
    private String filenameToSave;
    private Uri selectedDirectoryUri;

    /**
     * Ties the folder picker's reply to the save path in onActivityResult.
     */
    private static final int REQUEST_CODE_OPEN_DIRECTORY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metabolic_age_calculator);

        // Initialize input fields
        ageInput = findViewById(R.id.ageInput);
        heightInput = findViewById(R.id.heightInput);
        weightInput = findViewById(R.id.weightInput);
        bmrInput = findViewById(R.id.bmrInput);
        calculateButton = findViewById(R.id.calculateButton);
        resultText = findViewById(R.id.resultText);
        metabolicAgeValueText = findViewById(R.id.metabolicAgeValueText);
        copyButton = findViewById(R.id.copyButton);
        downloadButton = findViewById(R.id.downloadButton);

        // Calculate button click listener
        calculateButton.setOnClickListener(v -> calculateMetabolicAge());

        // Copy button click listener
        copyButton.setOnClickListener(v -> copyToClipboard());

        // Download button click listener
        downloadButton.setOnClickListener(v -> promptForFilename());
    }

    private void calculateMetabolicAge() {
        // A blank or non-numeric field makes a parse throw NumberFormatException, which the catch
        // below handles; age goes through Integer.parseInt, so an entry like 30.5 is rejected too.
        try {
            // Retrieve BMR, weight, height, and age from input fields
            double bmr = Double.parseDouble(bmrInput.getText().toString().trim());
            double weight = Double.parseDouble(weightInput.getText().toString().trim());
            double height = Double.parseDouble(heightInput.getText().toString().trim());
            int age = Integer.parseInt(ageInput.getText().toString().trim());

            // Validate input
            if (bmr <= 0 || weight <= 0 || height <= 0 || age <= 0) {
                // Non-positive values stop here with a toast; unlike the catch branch, this one
                // leaves the views as the last result set them.
                Toast.makeText(this, "All values must be greater than zero.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Calculate metabolic age
            // Age scaled by the ratio of the entered BMR to the BMR estimated from weight, height and age
            double metabolicAge = (bmr / (10 * weight + 6.25 * height - 5 * age + 5)) * age;

            // Display result
            resultText.setVisibility(View.VISIBLE);
            // The divisor matches the Mifflin–St Jeor estimate for men. For BMR 1500, weight 70,
            // height 175 and age 30 it is 700 + 1093.75 − 150 + 5 = 1648.75, so the value is 1500
            // / 1648.75 × 30 ≈ 27.29, shown as "Metabolic Age: 27.3 years".
            metabolicAgeValueText.setText(String.format("Metabolic Age: %.1f years", metabolicAge));
            metabolicAgeValueText.setVisibility(View.VISIBLE);

            // Store the result for copying/downloading
            resultToSave = String.format("Metabolic Age: %.1f years\nBased on BMR: %.2f kcal/day\nHeight: %.2f cm\nWeight: %.2f kg",
                    metabolicAge, bmr, height, weight);

            // Show action buttons
            copyButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);

        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please fill in all fields with valid numbers.", Toast.LENGTH_SHORT).show();
            // The result views and both action buttons are hidden, so no earlier value stays on
            // screen after bad input.
            resultText.setVisibility(View.GONE);
            metabolicAgeValueText.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        }
    }

    private void copyToClipboard() {
        // Copying works only once a calculation has produced text.
        if (resultToSave != null && !resultToSave.isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Metabolic Age Result", resultToSave);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Result copied to clipboard.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "No result to copy.", Toast.LENGTH_SHORT).show();
        }
    }

    private void promptForFilename() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Save Result");

        final TextInputEditText input = new TextInputEditText(this);
        input.setHint("Enter file name");
        builder.setView(input);

        // Stores the trimmed name and opens the picker only when it is non-empty.
        builder.setPositiveButton("Next", (dialog, which) -> {
            filenameToSave = input.getText().toString().trim();
            if (!filenameToSave.isEmpty()) {
                chooseDirectory();
            } else {
                Toast.makeText(this, "Filename cannot be empty.", Toast.LENGTH_SHORT).show();
            }
        });

        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        builder.create().show();
    }

    private void chooseDirectory() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The chosen folder is delivered later to onActivityResult with
        // REQUEST_CODE_OPEN_DIRECTORY.
        startActivityForResult(intent, REQUEST_CODE_OPEN_DIRECTORY);
    }

    /**
     * The picker's answer can reach a new instance of this screen, after a rotation or once the
     * process was reclaimed, so the pending result and file name are kept with its state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The folder URI is left out because onActivityResult sets it from the reply right before
        // saveToFile runs.
        outState.putString("resultToSave", resultToSave);
        outState.putString("filenameToSave", filenameToSave);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key yields null, which the checks in saveToFile turn into a toast instead of a
        // save.
        resultToSave = savedInstanceState.getString("resultToSave");
        filenameToSave = savedInstanceState.getString("filenameToSave");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick fails this test and returns without saving or showing a message.
        if (requestCode == REQUEST_CODE_OPEN_DIRECTORY && resultCode == RESULT_OK) {
            if (data != null) {
                selectedDirectoryUri = data.getData();
                saveToFile();
            }
        }
    }

    private void saveToFile() {
        // Checks the text and the name before touching the chosen folder, so no empty document is
        // created.
        if (resultToSave == null || resultToSave.isEmpty() || filenameToSave == null || filenameToSave.isEmpty()) {
            Toast.makeText(this, "No result to save or filename not set.", Toast.LENGTH_SHORT).show();
            return;
        }

        DocumentFile pickedDir = DocumentFile.fromTreeUri(this, selectedDirectoryUri);

        if (pickedDir == null) {
            Toast.makeText(this, "Invalid directory selected.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The document is created under the typed name with MIME type text/plain; a null return
        // means the provider would not create it.
        DocumentFile file = pickedDir.createFile("text/plain", filenameToSave);
        if (file == null) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            return;
        }

        // try-with-resources closes the stream even when the write throws.
        try (OutputStream outputStream = getContentResolver().openOutputStream(file.getUri())) {
            // The bytes come from the platform default charset, which is UTF-8 on Android.
            outputStream.write(resultToSave.getBytes());
            Toast.makeText(this, "File saved successfully as " + filenameToSave + ".txt", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
