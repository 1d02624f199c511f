/*
 * Divides total cholesterol, LDL and triglycerides each by HDL, shows the three ratios, and lets
 * the user copy them or save them as a text file in a folder they choose. The formatted result is
 * stored in resultToSave. The screen displays that same text, the clipboard receives it and the
 * file holds it. Saving runs through a name dialog and then the system folder picker.
 * onActivityResult then calls saveToFile.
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

import in.velrito.mydesk.R;

import java.io.IOException;
import java.io.OutputStream;

public class CholesterolRatioCalculatorActivity extends AppCompatActivity {

    private TextInputEditText totalCholesterolInput;
    private TextInputEditText hdlInput;
    private TextInputEditText ldlInput;
    private TextInputEditText triglyceridesInput;
    private MaterialButton calculateButton;
    private TextView resultText;
    private TextView cholesterolRatiosValueText;
    private ImageButton copyButton;
    private ImageButton downloadButton;

    /**
     * Code that onActivityResult checks to recognise the folder picker's answer.
     */
    private static final int REQUEST_CODE_OPEN_DIRECTORY = 1;
    /**
     * Folder tree URI from the picker, assigned just before saveToFile runs.
     */
    private Uri selectedDirectoryUri;
    /**
     * Text of the last successful calculation. Copy and save do nothing useful while it is null or
     * empty.
     */
    private String resultToSave;
    /**
     * Name entered in the save dialog, kept until the picker returns.
     */
    private String filenameToSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cholesterol_ratio_calculator);

        totalCholesterolInput = findViewById(R.id.totalCholesterolInput);
        hdlInput = findViewById(R.id.hdlInput);
        ldlInput = findViewById(R.id.ldlInput);
        triglyceridesInput = findViewById(R.id.triglyceridesInput);
        calculateButton = findViewById(R.id.calculateButton);
        resultText = findViewById(R.id.resultText);
        cholesterolRatiosValueText = findViewById(R.id.cholesterolRatiosValueText);
        copyButton = findViewById(R.id.copyButton);
        downloadButton = findViewById(R.id.downloadButton);

        calculateButton.setOnClickListener(v -> calculateCholesterolRatios());

        copyButton.setOnClickListener(v -> copyToClipboard());

        downloadButton.setOnClickListener(v -> promptForFilename());
    }

    /**
     * Example: total 200, HDL 50, LDL 120 and triglycerides 150 give ratios of 4.00, 2.40 and
     * 3.00.
     */
    private void calculateCholesterolRatios() {
        String totalCholesterolString = totalCholesterolInput.getText().toString().trim();
        String hdlString = hdlInput.getText().toString().trim();
        String ldlString = ldlInput.getText().toString().trim();
        String triglyceridesString = triglyceridesInput.getText().toString().trim();

        try {
            // An empty or non-numeric field throws NumberFormatException and jumps to the catch.
            // Parsing stops at the first bad field.
            double totalCholesterol = Double.parseDouble(totalCholesterolString);
            double hdl = Double.parseDouble(hdlString);
            double ldl = Double.parseDouble(ldlString);
            double triglycerides = Double.parseDouble(triglyceridesString);

            // Requiring positive values keeps HDL away from zero before it is used as the divisor.
            // On rejection, any earlier result views stay as they were.
            if (totalCholesterol <= 0 || hdl <= 0 || ldl <= 0 || triglycerides <= 0) {
                Toast.makeText(this, "All values must be greater than zero.", Toast.LENGTH_SHORT).show();
                return;
            }

            double totalHdlRatio = totalCholesterol / hdl;
            double ldlHdlRatio = ldl / hdl;
            double triglyceridesHdlRatio = triglycerides / hdl;

            // Each ratio is shown with two decimals. This one string feeds the display, the
            // clipboard and the saved file.
            resultToSave = String.format("Cholesterol Ratios:\nTotal-to-HDL Ratio: %.2f\nLDL-to-HDL Ratio: %.2f\nTriglycerides-to-HDL Ratio: %.2f",
                    totalHdlRatio, ldlHdlRatio, triglyceridesHdlRatio);

            resultText.setVisibility(View.VISIBLE);
            cholesterolRatiosValueText.setText(resultToSave);
            cholesterolRatiosValueText.setVisibility(View.VISIBLE);

            copyButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please fill in all fields with valid numbers.", Toast.LENGTH_SHORT).show();
            // Hides the result views and both buttons, while resultToSave keeps any value from an
            // earlier calculation.
            resultText.setVisibility(View.GONE);
            cholesterolRatiosValueText.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the stored ratios on the system clipboard under the label "Cholesterol Ratios".
     */
    private void copyToClipboard() {
        if (resultToSave == null || resultToSave.isEmpty()) {
            Toast.makeText(this, "No result to copy.", Toast.LENGTH_SHORT).show();
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Cholesterol Ratios", resultToSave);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Result copied to clipboard.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for a file name. Only a non-empty trimmed name is stored and opens the folder picker;
     * an empty one just shows a toast.
     */
    private void promptForFilename() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Save Result");

        final TextInputEditText input = new TextInputEditText(this);
        input.setHint("Enter file name");
        builder.setView(input);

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
        // The folder chosen here comes back to onActivityResult under REQUEST_CODE_OPEN_DIRECTORY.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker, or any other request code, leaves nothing written.
        if (requestCode == REQUEST_CODE_OPEN_DIRECTORY && resultCode == RESULT_OK) {
            if (data != null) {
                selectedDirectoryUri = data.getData();
                saveToFile();
            }
        }
    }

    /**
     * Creates a plain-text document named filenameToSave in the chosen folder and writes the
     * ratios into it. A missing text or name, an unusable tree, a failed create or a write error
     * each ends with a toast.
     */
    private void saveToFile() {
        if (resultToSave == null || resultToSave.isEmpty() || filenameToSave == null || filenameToSave.isEmpty()) {
            Toast.makeText(this, "No result to save or filename not set.", Toast.LENGTH_SHORT).show();
            return;
        }

        DocumentFile directory = DocumentFile.fromTreeUri(this, selectedDirectoryUri);
        if (directory == null) {
            Toast.makeText(this, "Invalid directory selected.", Toast.LENGTH_SHORT).show();
            return;
        }

        // A null return means the provider could not create the document.
        DocumentFile file = directory.createFile("text/plain", filenameToSave);
        if (file == null) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The stream is closed by try-with-resources even when the write throws. getBytes uses the
        // platform default charset.
        try (OutputStream out = getContentResolver().openOutputStream(file.getUri())) {
            out.write(resultToSave.getBytes());
            Toast.makeText(this, "File saved successfully as " + filenameToSave + ".txt", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
