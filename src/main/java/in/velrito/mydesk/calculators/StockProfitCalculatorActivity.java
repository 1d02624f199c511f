/*
 * Sums profit or loss over user-added stock rows and lets the user copy the report or write it
 * into a folder they pick. Each row is an inflated view held both in the container and in
 * stockEntries, and calculateProfitLoss reads its fields back by view id. Saving runs in steps:
 * promptForFilename stores filenameToSave, chooseDirectory opens the system folder picker, and
 * onActivityResult records the chosen folder and then calls saveToFile to write resultToSave
 * there. The report text and the file name are carried across recreation through the instance
 * state.
 */
package in.velrito.mydesk.calculators;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import in.velrito.mydesk.R;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class StockProfitCalculatorActivity extends AppCompatActivity {

    private LinearLayout stockEntriesContainer;
    private MaterialButton addStockButton, calculateButton;
    private TextView resultText;
    private TextView resultValueText;
    private ImageButton copyButton, downloadButton;
    private String resultToSave;
    /**
     * Kept in step with the children of stockEntriesContainer. addStockEntry adds each row to
     * both, and nothing here removes rows, so the list only grows.
     */
    private ArrayList<View> stockEntries;

    /**
     * Set only in onActivityResult, just before saveToFile reads it.
     */
    private Uri selectedDirectoryUri; // Store selected directory URI
    private String filenameToSave; // Stores the filename entered by the user
    /**
     * Tags the folder-picker request so that onActivityResult can recognise its answer.
     */
    private static final int REQUEST_CODE_OPEN_DIRECTORY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_profit_calculator);

        // Initialize UI components
        stockEntriesContainer = findViewById(R.id.stockEntriesContainer);
        addStockButton = findViewById(R.id.addStockButton);
        calculateButton = findViewById(R.id.calculateButton);
        resultText = findViewById(R.id.resultText);
        resultValueText = findViewById(R.id.resultValueText);
        copyButton = findViewById(R.id.copyButton);
        downloadButton = findViewById(R.id.downloadButton);

        // Must exist before the first addStockEntry call below, which appends to it.
        stockEntries = new ArrayList<>();

        // Add Stock button functionality
        addStockButton.setOnClickListener(v -> addStockEntry());

        // Calculate Profit/Loss button functionality
        calculateButton.setOnClickListener(v -> calculateProfitLoss());

        // Copy button functionality
        copyButton.setOnClickListener(v -> copyToClipboard());

        // Download button functionality
        downloadButton.setOnClickListener(v -> promptForFilename());

        // Add an initial stock entry
        addStockEntry();
    }

    /**
     * Inflating with attachToRoot false returns the row view itself rather than the container.
     * addView then attaches that row, and the same object is kept in stockEntries for the later
     * lookups.
     */
    private void addStockEntry() {
        // Inflate a new stock entry view
        View stockEntry = getLayoutInflater().inflate(R.layout.item_stock_entry, stockEntriesContainer, false);

        TextInputLayout stockNameLayout = stockEntry.findViewById(R.id.stockNameInputLayout);
        TextInputEditText stockNameInput = stockEntry.findViewById(R.id.stockNameInput);
        TextInputLayout purchasePriceInputLayout = stockEntry.findViewById(R.id.purchasePriceInputLayout);
        TextInputEditText purchasePriceInput = stockEntry.findViewById(R.id.purchasePriceInput);
        TextInputLayout sellPriceInputLayout = stockEntry.findViewById(R.id.sellPriceInputLayout);
        TextInputEditText sellPriceInput = stockEntry.findViewById(R.id.sellPriceInput);
        TextInputLayout quantityInputLayout = stockEntry.findViewById(R.id.quantityInputLayout);
        TextInputEditText quantityInput = stockEntry.findViewById(R.id.quantityInput);

        // Add the new entry to the container
        stockEntriesContainer.addView(stockEntry);
        stockEntries.add(stockEntry);
    }

    /**
     * Walks the rows in the order they were added. Each row contributes (sell - purchase) ×
     * quantity, e.g. buy 100.50, sell 110, quantity 10 gives 95.00, and the total sums these. A
     * row with an empty price or quantity, or a number that fails to parse, aborts the whole run,
     * so the previous result, text and buttons stay as they were.
     */
    private void calculateProfitLoss() {
        StringBuilder resultBuilder = new StringBuilder();
        resultBuilder.append("Stock Profit/Loss Details:\n");
        double totalProfitLoss = 0;

        for (View stockEntry : stockEntries) {
            TextInputEditText stockNameInput = stockEntry.findViewById(R.id.stockNameInput);
            TextInputEditText purchasePriceInput = stockEntry.findViewById(R.id.purchasePriceInput);
            TextInputEditText sellPriceInput = stockEntry.findViewById(R.id.sellPriceInput);
            TextInputEditText quantityInput = stockEntry.findViewById(R.id.quantityInput);

            // Extract values
            String stockName = stockNameInput.getText().toString().trim();
            String purchasePriceString = purchasePriceInput.getText().toString().trim();
            String sellPriceString = sellPriceInput.getText().toString().trim();
            String quantityString = quantityInput.getText().toString().trim();

            // Input validation
            if (purchasePriceString.isEmpty() || sellPriceString.isEmpty() || quantityString.isEmpty()) {
                Toast.makeText(this, "Please fill in all fields for each stock entry.", Toast.LENGTH_SHORT).show();
                return;
            }

            double purchasePrice;
            double sellPrice;
            int quantity;

            try {
                purchasePrice = Double.parseDouble(purchasePriceString);
                sellPrice = Double.parseDouble(sellPriceString);
                // Quantity must be a whole number: "2.5" fails Integer.parseInt and lands in the
                // catch.
                quantity = Integer.parseInt(quantityString);
            } catch (NumberFormatException e) {
                Toast.makeText(this, "Invalid input detected. Please enter valid numbers.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Calculate profit/loss for this stock
            double profitLoss = (sellPrice - purchasePrice) * quantity;
            // A loss comes out negative and lowers the total, e.g. buy 50, sell 45, quantity 4
            // gives -20.00.
            totalProfitLoss += profitLoss;

            // Append to result
            if (stockName.isEmpty()) stockName = "Unnamed Stock";
            // Each row gives one "name: amount" line with two decimals. Rows with duplicate names
            // are listed separately, not merged.
            resultBuilder.append(stockName).append(": ").append(String.format("%.2f", profitLoss)).append("\n");
        }

        // Append total profit/loss
        resultBuilder.append("\nTotal Profit/Loss: ").append(String.format("%.2f", totalProfitLoss));

        // Store result
        resultToSave = resultBuilder.toString();

        // Show result in UI
        resultText.setVisibility(View.VISIBLE);
        // The displayed text is the same as resultToSave, so the copied or saved output matches
        // the screen.
        resultValueText.setText(resultBuilder.toString());
        resultValueText.setVisibility(View.VISIBLE);
        // These views are made visible only here, after a calculation in which every row passed.
        copyButton.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.VISIBLE);
    }

    private void copyToClipboard() {
        if (resultToSave == null || resultToSave.isEmpty()) {
            Toast.makeText(this, "No result to copy.", Toast.LENGTH_SHORT).show();
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Stock Profit/Loss Result", resultToSave);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Result copied to clipboard.", Toast.LENGTH_SHORT).show();
    }

    /**
     * The name is stored in filenameToSave before the picker opens, because the picker's answer
     * arrives later in onActivityResult and saveToFile reads the name from the field. Tapping Next
     * closes the dialog even when the name is empty, so the user must tap download again.
     */
    private void promptForFilename() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Save Result");

        // Create an EditText for the filename input
        final EditText input = new EditText(this);
        input.setHint("Enter file name");
        builder.setView(input);

        builder.setPositiveButton("Next", (dialog, which) -> {
            filenameToSave = input.getText().toString().trim();
            if (!filenameToSave.isEmpty()) {
                chooseDirectory(); // Open directory picker after filename input
            } else {
                Toast.makeText(this, "Filename cannot be empty.", Toast.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    private void chooseDirectory() {
        // ACTION_OPEN_DOCUMENT_TREE lets the user choose a folder. The tree URI it returns is what
        // saveToFile creates the file under.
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
        // A cancelled picker or a missing result intent does nothing, and the stored name stays
        // for the next attempt.
        if (requestCode == REQUEST_CODE_OPEN_DIRECTORY && resultCode == RESULT_OK && data != null) {
            selectedDirectoryUri = data.getData();
            saveToFile(); // Save file to selected directory
        }
    }

    private void saveToFile() {
        // Both fields can be null here, for instance after a restore that happened before either
        // field was ever set.
        if (resultToSave == null || resultToSave.isEmpty() || filenameToSave == null || filenameToSave.isEmpty()) {
            Toast.makeText(this, "No result to save or filename not set.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Create or access file in the selected directory
        DocumentFile directory = DocumentFile.fromTreeUri(this, selectedDirectoryUri);
        // fromTreeUri turns the picker's tree URI into a folder handle; a null handle ends the
        // save here.
        if (directory == null) {
            Toast.makeText(this, "Invalid directory selected.", Toast.LENGTH_SHORT).show();
            return;
        }

        // createFile takes a MIME type and a display name, and the document provider may adjust
        // that name, for instance to avoid a clash. A null return means no file was created.
        DocumentFile newFile = directory.createFile("text/plain", filenameToSave);
        if (newFile == null) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            return;
        }
        // try-with-resources closes the stream after the write or on failure. getBytes encodes the
        // text with the default charset, UTF-8 on Android.
        try (OutputStream out = getContentResolver().openOutputStream(newFile.getUri())) {
            out.write(resultToSave.getBytes());
            Toast.makeText(this, "File saved successfully as " + filenameToSave + ".txt", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
