/*
 * Turns a basal metabolic rate and two spinner choices into a daily calorie figure, shows it, and
 * lets the user copy it or write it to a text file in a folder they pick. A calculation stores its
 * formatted text in resultToSave, and both the copy and the save paths read it. Saving runs in
 * three steps. A file-name dialog comes first, then the system folder picker, then
 * onActivityResult, which calls saveToFile.
 */
package in.velrito.mydesk.calculators;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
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

public class CalorieCalculatorActivity extends AppCompatActivity {

    private TextInputEditText bmrInput;
    private Spinner activitySpinner;
    private Spinner goalSpinner;
    private MaterialButton calculateButton;
    private TextView resultText;
    private TextView calorieValueText;
    private ImageButton copyButton;
    private ImageButton downloadButton;

    /**
     * Code that onActivityResult compares against to recognise the folder picker's answer.
     */
    private static final int REQUEST_CODE_OPEN_DIRECTORY = 1;
    /**
     * Tree URI that the folder picker returns; it is set right before saveToFile runs.
     */
    private Uri selectedDirectoryUri;
    /**
     * Text of the last successful calculation. It is null until one succeeds, and copy and save
     * both refuse to act while it is null or empty.
     */
    private String resultToSave;
    /**
     * Name typed in the save dialog, kept from the dialog until the picker's answer arrives.
     */
    private String filenameToSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calorie_calculator);

        bmrInput = findViewById(R.id.bmrInput);
        activitySpinner = findViewById(R.id.activitySpinner);
        goalSpinner = findViewById(R.id.goalSpinner);
        calculateButton = findViewById(R.id.calculateButton);
        resultText = findViewById(R.id.resultText);
        calorieValueText = findViewById(R.id.calorieValueText);
        copyButton = findViewById(R.id.copyButton);
        downloadButton = findViewById(R.id.downloadButton);

        // Setup the activity spinner with activity levels
        String[] activityLevels = {
                "Sedentary", "Lightly Active", "Moderately Active", "Very Active", "Extra Active"
        };
        // These labels must match the case strings in calculateDailyCalories exactly, because the
        // text of the selected item chooses the activity factor.
        ArrayAdapter<String> activityAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, activityLevels);
        activityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activitySpinner.setAdapter(activityAdapter);

        // Setup the goal spinner with goals
        String[] goals = {
                "Maintenance", "Weight Loss", "Weight Gain"
        };
        // The goal labels are compared as text in calculateDailyCalories, so renaming one here
        // changes which adjustment applies.
        ArrayAdapter<String> goalAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, goals);
        goalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        goalSpinner.setAdapter(goalAdapter);

        calculateButton.setOnClickListener(v -> calculateDailyCalories());

        copyButton.setOnClickListener(v -> copyToClipboard());

        downloadButton.setOnClickListener(v -> promptForFilename());
    }

    /**
     * Multiplies the BMR by the factor for the chosen activity level, then shifts the result by
     * 500 kcal for loss or gain. Example: BMR 1500 with Moderately Active gives 1500 × 1.55 =
     * 2325. Weight Loss then lowers it to 1825, shown as "Calories: 1825.00 kcal/day".
     */
    private void calculateDailyCalories() {
        String bmrString = bmrInput.getText().toString().trim();
        String activityLevel = activitySpinner.getSelectedItem().toString();
        String goal = goalSpinner.getSelectedItem().toString();

        try {
            // An empty or non-numeric field throws NumberFormatException here, and the catch below
            // hides the result views.
            double bmr = Double.parseDouble(bmrString);

            // A zero or negative BMR stops here with a toast, and any earlier result stays on
            // screen.
            if (bmr <= 0) {
                Toast.makeText(this, "BMR must be greater than zero.", Toast.LENGTH_SHORT).show();
                return;
            }

            double activityFactor;
            switch (activityLevel) {
                case "Sedentary":
                    activityFactor = 1.2;
                    break;
                case "Lightly Active":
                    activityFactor = 1.375;
                    break;
                case "Moderately Active":
                    activityFactor = 1.55;
                    break;
                case "Very Active":
                    activityFactor = 1.725;
                    break;
                case "Extra Active":
                    activityFactor = 1.9;
                    break;
                // Reached only when the label matches no case; the sedentary factor 1.2 is used
                // then.
                default:
                    activityFactor = 1.2;
                    break;
            }

            double dailyCalories = bmr * activityFactor;

            // Maintenance, or any label not listed, leaves the figure unchanged.
            switch (goal) {
                case "Weight Loss":
                    dailyCalories -= 500;  // Reduce 500 kcal/day for weight loss
                    break;
                case "Weight Gain":
                    dailyCalories += 500;  // Add 500 kcal/day for weight gain
                    break;
            }

            resultText.setVisibility(View.VISIBLE);
            calorieValueText.setText(String.format("Calories: %.2f kcal/day", dailyCalories));
            calorieValueText.setVisibility(View.VISIBLE);

            // Set the result to be saved and show copy and download buttons
            resultToSave = String.format("Daily Calorie Needs: %.2f kcal/day\nActivity Level: %s\nGoal: %s", dailyCalories, activityLevel, goal);
            // resultToSave was just assigned, so the buttons shown here always have text to act
            // on.
            copyButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please fill in the BMR field with a valid number.", Toast.LENGTH_SHORT).show();
            // Hides every result view and both buttons, but resultToSave keeps whatever an earlier
            // calculation stored.
            resultText.setVisibility(View.GONE);
            calorieValueText.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the stored result text on the system clipboard under the label "Calorie Result".
     */
    private void copyToClipboard() {
        if (resultToSave == null || resultToSave.isEmpty()) {
            Toast.makeText(this, "No result to copy.", Toast.LENGTH_SHORT).show();
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Calorie Result", resultToSave);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Result copied to clipboard.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Collects the file name in a dialog. A non-empty trimmed name is stored and the folder picker
     * opens; an empty one only shows a toast, so the picker never starts without a name.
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
        // ACTION_OPEN_DOCUMENT_TREE lets the user choose a folder, and the answer comes back to
        // onActivityResult under REQUEST_CODE_OPEN_DIRECTORY.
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
        // A cancelled picker, or any other request code, does nothing, so no file is written.
        if (requestCode == REQUEST_CODE_OPEN_DIRECTORY && resultCode == RESULT_OK) {
            if (data != null) {
                selectedDirectoryUri = data.getData();
                saveToFile();
            }
        }
    }

    /**
     * Creates a plain-text document named filenameToSave inside the chosen folder and writes
     * resultToSave into it. Each failed step (missing text or name, an unusable tree, a file not
     * created, a write error) ends with a toast.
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

        // createFile returns null when the document cannot be created, which is handled just
        // below.
        DocumentFile file = directory.createFile("text/plain", filenameToSave);
        if (file == null) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            return;
        }
        // try-with-resources closes the stream whether or not the write succeeds. getBytes encodes
        // with the platform default charset.
        try (OutputStream out = getContentResolver().openOutputStream(file.getUri())) {
            out.write(resultToSave.getBytes());
            Toast.makeText(this, "File saved successfully as " + filenameToSave + ".txt", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
