/*
 * Estimates a construction cost by multiplying unit cost by quantity for four fixed materials plus
 * any rows the user adds, then summing them. It lists each non-empty line above the total. The
 * formatted text is kept in costDetailsToSave, which both the copy button and the save flow read.
 * Saving runs in order: a dialog asks for a file name, the system folder picker is launched, and
 * its result in onActivityResult creates a text file in that folder and writes the estimate into
 * it.
 */
package in.velrito.mydesk.calculators;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import in.velrito.mydesk.R;

public class ConstructionCostEstimatorActivity extends AppCompatActivity {

    private TextInputEditText bricksCostInput, bricksQuantityInput;
    private TextInputEditText cementCostInput, cementQuantityInput;
    private TextInputEditText steelCostInput, steelQuantityInput;
    private TextInputEditText tilesCostInput, tilesQuantityInput;
    /**
     * Set by the name dialog and read by saveToFile after the folder picker returns, so it must be
     * set before chooseDirectory runs.
     */
    private String filenameToSave;


    private LinearLayout materialContainer;
    private MaterialButton calculateButton, addMoreButton;

    private TextView costResultText,costDetailsText;
    private ImageButton copyButton,downloadButton;
    /**
     * Tags the folder picker request so onActivityResult can tell its result from others.
     */
    private static final int REQUEST_CODE_OPEN_DIRECTORY = 1;

    /**
     * Holds every added row in the order added, in step with the rows placed in materialContainer.
     * calculateConstructionCost reads only this list.
     */
    private List<View> materialViews = new ArrayList<>();
    /**
     * Null until the first successful calculation. Copy and save both refuse to act while it is
     * null or empty.
     */
    private String costDetailsToSave;
    private Uri selectedDirectoryUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_cost_estimator);

        bricksCostInput = findViewById(R.id.bricksCostInput);
        bricksQuantityInput = findViewById(R.id.bricksQuantityInput);
        cementCostInput = findViewById(R.id.cementCostInput);
        cementQuantityInput = findViewById(R.id.cementQuantityInput);
        steelCostInput = findViewById(R.id.steelCostInput);
        steelQuantityInput = findViewById(R.id.steelQuantityInput);
        tilesCostInput = findViewById(R.id.tilesCostInput);
        tilesQuantityInput = findViewById(R.id.tilesQuantityInput);

        materialContainer = findViewById(R.id.materialContainer);
        calculateButton = findViewById(R.id.calculateButton);
        costResultText = findViewById(R.id.costResultText);
        costDetailsText = findViewById(R.id.costDetailsText);
        copyButton = findViewById(R.id.copyButton);
        downloadButton = findViewById(R.id.downloadButton);
        addMoreButton = findViewById(R.id.addMoreButton);

        calculateButton.setOnClickListener(view -> calculateConstructionCost());

        copyButton.setOnClickListener(view -> copyToClipboard());

        downloadButton.setOnClickListener(view -> promptForFilename());

        addMoreButton.setOnClickListener(view -> addMaterialField());
    }

    private void addMaterialField() {


        // The container is passed only for layout parameters and the view is not attached yet,
        // because addView attaches it on the next step.
        View materialView = getLayoutInflater().inflate(R.layout.item_material_entry, materialContainer, false);


        materialContainer.addView(materialView);


        // Recording the row lets the calculation find its inputs later without walking the
        // container.
        materialViews.add(materialView);
    }

        private void calculateConstructionCost() {
            try {
                StringBuilder construction_cost_details = new StringBuilder();
                construction_cost_details.append("Construction Cost Estimation\n\n");

                double totalCost = 0;


                // A blank field counts as 0 through parseInput, so an unused material adds
                // nothing. Text that is not a number throws, and the catch below shows a toast
                // instead of a partial result.
                double bricksCost = parseInput(bricksCostInput);
                double bricksQuantity = parseInput(bricksQuantityInput);
                double totalBricksCost = bricksCost * bricksQuantity;
                totalCost += totalBricksCost;

                // A line is listed only when cost or quantity is positive. For example, 0.5 and
                // 1000 print "Bricks: $0.5 × 1000.0 = $500.00", while two blank fields print
                // nothing.
                if (bricksCost > 0 || bricksQuantity > 0) {
                    construction_cost_details.append("Bricks: $").append(bricksCost).append(" × ").append(bricksQuantity).append(" = $").append(String.format("%.2f", totalBricksCost)).append("\n");
                }


                double cementCost = parseInput(cementCostInput);
                double cementQuantity = parseInput(cementQuantityInput);
                double totalCementCost = cementCost * cementQuantity;
                totalCost += totalCementCost;

                if (cementCost > 0 || cementQuantity > 0) {
                    construction_cost_details.append("Cement: $").append(cementCost).append(" × ").append(cementQuantity).append(" = $").append(String.format("%.2f", totalCementCost)).append("\n");
                }


                double steelCost = parseInput(steelCostInput);
                double steelQuantity = parseInput(steelQuantityInput);
                double totalSteelCost = steelCost * steelQuantity;
                totalCost += totalSteelCost;

                if (steelCost > 0 || steelQuantity > 0) {
                    construction_cost_details.append("Steel: $").append(steelCost).append(" × ").append(steelQuantity).append(" = $").append(String.format("%.2f", totalSteelCost)).append("\n");
                }


                double tilesCost = parseInput(tilesCostInput);
                double tilesQuantity = parseInput(tilesQuantityInput);
                double totalTilesCost = tilesCost * tilesQuantity;
                totalCost += totalTilesCost;

                if (tilesCost > 0 || tilesQuantity > 0) {
                    construction_cost_details.append("Tiles: $").append(tilesCost).append(" × ").append(tilesQuantity).append(" = $").append(String.format("%.2f", totalTilesCost)).append("\n");
                }

                // Handle dynamically added materials
                for (View materialView : materialViews) {
                    // Each added row's layout must contain these three ids. The ids repeat across
                    // rows, so looking them up inside materialView keeps each row's values
                    // separate.
                    TextInputEditText itemNameInput = materialView.findViewById(R.id.itemNameInput);
                    TextInputEditText costInput = materialView.findViewById(R.id.costInput);
                    TextInputEditText quantityInput = materialView.findViewById(R.id.quantityInput);


                    String itemName = itemNameInput.getText().toString().trim();
                    double cost = parseInput(costInput);
                    double quantity = parseInput(quantityInput);
                    double totalItemCost = cost * quantity;
                    totalCost += totalItemCost;


                    // A named row is listed even with no cost, and an unnamed row that has a cost
                    // or quantity is shown as Unnamed Item.
                    if (!itemName.isEmpty() || cost > 0 || quantity > 0) {
                        construction_cost_details.append(itemName.isEmpty() ? "Unnamed Item" : itemName)
                                .append(": $").append(cost)
                                .append(" × ").append(quantity)
                                .append(" = $").append(String.format("%.2f", totalItemCost))
                                .append("\n");
                    }
                }

                // Display the total
                construction_cost_details.append("\nTotal Estimated Cost: $").append(String.format("%.2f", totalCost));

                // Stored before the views are shown, so copy and save use exactly the displayed
                // text.
                costDetailsToSave = construction_cost_details.toString();

                // Show result
                costResultText.setVisibility(View.VISIBLE);
                costDetailsText.setText(costDetailsToSave);
                costDetailsText.setVisibility(View.VISIBLE);
                copyButton.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.VISIBLE);

            } catch (NumberFormatException e) {
                Toast.makeText(this, "Please fill out all fields correctly.", Toast.LENGTH_SHORT).show();
            }
        }


    private double parseInput(TextInputEditText inputField) {
        String value = inputField.getText().toString().trim();
        // Blank means zero. Any other text goes straight to parseDouble, whose
        // NumberFormatException reaches the caller.
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }


    private void copyToClipboard() {
        if (costDetailsToSave != null && !costDetailsToSave.isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Construction Cost", costDetailsToSave);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Result copied to clipboard.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "No result to copy.", Toast.LENGTH_SHORT).show();
        }
    }


    private void promptForFilename() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Save Cost Estimation");

        TextInputEditText input = new TextInputEditText(this);
        input.setHint("Enter file name");
        builder.setView(input);

        // An empty name stops the flow here with a toast, so the folder picker opens only after a
        // name is stored in filenameToSave.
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
        // Opens the system picker for a folder tree. The chosen folder's URI comes back in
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
        outState.putString("costDetailsToSave", costDetailsToSave);
        outState.putString("filenameToSave", filenameToSave);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        costDetailsToSave = savedInstanceState.getString("costDetailsToSave");
        filenameToSave = savedInstanceState.getString("filenameToSave");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker gives a result other than RESULT_OK, which ends the flow without
        // writing anything.
        if (requestCode == REQUEST_CODE_OPEN_DIRECTORY && resultCode == RESULT_OK && data != null) {
            selectedDirectoryUri = data.getData();
            saveToFile();
        }
    }

    private void saveToFile() {
        // Both values are checked again because this runs after the picker returns, possibly in a
        // re-created activity whose state was restored.
        if (costDetailsToSave == null || costDetailsToSave.isEmpty() || filenameToSave == null || filenameToSave.isEmpty()) {
            Toast.makeText(this, "No result to save or filename not set.", Toast.LENGTH_SHORT).show();
            return;
        }

        // fromTreeUri wraps the chosen tree as a DocumentFile. A null result ends the save with a
        // toast.
        DocumentFile directory = DocumentFile.fromTreeUri(this, selectedDirectoryUri);
        if (directory == null) {
            Toast.makeText(this, "Invalid directory selected.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The file is created with the text/plain MIME type and the entered name as its display
        // name. A null result means the folder's provider did not create it.
        DocumentFile file = directory.createFile("text/plain", filenameToSave );
        if (file == null) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            return;
        }
        // try-with-resources closes the stream even when the write fails. The text is written as
        // bytes in the default charset.
        try (OutputStream out = getContentResolver().openOutputStream(file.getUri())) {
            out.write(costDetailsToSave.getBytes());
            Toast.makeText(this, "File saved successfully as " + filenameToSave+".txt", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }



}
