package in.velrito.mydesk.calculators;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import in.velrito.mydesk.R;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;

/**
 * Works out an age in years, months and days as of today, from a date of birth picked in a date
 * picker or typed as YYYY-MM-DD.
 */
public class AgeCalculatorActivity extends AppCompatActivity {

    private TextInputEditText dateOfBirthInput;
    private MaterialButton calculateButton;
    private TextView resultText, ageValueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age_calculator);

        dateOfBirthInput = findViewById(R.id.dateOfBirthInput);
        calculateButton = findViewById(R.id.calculateButton);
        resultText = findViewById(R.id.resultText);
        ageValueText = findViewById(R.id.ageValueText);

        dateOfBirthInput.setOnClickListener(v -> showDatePicker());
        calculateButton.setOnClickListener(v -> calculateAge());
    }

    /**
     * Opens on the typed date when there is one, else on today. The picker's months count from 0.
     */
    private void showDatePicker() {
        LocalDate shown;
        try {
            shown = LocalDate.parse(dateOfBirthInput.getText().toString().trim());
        } catch (DateTimeParseException e) {
            shown = LocalDate.now();
        }
        new DatePickerDialog(this, (picker, year, month, day) ->
                dateOfBirthInput.setText(LocalDate.of(year, month + 1, day).toString()),
                shown.getYear(), shown.getMonthValue() - 1, shown.getDayOfMonth()).show();
    }

    private void calculateAge() {
        LocalDate dateOfBirth;
        try {
            dateOfBirth = LocalDate.parse(dateOfBirthInput.getText().toString().trim());
        } catch (DateTimeParseException e) {
            Toast.makeText(this, "Enter the date of birth as YYYY-MM-DD.", Toast.LENGTH_SHORT).show();
            return;
        }

        LocalDate today = LocalDate.now();
        if (dateOfBirth.isAfter(today)) {
            Toast.makeText(this, "Date of birth cannot be in the future.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Period counts whole years, then whole months, then the days left over.
        Period age = Period.between(dateOfBirth, today);
        resultText.setVisibility(View.VISIBLE);
        ageValueText.setText(String.format("%d years, %d months, %d days", age.getYears(), age.getMonths(), age.getDays()));
        ageValueText.setVisibility(View.VISIBLE);
    }
}
