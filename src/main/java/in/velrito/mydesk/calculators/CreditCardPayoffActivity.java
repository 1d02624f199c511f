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

/**
 * Computes either the months needed to clear a balance at a fixed monthly payment, or the fixed
 * payment needed to clear it in a given number of months. Interest compounds monthly at the annual
 * rate divided by 12.
 */
public class CreditCardPayoffActivity extends AppCompatActivity {

    private TextInputLayout balanceInputLayout, rateInputLayout, variableInputLayout;
    private EditText balanceInput, rateInput, variableInput;
    private Spinner calculationTypeSpinner;
    private TextView resultText;
    private Button calculateButton;

    /**
     * The field starts as false. The spinner's selection callback sets it from the chosen
     * position.
     */
    private boolean calculateMonths; // true for months, false for payment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_payoff);

        balanceInputLayout = findViewById(R.id.balanceInputLayout);
        rateInputLayout = findViewById(R.id.rateInputLayout);
        variableInputLayout = findViewById(R.id.variableInputLayout);

        balanceInput = findViewById(R.id.balanceInput);
        rateInput = findViewById(R.id.rateInput);
        variableInput = findViewById(R.id.variableInput);

        calculationTypeSpinner = findViewById(R.id.calculationTypeSpinner);
        resultText = findViewById(R.id.resultText);
        calculateButton = findViewById(R.id.calculateButton);

        setupCalculationTypeSpinner();

        calculateButton.setOnClickListener(view -> {
            if (validateInputs()) {
                calculatePayoff();
            }
        });
    }

    private void setupCalculationTypeSpinner() {
        String[] options = {"Calculate Months to Pay Off", "Calculate Monthly Payment"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        calculationTypeSpinner.setAdapter(adapter);

        calculationTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 matches the first entry in options, so the order of the options array
                // must stay in step with this check.
                calculateMonths = (position == 0); // True if "Calculate Months to Pay Off"
                // The third field means a payment in one mode and a month count in the other. Only
                // its hint changes; any text already entered is kept.
                variableInputLayout.setHint(calculateMonths ? "Monthly Payment" : "Months to Pay Off");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // No action needed
            }
        });
    }

    /**
     * Errors are cleared first so a fixed field loses its old message. Checking stops at the first
     * empty field, so only one error shows at a time. Only emptiness is tested here; text that is
     * no number is caught in calculatePayoff.
     */
    private boolean validateInputs() {
        balanceInputLayout.setError(null);
        rateInputLayout.setError(null);
        variableInputLayout.setError(null);

        if (balanceInput.getText().toString().trim().isEmpty()) {
            balanceInputLayout.setError("Enter the credit card balance");
            return false;
        }

        if (rateInput.getText().toString().trim().isEmpty()) {
            rateInputLayout.setError("Enter the interest rate");
            return false;
        }

        if (variableInput.getText().toString().trim().isEmpty()) {
            variableInputLayout.setError("Enter the monthly payment or months");
            return false;
        }

        return true;
    }

    private void calculatePayoff() {
        String resultMessage;

        try {
            // Parsed inside the try, so text such as a lone "." reaches the catch below.
            double balance = Double.parseDouble(balanceInput.getText().toString());
            // The rate is entered as a percentage. For example, 18 becomes 0.18 per year and 0.015
            // per month.
            double annualRate = Double.parseDouble(rateInput.getText().toString()) / 100;
            double monthlyRate = annualRate / 12;
            double variable = Double.parseDouble(variableInput.getText().toString());

            if (calculateMonths) {
                // Calculate months to pay off
                double months = -Math.log(1 - (balance * monthlyRate / variable)) / Math.log(1 + monthlyRate);
                // Double math does not throw: a payment that does not exceed the monthly interest,
                // or a zero rate, gives NaN or Infinity, which goes to the catch as well.
                if (!Double.isFinite(months)) {
                    throw new ArithmeticException("No payoff at this payment");
                }
                resultMessage = "Months to pay off: " + String.format("%.2f", months);
            } else {
                // Calculate monthly payment
                double monthlyPayment = balance * monthlyRate / (1 - Math.pow(1 + monthlyRate, -variable));
                // A zero rate or zero months gives NaN or Infinity here.
                if (!Double.isFinite(monthlyPayment)) {
                    throw new ArithmeticException("No payment for these values");
                }
                resultMessage = "Required Monthly Payment: " + String.format("%.2f", monthlyPayment);
            }
        } catch (Exception e) {
            resultMessage = "Invalid input values for calculation.";
        }

        resultText.setText(resultMessage);
    }
}
