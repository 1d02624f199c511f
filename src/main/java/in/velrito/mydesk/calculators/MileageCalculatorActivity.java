/*
 * Reads a distance and a fuel amount, rejects blanks, non-numbers and values not above zero, and
 * shows their quotient to two decimals. Units are not converted: the km/L label assumes kilometres
 * and litres are typed.
 */
package in.velrito.mydesk.calculators;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import in.velrito.mydesk.R;

/**
 * Divides the distance travelled by the fuel used, giving kilometres per litre.
 */
public class MileageCalculatorActivity extends AppCompatActivity {

    private TextInputEditText distanceInput, fuelInput;
    private MaterialButton calculateButton;
    private TextView resultText, mileageValueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mileage_calculator);

        distanceInput = findViewById(R.id.distanceInput);
        fuelInput = findViewById(R.id.fuelInput);
        calculateButton = findViewById(R.id.calculateButton);
        resultText = findViewById(R.id.resultText);
        mileageValueText = findViewById(R.id.mileageValueText);

        calculateButton.setOnClickListener(v -> calculateMileage());
    }

    private void calculateMileage() {
        try {
            // Empty or non-numeric text throws here and is handled by the catch.
            double distance = Double.parseDouble(distanceInput.getText().toString().trim());
            double fuel = Double.parseDouble(fuelInput.getText().toString().trim());

            // Zero fuel would divide by zero; zero distance is refused as well.
            if (distance <= 0 || fuel <= 0) {
                Toast.makeText(this, "Values must be greater than zero.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Example: 450 km on 30 litres gives 15.00 km/L.
            resultText.setVisibility(View.VISIBLE);
            // The quotient is computed inline and rounded only for display.
            mileageValueText.setText(String.format("Mileage: %.2f km/L", distance / fuel));
            mileageValueText.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please fill in all fields with valid numbers.", Toast.LENGTH_SHORT).show();
            // On a parse failure the old result is hidden, so it cannot be mistaken for the new
            // input's.
            resultText.setVisibility(View.GONE);
            mileageValueText.setVisibility(View.GONE);
        }
    }
}
