/*
 * Computes a given percentage of a value, shows it to two decimals, and lets the user copy or save
 * a short report of the calculation. A calculate click formats the report into resultToSave, and
 * both the copy path and the save path read it. Saving chains a filename dialog, the system folder
 * picker and onActivityResult into saveToFile. The report and filename are carried through the
 * saved instance state so that a recreated instance can handle the picker's answer.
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
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;

import in.velrito.mydesk.R;

import java.io.IOException;
import java.io.OutputStream;

public class PercentageCalculatorActivity extends AppCompatActivity {

    /**
     * Must match the check in onActivityResult, which ignores any other request code.
     */
    private static final int REQUEST_CODE_OPEN_DIRECTORY = 1;

    private TextInputEditText valueInput, percentageInput;
    private MaterialButton calculateButton;
    private MaterialButtonToggleGroup operationToggleGroup;
    private TextView resultText, resultValueText;
    private ImageButton copyButton, downloadButton;
    /**
     * Holds a multi-line report rather than the bare number shown on screen, and is null until the
     * first successful calculation.
     */
    private String resultToSave;
    private String filenameToSave;
    private Uri selectedDirectoryUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_percentage_calculator);

        // Bind views
        valueInput = findViewById(R.id.valueInput);
        percentageInput = findViewById(R.id.percentageInput);
        resultText = findViewById(R.id.resultText);
        resultValueText = findViewById(R.id.resultValueText);
        copyButton = findViewById(R.id.copyButton);
        downloadButton = findViewById(R.id.downloadButton);
        calculateButton = findViewById(R.id.calculateButton);

        // Calculate button logic
        calculateButton.setOnClickListener(view -> calculatePercentage());

        // Copy button logic
        copyButton.setOnClickListener(view -> copyToClipboard());

        // Download button logic
        downloadButton.setOnClickListener(view -> promptForFilename());
    }

    private void calculatePercentage() {
        try {
            // parseDouble throws NumberFormatException on an empty or non-numeric field, which the
            // catch reports before hiding the result views.
            double value = Double.parseDouble(valueInput.getText().toString().trim());
            double percentage = Double.parseDouble(percentageInput.getText().toString().trim());

            // A zero or negative entry in either field stops the calculation with a toast and
            // leaves any earlier result on screen.
            if (value <= 0 || percentage <= 0) {
                Toast.makeText(this, "Values must be greater than zero.", Toast.LENGTH_SHORT).show();
                return;
            }

            double result;
            String resultLabel;

            // Calculate percentage value
            result = (percentage / 100) * value;
            resultLabel = "Percentage Value";

            // Prepare result to save
            resultToSave = String.format("%s Calculation:\nValue: %.2f\nPercentage: %.2f%%\nResult: %.2f",
                    resultLabel, value, percentage, result);

            // Update UI with result
            resultText.setText("Percentage Value Calculation Result:");
            // The value is rounded to two decimals only for display, using the same formatting as
            // the report.
            resultValueText.setText(String.format("%.2f", result));
            resultText.setVisibility(View.VISIBLE);
            resultValueText.setVisibility(View.VISIBLE);

            // Show buttons for copy and download
            copyButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);

        } catch (NumberFormatException e) {
            // The views are hidden, but resultToSave keeps its previous report, so copy and save
            // still act on the last valid calculation.
            Toast.makeText(this, "Please fill in all fields with valid numbers.", Toast.LENGTH_SHORT).show();
            resultText.setVisibility(View.GONE);
            resultValueText.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        }
    }

    private void copyToClipboard() {
        // The null check covers the case where no calculation has succeeded yet.
        if (resultToSave == null || resultToSave.isEmpty()) {
            Toast.makeText(this, "No result to copy.", Toast.LENGTH_SHORT).show();
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Percentage Result", resultToSave);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(this, "Result copied to clipboard.", Toast.LENGTH_SHORT).show();
    }

    private void promptForFilename() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Save Result");

        TextInputEditText filenameInput = new TextInputEditText(this);
        filenameInput.setHint("Enter file name");
        builder.setView(filenameInput);

        // An empty trimmed filename ends the flow here, so the picker only opens once a filename
        // is set.
        builder.setPositiveButton("Next", (dialog, which) -> {
            filenameToSave = filenameInput.getText().toString().trim();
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
        // The folder choice comes back later through onActivityResult, tagged with this request
        // code.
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
        // This runs after onStart and before a pending picker result reaches onActivityResult, so
        // saveToFile in a recreated instance sees the restored report and filename.
        super.onRestoreInstanceState(savedInstanceState);
        resultToSave = savedInstanceState.getString("resultToSave");
        filenameToSave = savedInstanceState.getString("filenameToSave");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker delivers a non-OK code, so nothing is written and no toast appears.
        if (requestCode == REQUEST_CODE_OPEN_DIRECTORY && resultCode == RESULT_OK && data != null) {
            selectedDirectoryUri = data.getData();
            saveToFile();
        }
    }

    private void saveToFile() {
        // Both values are set earlier in the chain; this guards a picker result that arrives
        // without them.
        if (resultToSave == null || resultToSave.isEmpty() || filenameToSave == null || filenameToSave.isEmpty()) {
            Toast.makeText(this, "No result to save or filename not set.", Toast.LENGTH_SHORT).show();
            return;
        }

        DocumentFile directory = DocumentFile.fromTreeUri(this, selectedDirectoryUri);
        if (directory == null) {
            Toast.makeText(this, "Invalid directory selected.", Toast.LENGTH_SHORT).show();
            return;
        }

        // createFile asks the folder's provider for a new plain-text document named from the
        // user's input. It returns null when the provider refuses, and the check below handles
        // that case.
        DocumentFile newFile = directory.createFile("text/plain", filenameToSave);
        if (newFile == null) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            return;
        }
        // try-with-resources closes the stream after the write or on failure. getBytes uses
        // Android's default charset, UTF-8.
        try (OutputStream outputStream = getContentResolver().openOutputStream(newFile.getUri())) {
            outputStream.write(resultToSave.getBytes());
            Toast.makeText(this, "File saved successfully as " + filenameToSave + ".txt", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
