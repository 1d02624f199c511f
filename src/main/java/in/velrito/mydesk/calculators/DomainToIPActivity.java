/*
 * Resolves a typed host name to one IP address on a background thread, shows it, and lets the user
 * copy it or save it as a text file in a folder they pick. The shown text is also held in
 * resolvedIPToSave, which both copy and save read. Saving runs in a fixed order: promptForFilename
 * stores filenameToSave, chooseDirectory launches the system folder picker, and onActivityResult
 * takes the chosen tree URI and calls saveToFile. The two pending strings go into the saved state
 * so this chain can finish after the picker's round trip even if the screen is recreated.
 */
package in.velrito.mydesk.calculators;

import android.app.Activity;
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

import in.velrito.mydesk.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;

public class DomainToIPActivity extends AppCompatActivity {

    private TextInputEditText domainInput;
    private MaterialButton resolveButton;
    private TextView ipResultText, ipDetailsText;
    private ImageButton copyButton, downloadButton;

    /**
     * Any value works as long as onActivityResult checks this same constant.
     */
    private static final int REQUEST_CODE_OPEN_DIRECTORY = 1; // Request code for directory picker
    /**
     * Holds the exact two-line text shown in ipDetailsText. It is null until a lookup succeeds and
     * is written only on the UI thread.
     */
    private String resolvedIPToSave; // Stores the resolved IP to save
    private String filenameToSave;   // Stores the user-provided file name
    /**
     * Not kept in the saved state, because onActivityResult sets it right before saveToFile reads
     * it.
     */
    private Uri selectedDirectoryUri; // Stores the selected directory URI

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domain_to_ip);

        // Initialize views
        domainInput = findViewById(R.id.domainInput);
        resolveButton = findViewById(R.id.resolveButton);
        ipResultText = findViewById(R.id.ipResultText);
        ipDetailsText = findViewById(R.id.ipDetailsText);
        copyButton = findViewById(R.id.copyButton);
        downloadButton = findViewById(R.id.downloadButton);

        // Set click listeners
        resolveButton.setOnClickListener(view -> resolveDomainToIP());
        copyButton.setOnClickListener(view -> copyToClipboard());
        downloadButton.setOnClickListener(view -> promptForFilename());
    }

    /**
     * Resolve the domain name to its IP address.
     */
    private void resolveDomainToIP() {
        // Trimmed so a name typed with stray spaces still resolves, and so a field of only spaces
        // counts as empty.
        String domain = domainInput.getText().toString().trim();

        if (domain.isEmpty()) {
            Toast.makeText(this, "Please enter a valid domain name.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The lookup blocks until the network answers, so it runs on its own thread, and the
        // outcome is shown through runOnUiThread.
        new Thread(() -> {
            try {
                // Resolve domain to IP address
                InetAddress inetAddress = InetAddress.getByName(domain);
                String resolved = "Domain: " + domain + "\nIP Address: " + inetAddress.getHostAddress();
                runOnUiThread(() -> {
                    // Assigned on the UI thread together with the views, so copy and save never
                    // act on a result the screen does not show.
                    resolvedIPToSave = resolved;

                    // Display results
                    ipResultText.setVisibility(View.VISIBLE);
                    ipDetailsText.setText(resolvedIPToSave);
                    ipDetailsText.setVisibility(View.VISIBLE);
                    copyButton.setVisibility(View.VISIBLE);
                    downloadButton.setVisibility(View.VISIBLE);
                });
            } catch (Exception e) {
                // A Toast needs a thread with a Looper, so even the failure message is posted back
                // to the UI thread. Any earlier result and its buttons stay as they were.
                runOnUiThread(() -> Toast.makeText(this, "Failed to resolve domain to IP.", Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Copy the resolved IP to the clipboard.
     */
    private void copyToClipboard() {
        // Null means no lookup has succeeded in this instance or in its restored state.
        if (resolvedIPToSave != null && !resolvedIPToSave.isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Resolved IP", resolvedIPToSave);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Result copied to clipboard.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "No result to copy.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Prompt the user for a filename.
     */
    private void promptForFilename() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Save IP Address");

        final TextInputEditText input = new TextInputEditText(this);
        input.setHint("Enter file name");
        builder.setView(input);

        builder.setPositiveButton("Next", (dialog, which) -> {
            // Kept in a field rather than passed along, because the next step arrives later
            // through onActivityResult.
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

    /**
     * Open the directory picker to allow the user to select a save location.
     */
    private void chooseDirectory() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The reply comes back through onActivityResult under REQUEST_CODE_OPEN_DIRECTORY.
        startActivityForResult(intent, REQUEST_CODE_OPEN_DIRECTORY);
    }

    /**
     * The picker's answer can reach a new instance of this screen, after a rotation or once the
     * process was reclaimed, so the pending result and file name are kept with its state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("resolvedIPToSave", resolvedIPToSave);
        outState.putString("filenameToSave", filenameToSave);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        resolvedIPToSave = savedInstanceState.getString("resolvedIPToSave");
        filenameToSave = savedInstanceState.getString("filenameToSave");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Backing out of the picker gives RESULT_CANCELED, which is ignored without a message.
        if (requestCode == REQUEST_CODE_OPEN_DIRECTORY && resultCode == Activity.RESULT_OK && data != null) {
            selectedDirectoryUri = data.getData();
            saveToFile();
        }
    }

    /**
     * Save the resolved IP Address to a file in the selected directory.
     */
    private void saveToFile() {
        // Both strings may come from restored state, so they are checked again here rather than
        // trusted from the dialog step.
        if (resolvedIPToSave == null || resolvedIPToSave.isEmpty() || filenameToSave == null || filenameToSave.isEmpty()) {
            Toast.makeText(this, "No result to save or filename not set.", Toast.LENGTH_SHORT).show();
            return;
        }

        // fromTreeUri wraps the tree URI granted by ACTION_OPEN_DOCUMENT_TREE, and createFile
        // below asks the document provider to make a plain-text file there. createFile returns
        // null when the provider cannot create it.
        DocumentFile directory = DocumentFile.fromTreeUri(this, selectedDirectoryUri);
        if (directory == null) {
            Toast.makeText(this, "Invalid directory selected.", Toast.LENGTH_SHORT).show();
            return;
        }

        DocumentFile file = directory.createFile("text/plain", filenameToSave);
        if (file == null) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            return;
        }
        // try-with-resources closes the stream even when write throws. getBytes uses the platform
        // default charset, which is UTF-8 on Android.
        try (OutputStream os = getContentResolver().openOutputStream(file.getUri())) {
            os.write(resolvedIPToSave.getBytes());
            Toast.makeText(this, "File saved successfully as " + filenameToSave + ".txt", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
