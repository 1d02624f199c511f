/*
 * Rates a typed password as Weak, Moderate or Strong from a point score and lists what it lacks.
 * Each click reads the trimmed input, tests it against character-class regexes, scores it, and
 * fills the result and suggestion views.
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

public class PasswordStrengthCheckerActivity extends AppCompatActivity {

    private TextInputEditText passwordInput;
    private MaterialButton checkStrengthButton;
    private TextView resultText, strengthValueText, suggestionsText, improvementSuggestions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_strength_checker);

        // Bind views
        passwordInput = findViewById(R.id.passwordInput);
        resultText = findViewById(R.id.resultText);
        strengthValueText = findViewById(R.id.strengthValueText);
        suggestionsText = findViewById(R.id.suggestionsText);
        improvementSuggestions = findViewById(R.id.improvementSuggestions);
        checkStrengthButton = findViewById(R.id.checkStrengthButton);

        // Button click listener
        checkStrengthButton.setOnClickListener(view -> checkPasswordStrength());
    }

    private void checkPasswordStrength() {
        // Trimming means leading and trailing spaces do not count toward the length.
        String password = passwordInput.getText().toString().trim();

        if (password.isEmpty()) {
            Toast.makeText(this, "Please enter a password.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Check password strength criteria
        int length = password.length();
        boolean hasUppercase = password.matches(".*[A-Z].*");
        boolean hasLowercase = password.matches(".*[a-z].*");
        boolean hasDigit = password.matches(".*[0-9].*");
        boolean hasSymbol = password.matches(".*[!@#$%^&*()_+\\-=\\[\\]{};':\"\\\\|,.<>\\/?].*");
        // (.)\1 matches any character followed by the same one, such as the "ss" in "Password1".
        // This check only adds a suggestion and never changes the score.
        boolean noRepeatedChars = !password.matches(".*(.)\\1.*");

        // The score tops out at six: two points for length (8+ and 12+) and one per character
        // class. For example, "Password1" is 9 long with upper, lower and digit, giving 1 + 3 = 4,
        // which rates Moderate.
        int score = 0;
        if (length >= 8) score++;
        if (length >= 12) score++;
        if (hasUppercase) score++;
        if (hasLowercase) score++;
        if (hasDigit) score++;
        if (hasSymbol) score++;

        String strength;
        // Scores of 0–2 are Weak, 3–4 Moderate and 5–6 Strong. Strong needs length 8+ with all
        // four classes, or length 12+ with three.
        if (score <= 2) {
            strength = "Weak";
        } else if (score <= 4) {
            strength = "Moderate";
        } else {
            strength = "Strong";
        }

        // Construct suggestions for improvement
        StringBuilder suggestions = new StringBuilder();
        // The suggestion list is empty only with length 8+, all four classes and no repeats, which
        // scores at least 5. So the "no suggestions" text only ever appears alongside a Strong
        // rating.
        if (length < 8) suggestions.append("- Increase password length to at least 8 characters.\n");
        if (!hasUppercase) suggestions.append("- Add uppercase letters.\n");
        if (!hasLowercase) suggestions.append("- Add lowercase letters.\n");
        if (!hasDigit) suggestions.append("- Include numbers.\n");
        if (!hasSymbol) suggestions.append("- Include symbols.\n");
        if (!noRepeatedChars) suggestions.append("- Avoid repeated characters.\n");

        // Update the UI
        resultText.setVisibility(View.VISIBLE);
        strengthValueText.setText("Strength: " + strength);
        strengthValueText.setVisibility(View.VISIBLE);

        suggestionsText.setVisibility(View.VISIBLE);
        improvementSuggestions.setText(suggestions.toString().isEmpty()
                ? "No suggestions! Your password is strong."
                : suggestions.toString());
        improvementSuggestions.setVisibility(View.VISIBLE);
    }
}
