/*
 * Encodes the entered text as a 512-pixel square QR code, shows it, and saves it as a PNG in a
 * folder the user picks. Saving is a chain of steps: a dialog takes the file name, the system
 * folder picker answers through onActivityResult, and saveToFile then writes the bitmap. The
 * bitmap, name and folder are kept in fields so that each step can read what the earlier ones set.
 */
package in.velrito.mydesk.calculators;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import in.velrito.mydesk.R;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * Turns the entered text into a QR code image, which can be saved as a PNG file in a folder the
 * user picks.
 */
public class QrGeneratorActivity extends AppCompatActivity {

    /**
     * Lets onActivityResult match the folder picker's answer to the request that started it.
     */
    private static final int REQUEST_CODE_OPEN_DIRECTORY = 1;
    /**
     * Width and height in pixels of the generated image.
     */
    private static final int QR_SIZE = 512;

    private TextInputLayout textInputLayout;
    private TextInputEditText textInput;
    private MaterialButton generateButton, saveQrButton;
    private ImageView qrCodeImage;

    /**
     * Set by the last successful generation; saving writes this bitmap even if the text has been
     * edited since.
     */
    private Bitmap qrBitmap;
    private String filenameToSave;
    private Uri selectedDirectoryUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_generator);

        textInputLayout = findViewById(R.id.textInputLayout);
        textInput = findViewById(R.id.textInput);
        generateButton = findViewById(R.id.generateButton);
        saveQrButton = findViewById(R.id.saveQrButton);
        qrCodeImage = findViewById(R.id.qrCodeImage);

        generateButton.setOnClickListener(v -> generateQrCode());
        saveQrButton.setOnClickListener(v -> promptForFilename());
    }

    private void generateQrCode() {
        // The text is encoded untrimmed; the trim is used only to reject blank input.
        String text = textInput.getText().toString();
        if (text.trim().isEmpty()) {
            textInputLayout.setError("Please enter some text for the QR code");
            return;
        }
        textInputLayout.setError(null);

        try {
            // The UTF-8 hint lets characters outside ASCII be encoded.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE,
                    Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
            // Pixels are row-major: the one at column x of row y sits at y * 512 + x.
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            qrBitmap = Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
            qrCodeImage.setImageBitmap(qrBitmap);
            qrCodeImage.setVisibility(View.VISIBLE);
            // The save button is made visible here, after the bitmap exists.
            saveQrButton.setVisibility(View.VISIBLE);
        } catch (WriterException e) {
            Toast.makeText(this, "Could not generate the QR code.", Toast.LENGTH_SHORT).show();
        }
    }

    private void promptForFilename() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Save QR Code");

        final TextInputEditText input = new TextInputEditText(this);
        input.setHint("Enter file name");
        builder.setView(input);

        builder.setPositiveButton("Next", (dialog, which) -> {
            // The name is stored before the folder picker opens, because the picker's result
            // arrives later in onActivityResult.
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
        // The system picker lets the user choose a folder and returns a tree URI that grants
        // access to it.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        startActivityForResult(intent, REQUEST_CODE_OPEN_DIRECTORY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker gives a result other than RESULT_OK, so nothing is saved.
        if (requestCode == REQUEST_CODE_OPEN_DIRECTORY && resultCode == RESULT_OK && data != null) {
            selectedDirectoryUri = data.getData();
            saveToFile();
        }
    }

    private void saveToFile() {
        // Guards against reaching the save step with no bitmap or no name.
        if (qrBitmap == null || filenameToSave == null || filenameToSave.isEmpty()) {
            Toast.makeText(this, "No QR code to save or filename not set.", Toast.LENGTH_SHORT).show();
            return;
        }

        DocumentFile directory = DocumentFile.fromTreeUri(this, selectedDirectoryUri);
        if (directory == null) {
            Toast.makeText(this, "Invalid directory selected.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The provider adds the ".png" extension for the image/png type.
        DocumentFile file = directory.createFile("image/png", filenameToSave);
        // createFile returns null when the file cannot be created in that folder.
        if (file == null) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            return;
        }
        // try-with-resources closes the stream once the PNG is written or the write fails.
        try (OutputStream out = getContentResolver().openOutputStream(file.getUri())) {
            // PNG is lossless, so the quality value 100 has no effect.
            qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, "QR code saved as " + filenameToSave + ".png", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
