/*
 * Generates a list of random whole numbers within an inclusive range typed by the user, shows it,
 * and lets the user copy it or write it to a text file in a folder they pick. Generation stores
 * the list's text in generatedNumbersToSave, which both the copy path and the save path read.
 * Saving runs in three steps in order: a dialog sets filenameToSave, the folder picker is
 * launched, and its answer in onActivityResult records the folder and writes the file. The pending
 * text and file name are carried across recreation through the saved instance state, so the last
 * step still finds them.
 */
package in.velrito.mydesk.calculators;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import in.velrito.mydesk.R;

public class RandomNumberGeneratorActivity extends AppCompatActivity {

    /**
     * Tags the folder picker request so onActivityResult acts only on that answer; a cancelled
     * pick saves nothing and shows no message.
     */
    private static final int REQUEST_CODE_OPEN_DIRECTORY = 1;

    private TextInputLayout lowerLimitInputLayout;
    private TextInputLayout upperLimitInputLayout;
    private TextInputLayout numberOfValuesInputLayout;
    private EditText lowerLimitInput;
    private EditText upperLimitInput;
    private EditText numberOfValuesInput;
    private Button generateButton;
    private TextView resultText;
    private ImageButton copyButton;
    private ImageButton downloadButton;

    /**
     * Text of the last generated list, read by both the copy and save paths; it stays null until a
     * generation or a restored state sets it.
     */
    private String generatedNumbersToSave;
    private String filenameToSave;
    /**
     * Folder the picker returned; it is set just before each save and is not part of the kept
     * state.
     */
    private Uri selectedDirectoryUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_number_generator);

        // Initialize UI components
        lowerLimitInputLayout = findViewById(R.id.lowerLimitInputLayout);
        upperLimitInputLayout = findViewById(R.id.upperLimitInputLayout);
        numberOfValuesInputLayout = findViewById(R.id.numberOfValuesInputLayout);
        lowerLimitInput = findViewById(R.id.lowerLimitInput);
        upperLimitInput = findViewById(R.id.upperLimitInput);
        numberOfValuesInput = findViewById(R.id.numberOfValuesInput);
        resultText = findViewById(R.id.resultText);
        generateButton = findViewById(R.id.generateButton);
        copyButton = findViewById(R.id.copyButton);
        downloadButton = findViewById(R.id.downloadButton);

        // Button click listeners
        generateButton.setOnClickListener(v -> generateRandomNumbers());
        copyButton.setOnClickListener(v -> copyToClipboard());
        // Download does not write anything itself; it starts the save chain at the file name
        // dialog.
        downloadButton.setOnClickListener(v -> promptForFilename());
    }

    private void generateRandomNumbers() {
        String lowerLimitStr = lowerLimitInput.getText().toString().trim();
        String upperLimitStr = upperLimitInput.getText().toString().trim();
        String numberOfValuesStr = numberOfValuesInput.getText().toString().trim();

        // Checked before parsing so that an empty field gets its own message instead of the parse
        // error message.
        if (lowerLimitStr.isEmpty() || upperLimitStr.isEmpty() || numberOfValuesStr.isEmpty()) {
            Toast.makeText(this, "Please fill in all fields", Toast.LENGTH_SHORT).show();
            return;
        }

        int lowerLimit, upperLimit, numberOfValues;
        try {
            lowerLimit = Integer.parseInt(lowerLimitStr);
            upperLimit = Integer.parseInt(upperLimitStr);
            numberOfValues = Integer.parseInt(numberOfValuesStr);
        } catch (NumberFormatException e) {
            // A lone "-", a decimal or a number beyond the int range.
            Toast.makeText(this, "Please enter valid whole numbers", Toast.LENGTH_SHORT).show();
            return;
        }

        // Rejecting equal limits keeps the range width positive, so a range such as 5 to 5 gets
        // this message too.
        if (lowerLimit >= upperLimit) {
            Toast.makeText(this, "Upper limit should be greater than lower limit", Toast.LENGTH_SHORT).show();
            return;
        }

        // A count of zero or below skips the loop and leaves the list empty, which is shown,
        // copied and saved as "[]".
        List<Integer> generatedNumbers = new ArrayList<>();
        // One unseeded generator is made per click, and values may repeat within the list.
        Random random = new Random();
        for (int i = 0; i < numberOfValues; i++) {
            // The count of values is taken in long, since -2000000000 to 2000000000 holds more than
            // an int can count, and the +1 makes upperLimit reachable. For 5 and 10, the remainder
            // by 6 gives 0..5, and adding 5 gives 5..10. The check above keeps the count at least 2.
            int randomNumber = (int) (Math.floorMod(random.nextLong(), (long) upperLimit - lowerLimit + 1) + lowerLimit);
            generatedNumbers.add(randomNumber);
        }

        // List's toString gives the bracketed, comma-separated form, for example "[7, 5, 10]", and
        // that same text is what gets copied and saved.
        generatedNumbersToSave = generatedNumbers.toString();
        resultText.setText(generatedNumbersToSave);

        // Show result, copy and download buttons
        resultText.setVisibility(View.VISIBLE);
        copyButton.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.VISIBLE);
    }

    private void copyToClipboard() {
        if (generatedNumbersToSave.isEmpty()) {
            Toast.makeText(this, "No numbers to copy", Toast.LENGTH_SHORT).show();
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; the copied content is the bracketed list text.
        ClipData clip = ClipData.newPlainText("Generated Numbers", generatedNumbersToSave);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(this, "Numbers copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    private void promptForFilename() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Save As");

        // The input is built in code with no layout, and its text is read only when Next is
        // pressed.
        final EditText input = new EditText(this);
        input.setHint("Enter file name");
        dialogBuilder.setView(input);

        dialogBuilder.setPositiveButton("Next", (dialog, which) -> {
            // Trimmed first, so a name made only of spaces counts as empty and never opens the
            // picker.
            filenameToSave = input.getText().toString().trim();
            if (!filenameToSave.isEmpty()) {
                chooseDirectory();
            } else {
                Toast.makeText(this, "Filename cannot be empty", Toast.LENGTH_SHORT).show();
            }
        });
        dialogBuilder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        dialogBuilder.show();
    }

    private void chooseDirectory() {
        // Opens the system folder picker; the chosen tree URI comes back through onActivityResult.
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
        outState.putString("generatedNumbersToSave", generatedNumbersToSave);
        outState.putString("filenameToSave", filenameToSave);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        generatedNumbersToSave = savedInstanceState.getString("generatedNumbersToSave");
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
        if (generatedNumbersToSave.isEmpty() || filenameToSave.isEmpty()) {
            Toast.makeText(this, "No numbers to save or filename not set", Toast.LENGTH_SHORT).show();
            return;
        }

        // createFile asks the folder's provider for a new text/plain document named after the
        // typed input; a null result means the provider refused it.
        DocumentFile pickedDir = DocumentFile.fromTreeUri(this, selectedDirectoryUri);
        DocumentFile file = pickedDir.createFile("text/plain", filenameToSave);
        if (file == null) {
            Toast.makeText(this, "Failed to save file", Toast.LENGTH_SHORT).show();
            return;
        }

        // try-with-resources closes the stream whether the write succeeds or throws.
        try (OutputStream os = getContentResolver().openOutputStream(file.getUri())) {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            os.write(generatedNumbersToSave.getBytes());
            // The message adds .txt to the typed name only for display; createFile was given the
            // bare input.
            Toast.makeText(this, "File saved successfully as " + filenameToSave + ".txt", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Failed to save file", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
