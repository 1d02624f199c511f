/*
 * Runs a monthly-compounding retirement savings calculation in one of two modes chosen by radio
 * buttons: the balance reached from a fixed monthly deposit, or the monthly deposit needed to
 * reach a target sum. Both modes use savingsAfter, so the needed deposit is the target divided by
 * the balance that a deposit of 1 reaches. The label and value are shown and joined into
 * resultToSave, which the copy and save paths read. Saving runs in order through a name dialog,
 * the folder picker and onActivityResult, and the pending result and file name are kept across
 * recreation through the saved instance state.
 */
package in.velrito.mydesk.calculators;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.io.OutputStream;

import in.velrito.mydesk.R;

public class RetirementSavingsCalculatorActivity extends AppCompatActivity {

    private TextInputEditText monthlySavingsInput, interestRateInput, retirementAgeInput, currentAgeInput;
    private MaterialButton calculateButton;
    private TextView resultText, resultValueText;
    private ImageButton copyButton, downloadButton;
    RadioButton calculateMonthlySavings, calculateTotalSavings;
    TextInputEditText targetSumInput;
    RadioGroup calculationTypeGroup;
    /**
     * Label and value of the last successful calculation; it stays null until a calculation or a
     * restored state sets it.
     */
    private String resultToSave;
    private String filenameToSave;
    private Uri selectedDirectoryUri;
    /**
     * At most one of these two layouts is made visible by the calculation type listener; each mode
     * reads only its own field.
     */
    TextInputLayout monthlySavingsInputLayout, targetSumInputLayout;
    /**
     * Tags the folder picker request so onActivityResult acts only on that answer.
     */
    private static final int REQUEST_CODE_OPEN_DIRECTORY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retirement_calculator);

        // Initialize UI components
        monthlySavingsInput = findViewById(R.id.monthlySavingsInput);
        interestRateInput = findViewById(R.id.interestRateInput);
        retirementAgeInput = findViewById(R.id.retirementAgeInput);
        currentAgeInput = findViewById(R.id.currentAgeInput);
        calculateButton = findViewById(R.id.calculateButton);
        resultText = findViewById(R.id.resultText);
        resultValueText = findViewById(R.id.resultValueText);
        copyButton = findViewById(R.id.copyButton);
        downloadButton = findViewById(R.id.downloadButton);
        calculationTypeGroup = findViewById(R.id.calculationTypeGroup);
        calculateTotalSavings = findViewById(R.id.calculateTotalSavings);
        calculateMonthlySavings = findViewById(R.id.calculateMonthlySavings);
        targetSumInputLayout = findViewById(R.id.targetSumInputLayout);
        monthlySavingsInputLayout = findViewById(R.id.monthlySavingsInputLayout);
        targetSumInput = findViewById(R.id.targetSumInput);

        // Show/hide input fields based on selection
        calculationTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The hidden field keeps its text; only the field of the checked mode is parsed when
            // calculating.
            if (checkedId == R.id.calculateTotalSavings) {
                monthlySavingsInputLayout.setVisibility(View.VISIBLE);
                targetSumInputLayout.setVisibility(View.GONE);
            } else if (checkedId == R.id.calculateMonthlySavings) {
                monthlySavingsInputLayout.setVisibility(View.GONE);
                targetSumInputLayout.setVisibility(View.VISIBLE);
            }
        });

        // Calculate button listener
        calculateButton.setOnClickListener(v -> calculateRetirementSavings());

        // Copy button listener
        copyButton.setOnClickListener(v -> copyToClipboard());

        // Download button listener
        downloadButton.setOnClickListener(v -> promptForFilename());
    }

    private void calculateRetirementSavings() {
        try {
            // A rate typed as 12 becomes 0.12 here and 0.01 per month inside savingsAfter.
            double interestRate = Double.parseDouble(interestRateInput.getText().toString().trim()) / 100; // Convert to decimal
            int retirementAge = Integer.parseInt(retirementAgeInput.getText().toString().trim());
            int currentAge = Integer.parseInt(currentAgeInput.getText().toString().trim());
            // These stay 0.0 and an empty label if neither mode is checked, so "0.00" is shown
            // with no label.
            double result = 0.0;
            String labelText = "";

            // Ages are whole years, so months are a multiple of 12; ages 30 and 65 give 35 years
            // and 420 months.
            int yearsToRetirement = retirementAge - currentAge;
            // Only spans of at least 12 months pass the check below, which keeps the divisor in
            // the target mode positive for rates of zero or more.
            int monthsToRetirement = yearsToRetirement * 12;

            // Ensure retirement age is greater than current age
            if (yearsToRetirement <= 0) {
                Toast.makeText(this, "Retirement age must be greater than current age.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Check selected calculation type
            if (calculateTotalSavings.isChecked()) {
                // Calculating total retirement savings given monthly contribution
                double monthlySavings = Double.parseDouble(monthlySavingsInput.getText().toString().trim());

                // Accumulate contributions with monthly compound interest
                result = savingsAfter(monthlySavings, monthsToRetirement, interestRate);
                // Reached only after the age check, so a bad deposit field is parsed and reported
                // after a valid age order.
                labelText = "Total Retirement Savings:";
            } else if (calculateMonthlySavings.isChecked()) {
                // Calculating monthly savings needed to reach a target sum
                double targetSum = Double.parseDouble(targetSumInput.getText().toString().trim());

                // Divide the target by what a deposit of 1 a month grows to under the total
                // mode's rule, so both modes agree. 1200 over one year at 12% needs about 93.68.
                // With a zero rate the result is simply target divided by months.
                result = targetSum / savingsAfter(1, monthsToRetirement, interestRate);
                // The target field is parsed only in this mode, so text left in it is ignored when
                // computing totals.
                labelText = "Monthly Savings Required:";
            }

            resultText.setText(labelText);
            // %.2f rounds to two decimals and follows the device's default locale, so the decimal
            // separator can be a comma.
            resultValueText.setText(String.format("%.2f", result));
            resultText.setVisibility(View.VISIBLE);
            resultValueText.setVisibility(View.VISIBLE);
            copyButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
            // The copied and saved text joins label and value, for example "Total Retirement
            // Savings: 1280.93".
            resultToSave = labelText + " " + String.format("%.2f", result);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please fill out all fields correctly.", Toast.LENGTH_SHORT).show();
            // A parse failure hides the result and buttons, but resultToSave keeps the last
            // successful text.
            resultText.setVisibility(View.GONE);
            resultValueText.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * The balance after the given months of equal deposits, at a twelfth of the yearly rate each
     * month.
     */
    private static double savingsAfter(double monthlyDeposit, int months, double interestRate) {
        // Each month adds the deposit first and then interest on the whole balance, so every
        // deposit earns interest in its own month; deposits of 100 at 12% give 101 after one
        // month, 203.01 after two and about 1280.93 after twelve.
        double balance = 0.0;
        for (int month = 0; month < months; month++) {
            balance += monthlyDeposit;
            balance += balance * (interestRate / 12); // Apply monthly interest
        }
        // A month count of zero or less skips the loop and returns 0.0.
        return balance;
    }

    private void copyToClipboard() {
        // The null check covers a tap that comes before any calculation.
        if (resultToSave != null && !resultToSave.isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Retirement Savings Result", resultToSave);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Result copied to clipboard.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "No result to copy.", Toast.LENGTH_SHORT).show();
        }
    }

    private void promptForFilename() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Save Result");

        // The file name field comes from the dialog_save_result layout, inflated with no parent
        // because the dialog supplies the container.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_save_result, null);
        dialogBuilder.setView(dialogView);

        TextInputEditText input = dialogView.findViewById(R.id.fileNameInput);

        dialogBuilder.setPositiveButton("Save", (dialog, which) -> {
            // Trimmed first, so a name made only of spaces is refused and the picker never opens.
            filenameToSave = input.getText().toString().trim();
            if (!filenameToSave.isEmpty()) {
                chooseDirectory();
            } else {
                Toast.makeText(this, "Filename cannot be empty.", Toast.LENGTH_SHORT).show();
            }
        });
        dialogBuilder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        dialogBuilder.create().show();
    }

    private void chooseDirectory() {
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick for this request with an answer intent leads to a save; a
        // cancelled pick does nothing.
        if (requestCode == REQUEST_CODE_OPEN_DIRECTORY && resultCode == RESULT_OK && data != null) {
            selectedDirectoryUri = data.getData();
            saveToFile();
        }
    }

    private void saveToFile() {
        // Checked again because this runs after the picker returns, possibly in a recreated screen
        // whose values came from the bundle.
        if (resultToSave == null || resultToSave.isEmpty() || filenameToSave == null || filenameToSave.isEmpty()) {
            Toast.makeText(this, "No result to save or filename not set.", Toast.LENGTH_SHORT).show();
            return;
        }

        DocumentFile pickedDir = DocumentFile.fromTreeUri(this, selectedDirectoryUri);
        // fromTreeUri can return null, so an unusable folder answer stops here with its own
        // message.
        if (pickedDir == null) {
            Toast.makeText(this, "Invalid directory selected.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The provider may refuse the new text/plain document, which createFile reports as null.
        DocumentFile file = pickedDir.createFile("text/plain", filenameToSave);
        if (file == null) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            return;
        }

        // try-with-resources closes the stream whether the write succeeds or throws.
        try (OutputStream os = getContentResolver().openOutputStream(file.getUri())) {
            // Bytes come from the platform default charset, UTF-8 on Android; the success message
            // adds .txt to the typed name only for display.
            os.write(resultToSave.getBytes());
            Toast.makeText(this, "File saved successfully as " + filenameToSave + ".txt", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Failed to save file.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
