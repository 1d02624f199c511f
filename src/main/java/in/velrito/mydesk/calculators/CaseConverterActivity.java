/*
 * Converts typed text into one of nine letter-case or word-joining styles chosen in a spinner, and
 * lets the user copy the output. The spinner listener records the chosen label in
 * selectedCaseType. The convert button trims the input and passes it through a switch on that
 * label to one helper. The result TextView both shows the output and is what the copy button
 * reads.
 */
package in.velrito.mydesk.calculators;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import in.velrito.mydesk.R;

public class CaseConverterActivity extends AppCompatActivity {

    private TextInputLayout textInputLayout;
    private EditText textInput;
    private Spinner caseTypeSpinner;
    private TextView resultText;
    private Button convertButton;
    private ImageButton copyButton; // Declare the copyButton
    /**
     * Label of the current spinner choice. The switch in convertText compares it with the same
     * strings listed in setupCaseTypeSpinner.
     */
    private String selectedCaseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_converter);

        // Initialize UI components
        textInputLayout = findViewById(R.id.textInputLayout);
        textInput = findViewById(R.id.textInput);
        caseTypeSpinner = findViewById(R.id.caseTypeSpinner);
        resultText = findViewById(R.id.resultText);
        convertButton = findViewById(R.id.convertButton);
        copyButton = findViewById(R.id.copyButton); // Initialize the copyButton

        // Set up the spinner with case types
        setupCaseTypeSpinner();

        // Set up the button click listener
        convertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convertText();
            }
        });

        // Set up the copy button click listener
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard();
            }
        });
    }

    /**
     * The adapter and the listener share the caseTypes array, so a position from the spinner
     * indexes straight into it.
     */
    private void setupCaseTypeSpinner() {
        String[] caseTypes = {
                "Toggle Case", "Sentence Case",
                "Lower Case", "Upper Case", "Capitalize Word",
                "Camel Case", "Snake Case", "Kebab Case",
                "Pascal Case"
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, caseTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        caseTypeSpinner.setAdapter(adapter);

        caseTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCaseType = caseTypes[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });
    }

    private void convertText() {
        String inputText = textInput.getText().toString().trim();
        // An empty or whitespace-only input shows an inline error and stops. Valid input clears
        // any earlier error.
        if (inputText.isEmpty()) {
            textInputLayout.setError("Please enter some text to convert");
            return;
        } else {
            textInputLayout.setError(null);
        }

        // Stays empty if the label matches no case in the switch.
        String convertedText = "";

        switch (selectedCaseType) {
            case "Toggle Case":
                convertedText = toggleCase(inputText);
                break;
            case "Sentence Case":
                convertedText = sentenceCase(inputText);
                break;
            case "Lower Case":
                convertedText = inputText.toLowerCase();
                break;
            case "Upper Case":
                convertedText = inputText.toUpperCase();
                break;
            case "Capitalize Word":
                convertedText = capitalizeWords(inputText);
                break;
            case "Camel Case":
                convertedText = camelCase(inputText);
                break;
            case "Snake Case":
                convertedText = snakeCase(inputText);
                break;
            case "Kebab Case":
                convertedText = kebabCase(inputText);
                break;
            case "Pascal Case":
                convertedText = pascalCase(inputText);
                break;
        }

        resultText.setText(convertedText);
        resultText.setVisibility(View.VISIBLE); // Ensure the result text view is visible when there's output
        copyButton.setVisibility(View.VISIBLE); // Show the copy button when there's output
    }

    /**
     * Copies exactly what the result view shows. Empty text, or the exact text "Result: ", counts
     * as having no result.
     */
    private void copyToClipboard() {
        String resultToCopy = resultText.getText().toString();
        if (resultToCopy.isEmpty() || resultToCopy.equals("Result: ")) {
            Toast.makeText(this, "No result to copy", Toast.LENGTH_SHORT).show();
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Converted Text", resultToCopy);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(this, "Text copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    /**
     * Flips each character. Upper case becomes lower; everything else goes through toUpperCase, so
     * digits and punctuation are unchanged. Example: "Hello 1" gives "hELLO 1".
     */
    private String toggleCase(String text) {
        StringBuilder toggled = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Character.isUpperCase(c)) {
                toggled.append(Character.toLowerCase(c));
            } else {
                toggled.append(Character.toUpperCase(c));
            }
        }
        return toggled.toString();
    }

    /**
     * Upper-cases only the first character and lower-cases the rest, so "hELLO wORLD" gives "Hello
     * world".
     */
    private String sentenceCase(String text) {
        if (text.length() == 0) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }

    /**
     * Splitting on runs of whitespace collapses the spacing to single spaces, and trim drops the
     * space added after the last word. Example: "hello   big WORLD" gives "Hello Big World".
     */
    private String capitalizeWords(String text) {
        String[] words = text.split("\\s+");
        StringBuilder capitalized = new StringBuilder();
        for (String word : words) {
            if (word.length() > 0) {
                capitalized.append(Character.toUpperCase(word.charAt(0)))
                        .append(word.substring(1).toLowerCase())
                        .append(" ");
            }
        }
        return capitalized.toString().trim();
    }

    /**
     * Lower-cases the first word whole and gives each later word a capital first letter, so "Hello
     * big World" gives "helloBigWorld". convertText passes trimmed, non-empty text, so every split
     * word has at least one character.
     */
    private String camelCase(String text) {
        String[] words = text.split("\\s+");
        StringBuilder camelCased = new StringBuilder(words[0].toLowerCase());
        for (int i = 1; i < words.length; i++) {
            camelCased.append(Character.toUpperCase(words[i].charAt(0)))
                    .append(words[i].substring(1).toLowerCase());
        }
        return camelCased.toString();
    }

    /**
     * Each run of whitespace becomes one underscore, so "Hello  Big World" gives
     * "hello_big_world".
     */
    private String snakeCase(String text) {
        return text.trim().toLowerCase().replaceAll("\\s+", "_");
    }

    /**
     * Same as snakeCase but joins with hyphens, so "Hello  Big World" gives "hello-big-world".
     */
    private String kebabCase(String text) {
        return text.trim().toLowerCase().replaceAll("\\s+", "-");
    }

    /**
     * Like camelCase, but every word, the first one included, starts with a capital: "hello big
     * world" gives "HelloBigWorld".
     */
    private String pascalCase(String text) {
        String[] words = text.split("\\s+");
        StringBuilder pascalCased = new StringBuilder();
        for (String word : words) {
            pascalCased.append(Character.toUpperCase(word.charAt(0)))
                    .append(word.substring(1).toLowerCase());
        }
        return pascalCased.toString();
    }
}
