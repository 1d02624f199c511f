/*
 * Converts between an hourly rate and an annual salary, using hours per week and weeks per year,
 * in the direction set by the toggle's checked state. calculate stores the formatted line in
 * calculatedResult, shows it, and reveals the copy and save buttons. Both of those actions read
 * that field and stop while it is null or empty, so nothing is copied or saved before a
 * calculation succeeds. Saving asks for a name and writes the result into the app's private files
 * directory, without a folder picker.
 */
package in.velrito.mydesk.calculators;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import in.velrito.mydesk.R;

import java.io.OutputStream;

public class HourlyToSalaryConverterActivity extends AppCompatActivity {

    private ToggleButton modeToggleButton;
    private TextInputEditText payRateInput;
    private TextInputEditText hoursPerWeekInput;
    private TextInputEditText weeksPerYearInput;
    private TextView resultText;
    private MaterialButton calculateButton;
    private MaterialButton copyButton;
    private MaterialButton saveButton;

    private LinearLayout helperButtonsContainer;

    private boolean isHourlyToSalary = true;
    /**
     * Keeps the last successful result. A later failed parse leaves both this field and the shown
     * text unchanged.
     */
    private String calculatedResult; // To store the calculated result for copying/saving

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_to_salary_converter);

        // Initialize UI components
        modeToggleButton = findViewById(R.id.modeToggleButton);
        payRateInput = findViewById(R.id.payRateInput);
        hoursPerWeekInput = findViewById(R.id.hoursPerWeekInput);
        weeksPerYearInput = findViewById(R.id.weeksPerYearInput);
        resultText = findViewById(R.id.resultText);
        calculateButton = findViewById(R.id.calculateButton);
        copyButton = findViewById(R.id.copyButton);
        saveButton = findViewById(R.id.saveButton);
        helperButtonsContainer = findViewById(R.id.helperButtonsContainer);

        // Toggle listener
        modeToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only the first field's hint follows the mode, since hours and weeks mean the same in
            // both directions.
            updateHints();
        });

        // Calculate button listener
        calculateButton.setOnClickListener(view -> calculate());

        // Copy button listener
        copyButton.setOnClickListener(view -> copyToClipboard());

        // Save button listener
        saveButton.setOnClickListener(view -> saveToFile());
    }

    private void updateHints() {
        // Checked means hourly to salary, the same test calculate uses to pick its formula.
        if (modeToggleButton.isChecked()) {
            payRateInput.setHint("Enter Hourly Rate");
        } else {
            payRateInput.setHint("Enter Annual Salary");
        }
    }

    private void calculate() {
        String payRateStr = payRateInput.getText().toString().trim();
        String hoursPerWeekStr = hoursPerWeekInput.getText().toString().trim();
        String weeksPerYearStr = weeksPerYearInput.getText().toString().trim();

        // The strings were trimmed above, so a field holding only spaces counts as empty here.
        if (TextUtils.isEmpty(payRateStr) || TextUtils.isEmpty(hoursPerWeekStr) || TextUtils.isEmpty(weeksPerYearStr)) {
            Toast.makeText(this, "Please fill all fields", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // parseDouble accepts forms such as "1e3". It throws NumberFormatException on text
            // like "abc" or a lone ".", which the catch below turns into a toast.
            double payRate = Double.parseDouble(payRateStr);
            double hoursPerWeek = Double.parseDouble(hoursPerWeekStr);
            double weeksPerYear = Double.parseDouble(weeksPerYearStr);

            if (modeToggleButton.isChecked()) {
                // Example: 25 per hour × 40 hours × 52 weeks = 52000, shown as "Annual Salary:
                // $52000.00".
                double salary = payRate * hoursPerWeek * weeksPerYear;
                // String.format uses the device's default locale, so the decimal mark may appear
                // as a comma.
                calculatedResult = String.format("Annual Salary: $%.2f", salary);
                resultText.setText(calculatedResult);
            } else {
                // The reverse of the formula above: 52000 / (40 × 52) = 52000 / 2080 = 25, shown
                // as "Hourly Rate: $25.00". Double division does not throw, so zero hours or weeks
                // never reaches the catch.
                double hourlyRate = payRate / (hoursPerWeek * weeksPerYear);
                calculatedResult = String.format("Hourly Rate: $%.2f", hourlyRate);
                resultText.setText(calculatedResult);
            }

            helperButtonsContainer.setVisibility(View.VISIBLE); // Show helper buttons
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Invalid input. Please enter numeric values.", Toast.LENGTH_SHORT).show();
        }
    }

    private void copyToClipboard() {
        if (calculatedResult == null || calculatedResult.isEmpty()) {
            Toast.makeText(this, "No result to copy", Toast.LENGTH_SHORT).show();
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Hourly to Salary Result", calculatedResult);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Result copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    private void saveToFile() {
        // This check runs before the dialog opens, so no name is asked for when there is nothing
        // to write.
        if (calculatedResult == null || calculatedResult.isEmpty()) {
            Toast.makeText(this, "No result to save", Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Save As");

        final TextInputEditText input = new TextInputEditText(this);
        input.setHint("Enter file name");
        builder.setView(input);

        builder.setPositiveButton("Save", (dialog, which) -> {
            String fileName = input.getText().toString().trim();
            if (fileName.isEmpty()) {
                Toast.makeText(this, "Filename cannot be empty", Toast.LENGTH_SHORT).show();
                return;
            }

            // openFileOutput writes into the app's internal files directory, and MODE_PRIVATE
            // replaces any file with the same name. A name containing a path separator makes it
            // throw, and the catch reports that as an error.
            try (OutputStream os = openFileOutput(fileName + ".txt", MODE_PRIVATE)) {
                os.write(calculatedResult.getBytes());
                Toast.makeText(this, "File saved as " + fileName + ".txt", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, "Error saving file", Toast.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        builder.show();
    }
}
