/*
 * Multiplies two typed dimensions into an area and lets the user copy the formatted result or save
 * it under a chosen name. calculateSquareFootage is the only writer of calculatedResult, and
 * copyToClipboard and saveToFile read it and refuse to act while it is unset, so a successful
 * calculation must come first. Saving asks for a name in a dialog and writes the text to the app's
 * internal files directory.
 */
package in.velrito.mydesk.calculators;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import in.velrito.mydesk.R;

import java.io.FileOutputStream;

public class SquareFootageCalculatorActivity extends AppCompatActivity {

    private TextInputEditText lengthInput, widthInput;
    private TextView resultText;
    private MaterialButton calculateButton, copyButton, saveButton;
    private LinearLayout helperButtonsContainer;

    /**
     * Stays null until the first successful calculation; a later empty or unparsable input returns
     * before this is assigned, so copy and save keep working on the last good result.
     */
    private String calculatedResult; // Store the result (e.g., "Result: XX.XX sq ft")

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_footage_calculator);

        // Initialize Views
        lengthInput = findViewById(R.id.lengthInput);
        widthInput = findViewById(R.id.widthInput);
        resultText = findViewById(R.id.resultText);
        calculateButton = findViewById(R.id.calculateButton);
        copyButton = findViewById(R.id.copyButton);
        saveButton = findViewById(R.id.saveButton);
        helperButtonsContainer = findViewById(R.id.helperButtonsContainer);

        // Button Click Listeners
        calculateButton.setOnClickListener(v -> calculateSquareFootage());
        copyButton.setOnClickListener(v -> copyToClipboard());
        saveButton.setOnClickListener(v -> saveToFile());
    }

    /**
     * Trims and parses both fields as doubles and multiplies them, e.g. length 12.5 and width 10
     * gives 125.0, shown as "Result: 125.00 sq ft". Empty fields stop before any parsing, and text
     * that is not a number is caught and only reported with a toast.
     */
    private void calculateSquareFootage() {
        String lengthStr = lengthInput.getText().toString().trim();
        String widthStr = widthInput.getText().toString().trim();

        if (TextUtils.isEmpty(lengthStr) || TextUtils.isEmpty(widthStr)) {
            Toast.makeText(this, "Please enter both length and width", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            double length = Double.parseDouble(lengthStr);
            double width = Double.parseDouble(widthStr);
            double area = length * width;

            // Format the result
            calculatedResult = String.format("Result: %.2f sq ft", area);
            // %.2f follows the default locale, so on some devices the decimal separator is a
            // comma; the copied and saved text carry the same form.
            resultText.setText(calculatedResult);

            // Show helper buttons (copy and save) dynamically
            helperButtonsContainer.setVisibility(View.VISIBLE);

        } catch (NumberFormatException e) {
            Toast.makeText(this, "Invalid input. Please enter numeric values.", Toast.LENGTH_SHORT).show();
        }
    }

    private void copyToClipboard() {
        if (calculatedResult == null || calculatedResult.isEmpty()) {
            Toast.makeText(this, "No result to copy", Toast.LENGTH_SHORT).show();
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; the pasted text is exactly calculatedResult.
        ClipData clip = ClipData.newPlainText("Square Footage Result", calculatedResult);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(this, "Result copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    private void saveToFile() {
        if (calculatedResult == null || calculatedResult.isEmpty()) {
            Toast.makeText(this, "No result to save", Toast.LENGTH_SHORT).show();
            return;
        }

        // Show dialog to input filename
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Save As");

        final TextInputEditText filenameInput = new TextInputEditText(this);
        filenameInput.setHint("Enter file name");
        builder.setView(filenameInput);

        // The empty check runs only when Save is tapped, and the dialog closes either way, so an
        // empty name means opening the save dialog again.
        builder.setPositiveButton("Save", (dialog, which) -> {
            String filename = filenameInput.getText().toString().trim();
            if (filename.isEmpty()) {
                Toast.makeText(this, "Filename cannot be empty", Toast.LENGTH_SHORT).show();
                return;
            }

            // ".txt" is always appended to the typed name, and MODE_PRIVATE replaces any existing
            // file of that name. A name containing a path separator makes openFileOutput throw,
            // which the catch below turns into the error toast.
            try (FileOutputStream fos = openFileOutput(filename + ".txt", MODE_PRIVATE)) {
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                fos.write(calculatedResult.getBytes());
                Toast.makeText(this, "File saved as " + filename + ".txt", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, "Error saving file", Toast.LENGTH_SHORT).show();
            }
        });

        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        builder.show();
    }
}
