/*
 * Adds sales tax to an amount or extracts it from a tax-inclusive amount, chosen by a spinner
 * filled from a string array. A button press runs validateInputs first and calculateSalesTax only
 * when it returns true, so the calculation can parse both fields without a check. The rate is
 * entered in percent and divided by 100 before use.
 */
package in.velrito.mydesk.calculators;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import in.velrito.mydesk.R;

/**
 * Adds sales tax to an amount, or takes the tax out of an amount that already includes it, as the
 * spinner (array tax_type_options) chooses.
 */
public class SalesTaxCalculatorActivity extends AppCompatActivity {

    private TextInputLayout amountInputLayout, taxRateInputLayout;
    private EditText amountInput, taxRateInput;
    private Spinner taxTypeSpinner;
    private TextView resultText;
    private Button calculateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_tax_calculator);

        amountInputLayout = findViewById(R.id.amountInputLayout);
        taxRateInputLayout = findViewById(R.id.taxRateInputLayout);
        amountInput = findViewById(R.id.amountInput);
        taxRateInput = findViewById(R.id.taxRateInput);
        taxTypeSpinner = findViewById(R.id.taxTypeSpinner);
        resultText = findViewById(R.id.resultText);
        calculateButton = findViewById(R.id.calculateButton);

        // Items come from the tax_type_options array; calculateSalesTax treats its first entry as
        // add-tax and every other position as tax-inclusive.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.tax_type_options, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        taxTypeSpinner.setAdapter(adapter);

        // The calculation never runs on input that failed validation, so its parseDouble calls do
        // not throw.
        calculateButton.setOnClickListener(v -> {
            if (validateInputs()) {
                calculateSalesTax();
            }
        });
    }

    /**
     * Both fields are checked every time, so both errors can show together.
     */
    private boolean validateInputs() {
        // Errors from an earlier press are cleared first, so a corrected field loses its message.
        amountInputLayout.setError(null);
        taxRateInputLayout.setError(null);
        boolean isValid = true;

        if (amountInput.getText().toString().trim().isEmpty()) {
            amountInputLayout.setError("Enter the amount");
            isValid = false;
        } else {
            try {
                // parseDouble ignores leading and trailing whitespace, so parsing the untrimmed
                // text gives the same result as the trimmed check above. Zero is rejected here.
                if (Double.parseDouble(amountInput.getText().toString()) <= 0) {
                    amountInputLayout.setError("Amount must be positive");
                    isValid = false;
                }
            } catch (NumberFormatException e) {
                amountInputLayout.setError("Enter a valid number");
                isValid = false;
            }
        }

        if (taxRateInput.getText().toString().trim().isEmpty()) {
            taxRateInputLayout.setError("Enter the tax rate");
            isValid = false;
        } else {
            try {
                // Unlike the amount, a rate of zero passes and simply yields zero tax.
                if (Double.parseDouble(taxRateInput.getText().toString()) < 0) {
                    taxRateInputLayout.setError("Tax rate cannot be negative");
                    isValid = false;
                }
            } catch (NumberFormatException e) {
                taxRateInputLayout.setError("Enter a valid number");
                isValid = false;
            }
        }

        return isValid;
    }

    private void calculateSalesTax() {
        double amount = Double.parseDouble(amountInput.getText().toString().trim());
        // Converts the percentage to a fraction: 8.5 becomes 0.085.
        double rate = Double.parseDouble(taxRateInput.getText().toString().trim()) / 100;

        // Position 0 adds tax to the amount; position 1 treats the amount as tax-inclusive. At 10%,
        // 100 gives tax 10.00 and a total of 110.00, while 110 inclusive gives tax 10.00 on 100.00.
        if (taxTypeSpinner.getSelectedItemPosition() == 0) {
            // For example 250 at 8% gives tax 20.00 and a total of 270.00.
            double tax = amount * rate;
            resultText.setText(String.format("Sales Tax: %.2f\nTotal with Tax: %.2f", tax, amount + tax));
        } else {
            // Dividing by (1 + rate) undoes the addition: 270 at 8% gives 250.00, so the tax shown
            // is 20.00.
            double net = amount / (1 + rate);
            // String.format uses the default locale, so the decimal mark follows the device
            // setting.
            resultText.setText(String.format("Sales Tax: %.2f\nAmount before Tax: %.2f", amount - net, net));
        }
    }
}
