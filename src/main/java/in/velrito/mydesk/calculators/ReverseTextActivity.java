/*
 * Reverses the trimmed text in one of three ways chosen from a spinner when the button is pressed,
 * and shows the result below. reverseText checks for empty input, splits the text on whitespace
 * runs, then uses the spinner position to pick whole-string, word-order or per-word reversal.
 */
package in.velrito.mydesk.calculators;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import in.velrito.mydesk.R;

/**
 * Reverses the entered text: its characters, its word order, or the letters of each word.
 */
public class ReverseTextActivity extends AppCompatActivity {

    private TextInputLayout textInputLayout;
    private EditText textInput;
    private Spinner reverseTypeSpinner;
    private TextView resultText;
    private Button convertButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reverse_text);

        textInputLayout = findViewById(R.id.textInputLayout);
        textInput = findViewById(R.id.textInput);
        reverseTypeSpinner = findViewById(R.id.reverseTypeSpinner);
        resultText = findViewById(R.id.resultText);
        convertButton = findViewById(R.id.convertButton);

        // The order of these labels sets the spinner positions that the switch in reverseText
        // matches: 0, 1, then anything else.
        String[] reverseTypes = {"Reverse Characters", "Reverse Word Order", "Reverse Each Word"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, reverseTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reverseTypeSpinner.setAdapter(adapter);

        convertButton.setOnClickListener(v -> reverseText());
    }

    private void reverseText() {
        // Trimming means text made only of spaces counts as empty and gets the error.
        String inputText = textInput.getText().toString().trim();
        if (inputText.isEmpty()) {
            textInputLayout.setError("Please enter some text to reverse");
            return;
        }
        // Clears an error left by an earlier empty attempt.
        textInputLayout.setError(null);

        // "Hello big world" gives "dlrow gib olleH", "world big Hello" and "olleH gib dlrow".
        String[] words = inputText.split("\\s+");
        StringBuilder reversed = new StringBuilder();
        switch (reverseTypeSpinner.getSelectedItemPosition()) {
            case 0:
                // Reverses the trimmed string as it is, so inner runs of spaces and line breaks
                // are kept; the two word modes collapse each run into one space.
                reversed.append(inputText).reverse();
                break;
            case 1:
                for (int i = words.length - 1; i >= 0; i--) {
                    // A space follows every word except the last one appended, the one at index 0,
                    // so no trailing space is left.
                    reversed.append(words[i]).append(i > 0 ? " " : "");
                }
                break;
            // Covers position 2 and any other position, so an unexpected position reverses each
            // word.
            default:
                for (int i = 0; i < words.length; i++) {
                    reversed.append(new StringBuilder(words[i]).reverse()).append(i < words.length - 1 ? " " : "");
                }
                break;
        }
        resultText.setText(reversed.toString());
    }
}
