/*
 * Parses revenue and three cost fields, subtracts the costs in turn to get gross, operating and
 * net profit, and divides each by revenue for a percentage with two decimals. Each profit builds
 * on the one before, so changing an earlier cost moves every later margin.
 */
package in.velrito.mydesk.calculators;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import in.velrito.mydesk.R;

/**
 * Shows the gross, operating and net profit margins as percentages of revenue.
 */
public class ProfitMarginCalculatorActivity extends AppCompatActivity {

    private TextInputEditText revenueInput, cogsInput, operatingExpensesInput, otherExpensesInput;
    private MaterialButton calculateButton;
    private TextView grossProfitMargin, operatingProfitMargin, netProfitMargin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_margin_calculator);

        revenueInput = findViewById(R.id.revenueInput);
        cogsInput = findViewById(R.id.cogsInput);
        operatingExpensesInput = findViewById(R.id.operatingExpensesInput);
        otherExpensesInput = findViewById(R.id.otherExpensesInput);
        calculateButton = findViewById(R.id.calculateButton);
        grossProfitMargin = findViewById(R.id.grossProfitMargin);
        operatingProfitMargin = findViewById(R.id.operatingProfitMargin);
        netProfitMargin = findViewById(R.id.netProfitMargin);

        calculateButton.setOnClickListener(v -> calculateMargins());
    }

    private void calculateMargins() {
        try {
            // All four fields are required; a blank one throws and ends in the toast below,
            // leaving earlier margins on screen.
            double revenue = Double.parseDouble(revenueInput.getText().toString().trim());
            double cogs = Double.parseDouble(cogsInput.getText().toString().trim());
            double operatingExpenses = Double.parseDouble(operatingExpensesInput.getText().toString().trim());
            double otherExpenses = Double.parseDouble(otherExpensesInput.getText().toString().trim());

            // Revenue is the divisor of every margin.
            if (revenue <= 0) {
                // Returning here leaves the previous margins in place.
                Toast.makeText(this, "Revenue must be greater than zero.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Example: revenue 1000, COGS 400, operating expenses 300 and other expenses 100 give
            // margins of 60.00%, 30.00% and 20.00%.
            double grossProfit = revenue - cogs;
            // Costs are not range-checked, so costs above revenue give negative profits and
            // margins.
            double operatingProfit = grossProfit - operatingExpenses;
            double netProfit = operatingProfit - otherExpenses;

            // The %% in the format prints a literal percent sign.
            grossProfitMargin.setText(String.format("Gross Profit Margin: %.2f%%", grossProfit / revenue * 100));
            operatingProfitMargin.setText(String.format("Operating Profit Margin: %.2f%%", operatingProfit / revenue * 100));
            netProfitMargin.setText(String.format("Net Profit Margin: %.2f%%", netProfit / revenue * 100));
        } catch (NumberFormatException e) {
            // Only parse failures reach here; the zero-revenue case returns earlier with its own
            // message.
            Toast.makeText(this, "Please fill in all fields with valid numbers.", Toast.LENGTH_SHORT).show();
        }
    }
}
