/*
 * Calculates simple interest and the total from three text fields when the button is pressed. The
 * click handler runs validateInputs, which checks each field with the shared validatePositive
 * helper, and calls calculateSimpleInterest only if all three pass. Because of that order, the
 * calculation parses the fields without catching errors.
 */
package in.velrito.mydesk.calculators;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import in.velrito.mydesk.R;

/**
 * Computes simple interest I = P × R × T / 100 from a principal, an annual rate in percent and a
 * time in years, and the total P + I.
 */
public class SimpleInterestActivity extends AppCompatActivity {

    private TextInputLayout principalInputLayout, rateInputLayout, timeInputLayout;
    private EditText principalInput, rateInput, timeInput;
    private TextView resultText;
    private Button calculateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_interest);

        principalInputLayout = findViewById(R.id.principalInputLayout);
        rateInputLayout = findViewById(R.id.rateInputLayout);
        timeInputLayout = findViewById(R.id.timeInputLayout);
        principalInput = findViewById(R.id.principalInput);
        rateInput = findViewById(R.id.rateInput);
        timeInput = findViewById(R.id.timeInput);
        resultText = findViewById(R.id.resultText);
        calculateButton = findViewById(R.id.calculateButton);

        calculateButton.setOnClickListener(v -> {
            if (validateInputs()) {
                calculateSimpleInterest();
            }
        });
    }

    /**
     * Old errors are cleared first, and every field is checked, so several errors can show at once.
     */
    private boolean validateInputs() {
        // The non-short-circuit &= always calls validatePositive on every field, unlike &&, so a
        // bad principal does not hide errors in rate or time.
        boolean isValid = validatePositive(principalInput, principalInputLayout, "Enter the principal amount", "Principal amount must be positive");
        isValid &= validatePositive(rateInput, rateInputLayout, "Enter the interest rate", "Interest rate must be positive");
        isValid &= validatePositive(timeInput, timeInputLayout, "Enter the time in years", "Time must be positive");
        return isValid;
    }

    /**
     * Returns true only for text that parses to a number strictly above zero; it sets the matching
     * message on the layout for empty, non-numeric or non-positive input.
     */
    private boolean validatePositive(EditText input, TextInputLayout layout, String emptyMessage, String notPositiveMessage) {
        // Clearing first removes a message left by an earlier press once the field is fixed.
        layout.setError(null);
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            layout.setError(emptyMessage);
            return false;
        }
        try {
            // Zero fails as well, so "0" shows the not-positive message.
            if (Double.parseDouble(text) <= 0) {
                layout.setError(notPositiveMessage);
                return false;
            }
        } catch (NumberFormatException e) {
            layout.setError("Enter a valid number");
            return false;
        }
        return true;
    }

    private void calculateSimpleInterest() {
        // These parses cannot fail, because validateInputs has already accepted all three fields.
        double principal = Double.parseDouble(principalInput.getText().toString().trim());
        double rate = Double.parseDouble(rateInput.getText().toString().trim());
        double years = Double.parseDouble(timeInput.getText().toString().trim());

        // Example: 1000 at 5% for 3 years gives 1000 × 5 × 3 / 100 = 150.00, a total of 1150.00.
        double interest = principal * rate * years / 100;

        // Both values are rounded to two decimals only for display; the interest is computed at
        // full precision.
        resultText.setText(String.format("Result: Simple Interest = %.2f\nTotal Amount = %.2f", interest, principal + interest));
    }
}
