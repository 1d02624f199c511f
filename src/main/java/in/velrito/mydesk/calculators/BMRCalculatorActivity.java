/*
 * Reads age, height and weight, checks that they are positive, applies the equation and adds the
 * sex term chosen in the spinner, showing kcal per day to two decimals. The result views are shown
 * on success and hidden when a field does not parse.
 */
package in.velrito.mydesk.calculators;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import in.velrito.mydesk.R;

/**
 * Computes the basal metabolic rate with the Mifflin-St Jeor equation:
 * 10 × kg + 6.25 × cm − 5 × age, plus 5 for a man or minus 161 for a woman.
 */
public class BMRCalculatorActivity extends AppCompatActivity {

    private TextInputEditText ageInput, heightInput, weightInput;
    private Spinner genderSpinner;
    private MaterialButton calculateButton;
    private TextView resultText, bmrValueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmr_calculator);

        ageInput = findViewById(R.id.ageInput);
        heightInput = findViewById(R.id.heightInput);
        weightInput = findViewById(R.id.weightInput);
        genderSpinner = findViewById(R.id.genderSpinner);
        calculateButton = findViewById(R.id.calculateButton);
        resultText = findViewById(R.id.resultText);
        bmrValueText = findViewById(R.id.bmrValueText);

        // The spinner's labels double as the values tested below, so renaming "Male" changes the
        // result.
        String[] genders = {"Male", "Female"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, genders);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(adapter);

        calculateButton.setOnClickListener(v -> calculateBmr());
    }

    private void calculateBmr() {
        try {
            // Age must be a whole number: "30.5" throws and is reported as invalid by the catch.
            int age = Integer.parseInt(ageInput.getText().toString().trim());
            double height = Double.parseDouble(heightInput.getText().toString().trim());
            double weight = Double.parseDouble(weightInput.getText().toString().trim());

            // Blank fields throw before this check; this one catches zero and negative values.
            if (age <= 0 || height <= 0 || weight <= 0) {
                Toast.makeText(this, "All values must be greater than zero.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Example: a 30-year-old man of 70 kg and 175 cm gives 700 + 1093.75 - 150 + 5 = 1648.75.
            double bmr = 10 * weight + 6.25 * height - 5 * age;
            // Any selection other than exactly "Male" takes the −161 term. Example: a 30-year-old
            // woman of 60 kg and 165 cm gives 600 + 1031.25 − 150 − 161 = 1320.25.
            bmr += genderSpinner.getSelectedItem().toString().equals("Male") ? 5 : -161;

            resultText.setVisibility(View.VISIBLE);
            bmrValueText.setText(String.format("BMR: %.2f kcal/day", bmr));
            bmrValueText.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please fill in all fields with valid numbers.", Toast.LENGTH_SHORT).show();
            // Hides the previous result so it is not read as belonging to the new input.
            resultText.setVisibility(View.GONE);
            bmrValueText.setVisibility(View.GONE);
        }
    }
}
