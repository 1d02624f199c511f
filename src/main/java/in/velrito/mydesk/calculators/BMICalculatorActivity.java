/*
 * Reads height and weight, rejects blanks, non-numbers and values not above zero, then shows the
 * index to one decimal with a band from fixed cut-offs. The result views are made visible on
 * success and hidden again when a field does not parse.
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
 * Computes the body mass index from height in centimetres and weight in kilograms, with its WHO
 * category.
 */
public class BMICalculatorActivity extends AppCompatActivity {

    private TextInputEditText heightInput, weightInput;
    private MaterialButton calculateButton;
    private TextView resultText, bmiValueText, bmiCategoryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi_calculator);

        heightInput = findViewById(R.id.heightInput);
        weightInput = findViewById(R.id.weightInput);
        calculateButton = findViewById(R.id.calculateButton);
        resultText = findViewById(R.id.resultText);
        bmiValueText = findViewById(R.id.bmiValueText);
        bmiCategoryText = findViewById(R.id.bmiCategoryText);

        calculateButton.setOnClickListener(v -> calculateBmi());
    }

    private void calculateBmi() {
        try {
            // An empty field throws NumberFormatException here, so blanks are reported by the
            // catch below.
            double heightCm = Double.parseDouble(heightInput.getText().toString().trim());
            double weightKg = Double.parseDouble(weightInput.getText().toString().trim());

            // A zero height would divide by zero below.
            if (heightCm <= 0 || weightKg <= 0) {
                Toast.makeText(this, "Values must be greater than zero.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Example: 70 kg at 175 cm gives 70 / 1.75² ≈ 22.9, which is Normal.
            double heightM = heightCm / 100;
            // Squaring the height in metres gives m², so the index is in kg/m².
            double bmi = weightKg / (heightM * heightM);

            String category;
            // Each band includes its lower bound: 18.5 is Normal, 25.0 is Overweight and 30.0 is
            // Obese.
            if (bmi < 18.5) {
                category = "Underweight";
            } else if (bmi < 25) {
                category = "Normal";
            } else if (bmi < 30) {
                category = "Overweight";
            } else {
                category = "Obese";
            }

            resultText.setVisibility(View.VISIBLE);
            bmiValueText.setText(String.format("BMI: %.1f", bmi));
            bmiValueText.setVisibility(View.VISIBLE);
            bmiCategoryText.setText("Category: " + category);
            bmiCategoryText.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please fill in all fields with valid numbers.", Toast.LENGTH_SHORT).show();
            // Hides the earlier result so a stale BMI is not shown beside the error.
            resultText.setVisibility(View.GONE);
            bmiValueText.setVisibility(View.GONE);
            bmiCategoryText.setVisibility(View.GONE);
        }
    }
}
