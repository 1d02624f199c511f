/*
 * Reads a QR code from either a camera snapshot or a picked image file and writes the decoded
 * text, or an error message, into one text view. Each button launches an outside app with its own
 * request code, and onActivityResult sends the returned image to decode, which builds a ZXing
 * luminance image from the bitmap's pixels and runs a QR reader on it. The result view is the only
 * state shared between these steps.
 */
package in.velrito.mydesk.calculators;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import in.velrito.mydesk.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a QR code from a photo taken with the camera app, or from an image the user picks, and
 * shows the text it holds.
 */
public class QrScannerActivity extends AppCompatActivity {

    /**
     * Each launch carries one of these codes so onActivityResult can tell a camera result from a
     * picker result; the two values only need to differ.
     */
    private static final int REQUEST_CODE_CAPTURE = 1;
    private static final int REQUEST_CODE_PICK_IMAGE = 2;

    private MaterialButton scanQrButton, scanImageButton;
    private TextView qrResultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);

        scanQrButton = findViewById(R.id.scanQrButton);
        scanImageButton = findViewById(R.id.scanImageButton);
        qrResultText = findViewById(R.id.qrResultText);

        // No output file is given, so the camera app returns only a small preview bitmap, which
        // can be too coarse for a dense code.
        scanQrButton.setOnClickListener(v ->
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAPTURE));
        // GET_CONTENT with an image type lets any app that offers images answer; the result
        // carries a content URI, not a bitmap.
        scanImageButton.setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE_PICK_IMAGE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves the screen as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // A result whose code matches neither branch, or whose extras or URI are missing, is
        // ignored and leaves the text unchanged.
        if (requestCode == REQUEST_CODE_CAPTURE && data.getExtras() != null) {
            // Without EXTRA_OUTPUT the camera app returns a small bitmap under "data".
            decode((Bitmap) data.getExtras().get("data"));
        } else if (requestCode == REQUEST_CODE_PICK_IMAGE && data.getData() != null) {
            // try-with-resources closes the stream even when decoding fails; decodeStream returns
            // null for data it cannot read as an image, which decode reports.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                decode(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                qrResultText.setText("Could not open the image.");
            }
        }
    }

    /**
     * Handles null bitmaps from both sources, so a failed camera extra or an unreadable file shows
     * the same message.
     */
    private void decode(Bitmap bitmap) {
        if (bitmap == null) {
            qrResultText.setText("Could not open the image.");
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, row by row: a 100 × 80 bitmap fills 8000 entries, with a stride
        // equal to the width.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // HybridBinarizer turns luminance into black and white by local thresholds, which copes
        // better with uneven lighting than a single global cut.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            // Only the decoded text is shown; any other data ZXing returns with the result is
            // dropped.
            qrResultText.setText(new QRCodeReader().decode(image).getText());
        } catch (ReaderException e) {
            // Thrown when no code is found, or one is found but cannot be read.
            qrResultText.setText("No QR code found in the image.");
        }
    }
}
