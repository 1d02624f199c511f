/*
 * Works out the fixed monthly installment (EMI) of a loan from a principal, an annual interest
 * rate and a tenure chosen from a spinner, and shows it to two decimals. The spinner listener set
 * up in setupTenureSpinner writes the tenure in months into loanTenureInMonths, the only state
 * shared with the calculation. A click on the calculate button runs validateInputs, and
 * calculateEMI runs only when that returns true, so the parses inside calculateEMI always see
 * valid numbers.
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

public class LoanEmiActivity extends AppCompatActivity {

    private TextInputLayout principalInputLayout;
    private TextInputLayout rateInputLayout;
    private EditText principalInput;
    private EditText rateInput;
    private Spinner tenureSpinner;
    private TextView resultText;
    private Button calculateButton;

    /**
     * Written only by the spinner listener and read by calculateEMI; as an int field it is 0 until
     * the spinner reports a selection.
     */
    private int loanTenureInMonths; // Store selected tenure in months

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_emi);

        // Initialize UI components
        principalInputLayout = findViewById(R.id.principalInputLayout);
        rateInputLayout = findViewById(R.id.rateInputLayout);
        principalInput = findViewById(R.id.principalInput);
        rateInput = findViewById(R.id.rateInput);
        tenureSpinner = findViewById(R.id.tenureSpinner);
        resultText = findViewById(R.id.resultText);
        calculateButton = findViewById(R.id.calculateButton);

        setupTenureSpinner();

        // Set up calculate button click listener
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInputs()) {
                    calculateEMI();
                }
            }
        });
    }

    private void setupTenureSpinner() {
        // The label order must match the switch in onItemSelected, which maps each position to a
        // month count.
        String[] tenureOptions = {
                "6 months", "1 year", "2 years", "5 years", "10 years", "15 years"
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, tenureOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tenureSpinner.setAdapter(adapter);

        tenureSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Years are converted to months; for example, position 4, "10 years", gives 10 ×
                // 12 = 120.
                switch (position) {
                    case 0: // 6 months
                        loanTenureInMonths = 6;
                        break;
                    case 1: // 1 year
                        loanTenureInMonths = 12;
                        break;
                    case 2: // 2 years
                        loanTenureInMonths = 24;
                        break;
                    case 3: // 5 years
                        loanTenureInMonths = 60;
                        break;
                    case 4: // 10 years
                        loanTenureInMonths = 120;
                        break;
                    case 5: // 15 years
                        loanTenureInMonths = 180;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private boolean validateInputs() {
        // Reset error messages
        principalInputLayout.setError(null);
        rateInputLayout.setError(null);

        // Each field passes three checks in turn: empty, not a number, then not positive. The
        // third check parses only after isNumber succeeded, so it can't throw. There is no early
        // return, so both fields are checked on every call and both errors can show at once.
        boolean isValid = true;

        // Validate Loan Amount
        if (principalInput.getText().toString().trim().isEmpty()) {
            principalInputLayout.setError("Enter the loan amount");
            isValid = false;
        } else if (!isNumber(principalInput)) {
            principalInputLayout.setError("Enter a valid loan amount");
            isValid = false;
        } else if (Double.parseDouble(principalInput.getText().toString()) <= 0) {
            principalInputLayout.setError("Loan amount must be positive");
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
            // parseDouble ignores surrounding spaces and also accepts forms such as "1e3", read as
            // 1000.
            Double.parseDouble(field.getText().toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Runs only after validateInputs has accepted both fields, and uses loanTenureInMonths as the
     * number of payments n.
     */
    private void calculateEMI() {
        // Parse inputs
        double principal = Double.parseDouble(principalInput.getText().toString());
        double annualRate = Double.parseDouble(rateInput.getText().toString());
        // The annual percent becomes a monthly fraction, so 12 gives 12 / 12 / 100 = 0.01.
        double monthlyRate = annualRate / 12 / 100;

        // Amortization formula P·r·(1+r)^n / ((1+r)^n − 1). For example, P = 100000, r = 0.01 and
        // n = 12 give (1.01)^12 ≈ 1.126825, so 1000 × 1.126825 / 0.126825 ≈ 8884.88.
        double emi = principal * monthlyRate * Math.pow(1 + monthlyRate, loanTenureInMonths) / (Math.pow(1 + monthlyRate, loanTenureInMonths) - 1);

        // Display result
        resultText.setText("Result: EMI = " + String.format("%.2f", emi));
    }
}
