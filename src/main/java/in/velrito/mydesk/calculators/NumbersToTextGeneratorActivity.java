/*
 * Parses the input as a long and writes it in English words, with "minus" before negatives. The
 * digits are split into groups of three, each group is worded by belowThousand and followed by its
 * scale name, and zero groups are skipped.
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
 * Writes a whole number out in English words: 1205 becomes "one thousand two hundred five".
 */
public class NumbersToTextGeneratorActivity extends AppCompatActivity {

    /**
     * Indices 0 to 19 cover every value below twenty, whose names follow no pattern.
     */
    private static final String[] ONES = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight",
            "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen",
            "nineteen"};
    /**
     * The first two entries are never read, since values under twenty go to ONES.
     */
    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty",
            "ninety"};
    /**
     * The index is the group's position from the right; seven entries cover the nineteen digits a
     * long can have.
     */
    private static final String[] SCALES = {"", " thousand", " million", " billion", " trillion", " quadrillion",
            " quintillion"};

    private TextInputLayout numberInputLayout;
    private EditText numberInput;
    private TextView resultText;
    private Button convertButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numbers_to_text_generator);

        numberInputLayout = findViewById(R.id.numberInputLayout);
        numberInput = findViewById(R.id.numberInput);
        resultText = findViewById(R.id.resultText);
        convertButton = findViewById(R.id.convertButton);

        convertButton.setOnClickListener(v -> convertNumber());
    }

    private void convertNumber() {
        String inputText = numberInput.getText().toString().trim();
        long number;
        try {
            number = Long.parseLong(inputText);
        } catch (NumberFormatException e) {
            // Decimals, values beyond the long range and empty text all fail to parse; only the
            // empty case gets its own message.
            numberInputLayout.setError(inputText.isEmpty() ? "Enter a number" : "Enter a whole number");
            return;
        }
        numberInputLayout.setError(null);
        resultText.setText(toWords(number));
    }

    /**
     * Works on the decimal digits in groups of three from the right, so even Long.MIN_VALUE, whose
     * magnitude no long holds, is written out.
     */
    private static String toWords(long number) {
        if (number == 0) {
            return ONES[0];
        }
        // The sign is dropped here and put back as "minus" at the end.
        String digits = Long.toString(number).replace("-", "");
        StringBuilder words = new StringBuilder();
        // Rounds the group count up: 4 digits give (4 + 2) / 3 = 2 groups.
        int groups = (digits.length() + 2) / 3;
        for (int group = groups - 1; group >= 0; group--) {
            // For "1205", group 1 takes substring(0, 1) = "1" and group 0 takes "205"; only the
            // leftmost group may be shorter than three.
            int end = digits.length() - group * 3;
            int value = Integer.parseInt(digits.substring(Math.max(0, end - 3), end));
            // Zero groups are skipped, so 1000005 reads "one million five" with no thousand.
            if (value > 0) {
                words.append(words.length() > 0 ? " " : "").append(belowThousand(value)).append(SCALES[group]);
            }
        }
        return (number < 0 ? "minus " : "") + words;
    }

    private static String belowThousand(int value) {
        StringBuilder words = new StringBuilder();
        if (value >= 100) {
            words.append(ONES[value / 100]).append(" hundred");
            value %= 100;
        }
        if (value > 0) {
            words.append(words.length() > 0 ? " " : "");
            if (value < 20) {
                words.append(ONES[value]);
            } else {
                // Example: 42 gives "forty-two", while 40 gives just "forty".
                words.append(TENS[value / 10]).append(value % 10 > 0 ? "-" + ONES[value % 10] : "");
            }
        }
        return words.toString();
    }
}
