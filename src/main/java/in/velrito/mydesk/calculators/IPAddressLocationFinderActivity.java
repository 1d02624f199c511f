/*
 * Looks up where an IP address is located through an HTTP JSON service, shows the IP, city, region
 * and country, and lets the user copy that text or save it as a plain-text file in a folder they
 * pick. A lookup runs fetchLocation, which queues an OkHttp call; the callback hands the body to
 * displayLocation on the UI thread, which builds locationDetailsToSave and reveals the result
 * views and action buttons. Saving runs as three steps in order: promptForFilename sets
 * filenameToSave, chooseDirectory opens the system folder picker, and onActivityResult stores the
 * folder and calls saveToFile.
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
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class IPAddressLocationFinderActivity extends AppCompatActivity {

    /**
     * Matched in onActivityResult so that only the folder picker's reply leads to a save.
     */
    private static final int REQUEST_CODE_OPEN_DIRECTORY = 1;

    private TextInputEditText ipAddressInput;
    private MaterialButton findLocationButton;
    private TextView locationResultText;
    private TextView locationDetailsText;
    private ImageButton copyButton;
    private ImageButton downloadButton;
    /**
     * Text shown after a lookup and the source for both copying and saving; it stays null until
     * the first reply parses.
     */
    private String locationDetailsToSave;
    /**
     * Set from the dialog before the picker opens, because the picker's reply arrives later in a
     * separate callback.
     */
    private String filenameToSave;
    private Uri selectedDirectoryUri;

    /**
     * One client serves every lookup, so repeated requests share its connection pool and threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * The service's base URL: https://ipinfo.io/ unless the "ipinfo.base" system property points
     * runs and tests at a stand-in on this machine.
     */
    static String ipinfoBase() {
        return System.getProperty("ipinfo.base", "https://ipinfo.io/");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip_address_location_finder);

        ipAddressInput = findViewById(R.id.ipAddressInput);
        findLocationButton = findViewById(R.id.findLocationButton);
        locationResultText = findViewById(R.id.locationResultText);
        locationDetailsText = findViewById(R.id.locationDetailsText);
        copyButton = findViewById(R.id.copyButton);
        downloadButton = findViewById(R.id.downloadButton);

        findLocationButton.setOnClickListener(v -> fetchLocation());

        copyButton.setOnClickListener(v -> copyToClipboard());

        downloadButton.setOnClickListener(v -> promptForFilename());
    }

    private void fetchLocation() {
        // Trimming first means a field holding only spaces counts as empty and is stopped before
        // any request.
        String ipAddress = ipAddressInput.getText().toString().trim();

        if (ipAddress.isEmpty()) {
            Toast.makeText(this, "Please enter a valid IP address.", Toast.LENGTH_SHORT).show();
            return;
        }

        String url = ipinfoBase() + ipAddress + "/json";

        Request request = new Request.Builder().url(url).build();

        // enqueue returns at once and runs the call on OkHttp's own threads, so neither callback
        // may touch views directly and each posts its work back with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached when no response arrives at all, for example when the network is down or
                // the host can't be reached.
                runOnUiThread(() -> Toast.makeText(IPAddressLocationFinderActivity.this, "Failed to fetch location. Check your connection.", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status or a missing body goes to the else branch and shows a toast,
                // leaving the screen unchanged.
                if (response.isSuccessful() && response.body() != null) {
                    // string() reads the whole body on this background thread and closes it, so
                    // the UI thread only receives finished text.
                    String responseData = response.body().string();

                    runOnUiThread(() -> displayLocation(responseData));
                } else {
                    // The unread body is closed, so its connection goes back to the pool.
                    response.close();
                    runOnUiThread(() -> Toast.makeText(IPAddressLocationFinderActivity.this, "Failed to fetch location.", Toast.LENGTH_SHORT).show());
                }
            }
        });
    }

    private void displayLocation(String jsonResponse) {
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);

            // optString returns the fallback for a missing key, so an incomplete reply still
            // shows; only text that is not a JSON object reaches the catch.
            String ip = jsonObject.optString("ip", "N/A");
            String city = jsonObject.optString("city", "N/A");
            String region = jsonObject.optString("region", "N/A");
            String country = jsonObject.optString("country", "N/A");

            locationDetailsToSave = "IP Address: " + ip + "\nCity: " + city + "\nRegion: " + region + "\nCountry: " + country;

            runOnUiThread(() -> {
                locationResultText.setVisibility(View.VISIBLE);
                locationDetailsText.setText(locationDetailsToSave);
                locationDetailsText.setVisibility(View.VISIBLE);
                copyButton.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.VISIBLE);
            });

        } catch (JSONException e) {
            // On a parse failure, locationDetailsToSave and the views keep whatever the previous
            // lookup left.
            runOnUiThread(() -> Toast.makeText(this, "Error parsing location data.", Toast.LENGTH_SHORT).show());
            e.printStackTrace();
        }
    }

    private void copyToClipboard() {
        if (locationDetailsToSave != null && !locationDetailsToSave.isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Location Details", locationDetailsToSave);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Location details copied to clipboard.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "No location details to copy.", Toast.LENGTH_SHORT).show();
        }
    }

    private void promptForFilename() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Save Location Details");

        final TextInputEditText input = new TextInputEditText(this);
        input.setHint("Enter file name");
        builder.setView(input);

        // Only a non-empty name opens the picker; an empty one is still stored, and saveToFile
        // would reject it as well.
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
        // The picker's choice comes back asynchronously in onActivityResult under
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
        // selectedDirectoryUri needs no saving, since onActivityResult sets it from the picker's
        // reply just before saveToFile reads it.
        outState.putString("locationDetailsToSave", locationDetailsToSave);
        outState.putString("filenameToSave", filenameToSave);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getString gives null for a missing key, which the null checks in saveToFile then catch.
        locationDetailsToSave = savedInstanceState.getString("locationDetailsToSave");
        filenameToSave = savedInstanceState.getString("filenameToSave");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a reply without data ends here with no save and no message.
        if (requestCode == REQUEST_CODE_OPEN_DIRECTORY && resultCode == RESULT_OK && data != null) {
            selectedDirectoryUri = data.getData();
            saveToFile();
        }
    }

    private void saveToFile() {
        // Both the text and the name must be present before a document is created, so no empty
        // file is made.
        if (locationDetailsToSave == null || locationDetailsToSave.isEmpty() || filenameToSave == null || filenameToSave.isEmpty()) {
            Toast.makeText(this, "No location details to save or filename not set.", Toast.LENGTH_SHORT).show();
            return;
        }

        DocumentFile pickedDir = DocumentFile.fromTreeUri(this, selectedDirectoryUri);

        if (pickedDir == null) {
            Toast.makeText(this, "Invalid directory selected.", Toast.LENGTH_SHORT).show();
            return;
        }

        // createFile gets the typed name and the text/plain MIME type, and returns null when the
        // provider won't make the document.
        DocumentFile file = pickedDir.createFile("text/plain", filenameToSave);
        if (file == null) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            return;
        }

        // try-with-resources closes the stream whether or not the write throws.
        try (OutputStream outputStream = getContentResolver().openOutputStream(file.getUri())) {
            // getBytes uses the platform default charset, which on Android is UTF-8.
            outputStream.write(locationDetailsToSave.getBytes());
            Toast.makeText(this, "File saved successfully as " + filenameToSave + ".txt", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
