/*
 * Counts repeated whitespace-separated words in the typed text, shows each word that occurs more
 * than once with its count, and lets the user copy that list or save it to a text file in a folder
 * they pick. duplicatesToSave holds the list and is empty when nothing repeats; copy and save both
 * read it. Saving goes through promptForFilename, then chooseDirectory, then the picker's reply in
 * onActivityResult, then saveToFile, with filenameToSave set along the way. The pending list and
 * name go into the saved state so this chain can finish in a recreated screen.
 */
package in.velrito.mydesk.calculators;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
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

import in.velrito.mydesk.R;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class DuplicateFinderActivity extends AppCompatActivity {

    private EditText textInput;
    private TextView resultText;
    private Button findDuplicatesButton;
    private ImageButton copyButton, downloadButton;
    private TextInputLayout textInputLayout;

    private static final int REQUEST_CODE_OPEN_DIRECTORY = 1; // Request code for directory picker
    private String filenameToSave; // Stores the user-provided file name
    /**
     * An empty string means the last check found no repeats. When it is not empty, it is the same
     * text that resultText shows.
     */
    private String duplicatesToSave; // Stores the duplicate words result
    private Uri selectedDirectoryUri; // Stores the selected directory URI

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_finder);

        // Initialize views
        textInputLayout = findViewById(R.id.textInputLayout);
        textInput = findViewById(R.id.textInput);
        resultText = findViewById(R.id.resultText);
        findDuplicatesButton = findViewById(R.id.findDuplicatesButton);
        copyButton = findViewById(R.id.copyButton);
        downloadButton = findViewById(R.id.downloadButton);

        // Set click listeners
        findDuplicatesButton.setOnClickListener(view -> findDuplicates());
        copyButton.setOnClickListener(view -> copyToClipboard());
        downloadButton.setOnClickListener(view -> promptForFilename());
    }

    /**
     * Find duplicate words in the input text.
     */
    private void findDuplicates() {
        String inputText = textInput.getText().toString().trim();

        if (inputText.isEmpty()) {
            // The error sits on the layout. The early return leaves any previous result and its
            // buttons visible.
            textInputLayout.setError("Please enter some text to analyze");
            return;
        } else {
            textInputLayout.setError(null);
        }

        // The input was trimmed first, so split yields no leading empty token. The \\s+ pattern
        // merges runs of spaces, tabs and newlines into a single break.
        String[] words = inputText.split("\\s+"); // Split by whitespace
        Map<String, Integer> wordCountMap = new HashMap<>();

        // Words are compared exactly, so case and punctuation matter: "The", "the" and "the," are
        // three different keys. For example, "a b a a" ends with a=3 and b=1.
        for (String word : words) {
            wordCountMap.put(word, wordCountMap.getOrDefault(word, 0) + 1);
        }

        StringBuilder duplicateWords = new StringBuilder();
        // HashMap iteration order is unspecified, so the listed order need not follow the text.
        // For the example above, the output is "a (3 times)" plus a newline, and b is skipped
        // because it appears only once.
        for (Map.Entry<String, Integer> entry : wordCountMap.entrySet()) {
            if (entry.getValue() > 1) {
                duplicateWords.append(entry.getKey()).append(" (").append(entry.getValue()).append(" times)\n");
            }
        }

        // Every line, including the last, ends with a newline, so the copied and saved text has a
        // trailing line break.
        duplicatesToSave = duplicateWords.toString();
        resultText.setText(duplicatesToSave.isEmpty() ? "No duplicates found." : duplicatesToSave);
        resultText.setVisibility(View.VISIBLE);
        // The copy and save buttons are shown even when nothing repeats; those actions then report
        // that there is nothing to act on.
        copyButton.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.VISIBLE);
    }

    /**
     * Copy the duplicate words to the clipboard.
     */
    private void copyToClipboard() {
        // Empty here means the last check found no repeated word.
        if (duplicatesToSave.isEmpty()) {
            Toast.makeText(this, "No duplicates to copy", Toast.LENGTH_SHORT).show();
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Duplicate Words", duplicatesToSave);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Text copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    /**
     * Prompt the user for a filename.
     */
    private void promptForFilename() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Save As");

        final EditText input = new EditText(this);
        input.setHint("Enter file name");
        builder.setView(input);

        builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Kept in a field because the next step, the picker's reply, arrives in a separate
                // callback.
                filenameToSave = input.getText().toString().trim();
                if (!filenameToSave.isEmpty()) {
                    chooseDirectory();
                } else {
                    Toast.makeText(DuplicateFinderActivity.this, "Filename cannot be empty", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel() also dismisses the dialog and fires any cancel listener; none is set
                // here.
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Open the directory picker to allow the user to choose a save location.
     */
    private void chooseDirectory() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The chosen tree comes back in onActivityResult. Backing out of the picker saves nothing.
        startActivityForResult(intent, REQUEST_CODE_OPEN_DIRECTORY);
    }

    /**
     * The picker's answer can reach a new instance of this screen, after a rotation or once the
     * process was reclaimed, so the pending result and file name are kept with its state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("duplicatesToSave", duplicatesToSave);
        outState.putString("filenameToSave", filenameToSave);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        duplicatesToSave = savedInstanceState.getString("duplicatesToSave");
        filenameToSave = savedInstanceState.getString("filenameToSave");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful reply to this request carries a tree URI to write into.
        if (requestCode == REQUEST_CODE_OPEN_DIRECTORY && resultCode == Activity.RESULT_OK && data != null) {
            selectedDirectoryUri = data.getData();
            saveToFile();
        }
    }

    /**
     * Save the duplicate words to a file in the selected directory.
     */
    private void saveToFile() {
        // Checked again because both strings may have come back from restored state after the
        // picker.
        if (duplicatesToSave.isEmpty() || filenameToSave.isEmpty()) {
            Toast.makeText(this, "No duplicates to save or filename not set", Toast.LENGTH_SHORT).show();
            return;
        }

        DocumentFile directory = DocumentFile.fromTreeUri(this, selectedDirectoryUri);
        // The display name is the user's text and the MIME type is plain text. createFile returns
        // null when the provider refuses.
        DocumentFile file = directory.createFile("text/plain", filenameToSave);
        if (file == null) {
            Toast.makeText(this, "Failed to save file", Toast.LENGTH_SHORT).show();
            return;
        }
        // try-with-resources closes the stream whether or not the write throws. getBytes encodes
        // with the default charset, which is UTF-8 on Android.
        try (OutputStream os = getContentResolver().openOutputStream(file.getUri())) {
            os.write(duplicatesToSave.getBytes());
            Toast.makeText(this, "File saved successfully as " + filenameToSave + ".txt", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Failed to save file", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
