/*
 * Builds a random password from a character pool chosen by checkboxes, shows it, and lets the user
 * copy it or write it to a text file. Generation stores the labelled text in
 * generatedPasswordToSave, and both the copy path and the save path read it. Saving runs as a
 * chain: a filename dialog, then the system folder picker via startActivityForResult, then
 * onActivityResult, which hands the picked tree URI to saveToFile. The chain passes through
 * another activity, so the pending text and filename are carried through the saved instance state.
 */
package in.velrito.mydesk.calculators;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import in.velrito.mydesk.R;

import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Random;

public class PasswordGeneratorActivity extends AppCompatActivity {

    /**
     * Must match the check in onActivityResult, which ignores any other request code.
     */
    private static final int REQUEST_CODE_OPEN_DIRECTORY = 1; // Request code for directory picker
    private TextInputEditText lengthInput;
    private CheckBox includeUppercase, includeNumbers, includeSymbols;
    private MaterialButton generateButton;
    private TextView resultText;
    private TextView passwordValueText;
    private ImageButton copyButton, downloadButton;

    /**
     * Holds the "Generated Password: " label plus the password, so the clipboard and the saved
     * file both get the labelled form rather than the bare value shown on screen. It is null until
     * the first successful generation.
     */
    private String generatedPasswordToSave;
    private String filenameToSave; // Filename entered by the user
    private Uri selectedDirectoryUri; // URI of the selected directory

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_generator);

        lengthInput = findViewById(R.id.lengthInput);
        includeUppercase = findViewById(R.id.includeUppercase);
        includeNumbers = findViewById(R.id.includeNumbers);
        includeSymbols = findViewById(R.id.includeSymbols);
        generateButton = findViewById(R.id.generateButton);
        resultText = findViewById(R.id.resultText);
        passwordValueText = findViewById(R.id.passwordValueText);
        copyButton = findViewById(R.id.copyButton);
        downloadButton = findViewById(R.id.downloadButton);

        generateButton.setOnClickListener(view -> generatePassword());
        copyButton.setOnClickListener(view -> copyToClipboard());
        downloadButton.setOnClickListener(view -> promptForFilename());
    }

    private void generatePassword() {
        try {
            // Empty text, non-digits or a value beyond Integer.MAX_VALUE throw
            // NumberFormatException, which the catch turns into a toast before hiding the result
            // views.
            int length = Integer.parseInt(lengthInput.getText().toString().trim());
            if (length <= 0) {
                Toast.makeText(this, "Password length must be greater than zero.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Lowercase letters are always in the pool, and each checked box appends its set, so
            // with every box checked the pool holds 26 + 26 + 10 + 28 = 90 characters.
            StringBuilder charPool = new StringBuilder("abcdefghijklmnopqrstuvwxyz");
            if (includeUppercase.isChecked()) charPool.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
            if (includeNumbers.isChecked()) charPool.append("0123456789");
            if (includeSymbols.isChecked()) charPool.append("!@#$%^&*()_+-=[]{}|;:',.<>?/");

            if (charPool.length() == 0) {
                Toast.makeText(this, "Select at least one character type.", Toast.LENGTH_SHORT).show();
                return;
            }

            // SecureRandom, held through the Random type, draws each index. nextInt(n) returns 0
            // to n - 1, so with a 62-character pool each position takes one of indices 0..61 with
            // equal chance.
            Random random = new SecureRandom();
            StringBuilder password = new StringBuilder();
            // Each character is drawn independently, so a checked set is not guaranteed to appear
            // in the result; a short password may contain only lowercase letters.
            for (int i = 0; i < length; i++) {
                password.append(charPool.charAt(random.nextInt(charPool.length())));
            }

            generatedPasswordToSave = "Generated Password: " + password;

            resultText.setVisibility(View.VISIBLE);
            passwordValueText.setText(password.toString());
            passwordValueText.setVisibility(View.VISIBLE);
            copyButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);

        } catch (NumberFormatException e) {
            // The views are hidden, but generatedPasswordToSave keeps its old value, so copy and
            // save still act on the last good password.
            Toast.makeText(this, "Please provide a valid password length.", Toast.LENGTH_SHORT).show();
            resultText.setVisibility(View.GONE);
            passwordValueText.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        }
    }

    private void copyToClipboard() {
        // The null check covers the case where no generation has succeeded yet.
        if (generatedPasswordToSave == null || generatedPasswordToSave.isEmpty()) {
            Toast.makeText(this, "No password to copy.", Toast.LENGTH_SHORT).show();
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // "Generated Password" is only the clip's label; the clip text is the labelled string
        // built in generatePassword.
        ClipData clip = ClipData.newPlainText("Generated Password", generatedPasswordToSave);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(this, "Password copied to clipboard.", Toast.LENGTH_SHORT).show();
    }

    private void promptForFilename() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Save Password");

        TextInputEditText filenameInput = new TextInputEditText(this);
        filenameInput.setHint("Enter file name");
        builder.setView(filenameInput);

        // The filename is trimmed, and an empty name stops the flow here with a toast, so the
        // folder picker only opens once filenameToSave is non-empty.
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
        // ACTION_OPEN_DOCUMENT_TREE lets the user pick a folder, and the answer arrives later in
        // onActivityResult, not as a return value.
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
        outState.putString("generatedPasswordToSave", generatedPasswordToSave);
        outState.putString("filenameToSave", filenameToSave);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The framework calls this after onStart and before it delivers a pending result to
        // onActivityResult, so saveToFile in a new instance sees the restored text and filename.
        super.onRestoreInstanceState(savedInstanceState);
        generatedPasswordToSave = savedInstanceState.getString("generatedPasswordToSave");
        filenameToSave = savedInstanceState.getString("filenameToSave");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a non-OK code, so nothing is saved, and the filename stays
        // set for the next attempt.
        if (requestCode == REQUEST_CODE_OPEN_DIRECTORY && resultCode == RESULT_OK && data != null) {
            selectedDirectoryUri = data.getData();
            saveToFile();
        }
    }

    private void saveToFile() {
        // Both values are set earlier in the chain; this guards a picker result that arrives
        // without them.
        if (generatedPasswordToSave == null || generatedPasswordToSave.isEmpty() || filenameToSave == null || filenameToSave.isEmpty()) {
            Toast.makeText(this, "No password to save or filename not set.", Toast.LENGTH_SHORT).show();
            return;
        }

        // fromTreeUri wraps the picked folder URI. createFile then asks that folder's provider for
        // a new plain-text document named from the user's input, and it returns null when the
        // provider refuses.
        DocumentFile directory = DocumentFile.fromTreeUri(this, selectedDirectoryUri);
        if (directory == null) {
            Toast.makeText(this, "Invalid directory selected.", Toast.LENGTH_SHORT).show();
            return;
        }

        DocumentFile newFile = directory.createFile("text/plain", filenameToSave);
        if (newFile == null) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            return;
        }
        // try-with-resources closes the stream after the write or on failure. getBytes uses
        // Android's default charset, UTF-8.
        try (OutputStream outputStream = getContentResolver().openOutputStream(newFile.getUri())) {
            outputStream.write(generatedPasswordToSave.getBytes());
            Toast.makeText(this, "File saved successfully as " + filenameToSave + ".txt", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
