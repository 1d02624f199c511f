/*
 * Calculates compound interest from a principal, an annual percentage rate, a term and a
 * compounding frequency. Each spinner writes its choice into timePeriod or compoundingFrequency as
 * soon as it changes, and the Calculate button reads those fields together with the text inputs.
 * Input is validated first, marking every faulty field at once. Only if all pass is A = P(1 +
 * r/n)^(n·t) evaluated and shown with the interest earned.
 */
package in.velrito.mydesk.calculators;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import in.velrito.mydesk.R;

public class CompoundInterestActivity extends AppCompatActivity {

    private TextInputLayout principalInputLayout, rateInputLayout;
    private EditText principalInput, rateInput;
    private Spinner timePeriodSpinner, frequencySpinner;
    private TextView resultText;
    private Button calculateButton;

    /**
     * These defaults equal the first option of each spinner, so a calculation before any selection
     * still matches what the spinners show.
     */
    private int compoundingFrequency = 1; // Default: Annually
    private double timePeriod = 1.0; // Default: 1 Year

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compound_interest);

        // Initialize UI components
        principalInputLayout = findViewById(R.id.principalInputLayout);
        rateInputLayout = findViewById(R.id.rateInputLayout);
        principalInput = findViewById(R.id.principalInput);
        rateInput = findViewById(R.id.rateInput);
        timePeriodSpinner = findViewById(R.id.timePeriodSpinner);
        frequencySpinner = findViewById(R.id.frequencySpinner);
        resultText = findViewById(R.id.resultText);
        calculateButton = findViewById(R.id.calculateButton);

        setupTimePeriodSpinner();
        setupFrequencySpinner();

        // Set click listener for Calculate button
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInputs()) {
                    calculateCompoundInterest();
                }
            }
        });
    }

    private void setupTimePeriodSpinner() {
        final String[] timeOptions = {"1 Year", "2 Years", "3 Years", "5 Years", "10 Years"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, timeOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timePeriodSpinner.setAdapter(adapter);

        timePeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The term is read from the label's first word, so "10 Years" gives 10.0. Any new
                // option must start with a number, or parseDouble throws here.
                timePeriod = Double.parseDouble(timeOptions[position].split(" ")[0]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });
    }

    private void setupFrequencySpinner() {
        final String[] frequencyOptions = {"Annually", "Semiannually", "Quarterly", "Monthly", "Daily"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, frequencyOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        frequencySpinner.setAdapter(adapter);

        frequencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps each label to compounding periods per year. The cases must match
                // frequencyOptions exactly, since an unmatched label leaves the previous frequency
                // in place.
                switch (frequencyOptions[position]) {
                    case "Annually":
                        compoundingFrequency = 1;
                        break;
                    case "Semiannually":
                        compoundingFrequency = 2;
                        break;
                    case "Quarterly":
                        compoundingFrequency = 4;
                        break;
                    case "Monthly":
                        compoundingFrequency = 12;
                        break;
                    case "Daily":
                        compoundingFrequency = 365;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });
    }

    private boolean validateInputs() {
        // Both fields are checked even after the first fails, so each gets its own error in one
        // pass.
        boolean isValid = true;

        // Reset error states
        principalInputLayout.setError(null);
        // Errors are cleared first so that a corrected field loses its old message.
        rateInputLayout.setError(null);

        // Validate Principal Amount
        if (principalInput.getText().toString().trim().isEmpty()) {
            principalInputLayout.setError("Enter the principal amount");
            isValid = false;
        } else if (!isNumber(principalInput)) {
            principalInputLayout.setError("Enter a valid principal amount");
            isValid = false;
        } else if (Double.parseDouble(principalInput.getText().toString()) <= 0) {
            principalInputLayout.setError("Principal amount must be positive");
            isValid = false;
        }

        // Validate Interest Rate
        if (rateInput.getText().toString().trim().isEmpty()) {
            rateInputLayout.setError("Enter the interest rate");
            isValid = false;
        } else if (!isNumber(rateInput)) {
            rateInputLayout.setError("Enter a valid interest rate");
            isValid = false;
        } else if (Double.parseDouble(rateInput.getText().toString()) <= 0) {
            rateInputLayout.setError("Interest rate must be positive");
            isValid = false;
        }

        return isValid;
    }

    /** Text such as a lone "." or "-" is not empty, yet no number. */
    private static boolean isNumber(EditText field) {
        try {
            Double.parseDouble(field.getText().toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void calculateCompoundInterest() {
        try {

            double principal = Double.parseDouble(principalInput.getText().toString().trim());
            // The rate is entered as a percentage, so 5 becomes 0.05.
            double rate = Double.parseDouble(rateInput.getText().toString().trim()) / 100.0;


            // The exponent is periods per year times years. For example, 1000 at 5% compounded
            // monthly for 2 years gives 1000 × (1 + 0.05/12)^24 ≈ 1104.94, so the interest is
            // 104.94.
            double amount = principal * Math.pow(1 + (rate / compoundingFrequency), compoundingFrequency * timePeriod);
            double compoundInterest = amount - principal;

            resultText.setText("Result: Compound Interest = " + String.format("%.2f", compoundInterest) +
                    "\nTotal Amount = " + String.format("%.2f", amount));
        } catch (NumberFormatException e) {
            // validateInputs has already parsed both fields before this runs. If parsing still
            // fails, this message replaces the result.
            resultText.setText("Invalid input. Please enter valid numbers.");
        }
    }
}
