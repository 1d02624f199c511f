/*
 * Parses the typed text into numbers, stops at the first token that is not one, and shows the
 * count, sum and mean with two decimals. Errors go on the input layout rather than in a toast.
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
 * Averages a list of numbers separated by commas or spaces, and shows the count and sum too.
 */
public class AverageCalculatorActivity extends AppCompatActivity {

    private TextInputLayout numbersInputLayout;
    private EditText numbersInput;
    private TextView resultText;
    private Button calculateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_average_calculator);

        numbersInputLayout = findViewById(R.id.numbersInputLayout);
        numbersInput = findViewById(R.id.numbersInput);
        resultText = findViewById(R.id.resultText);
        calculateButton = findViewById(R.id.calculateButton);

        calculateButton.setOnClickListener(v -> calculateAverage());
    }

    private void calculateAverage() {
        String inputText = numbersInput.getText().toString().trim();
        // Trimming first means input of only spaces is caught here too.
        if (inputText.isEmpty()) {
            numbersInputLayout.setError("Enter some numbers");
            return;
        }

        // Runs of commas and whitespace count as one separator, so "1, 2,,3" gives three numbers.
        String[] parts = inputText.split("[,\\s]+");
        double sum = 0;
        int count = 0;
        for (String part : parts) {
            // A leading comma, as in ",1,2", makes the first part empty, so it is skipped rather
            // than parsed.
            if (part.isEmpty()) {
                continue;
            }
            try {
                sum += Double.parseDouble(part);
                count++;
            } catch (NumberFormatException e) {
                // The first bad token ends the calculation, so no new result is written.
                numbersInputLayout.setError("Not a number: " + part);
                return;
            }
        }
        // Input made only of commas, such as ",,", leaves no numbers to divide by.
        if (count == 0) {
            numbersInputLayout.setError("Enter some numbers");
            return;
        }
        // Clears an error left from an earlier attempt.
        numbersInputLayout.setError(null);

        // Example: "2, 4 9" gives Count 3, Sum 15.00 and Average 5.00.
        resultText.setText(String.format("Count: %d\nSum: %.2f\nAverage: %.2f", count, sum, sum / count));
    }
}
