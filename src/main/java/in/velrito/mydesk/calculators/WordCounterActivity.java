package in.velrito.mydesk.calculators;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import in.velrito.mydesk.R;

/**
 * Counts the words, characters, characters other than whitespace, and sentences of a text.
 */
public class WordCounterActivity extends AppCompatActivity {

    private TextInputLayout textInputLayout;
    private EditText textInput;
    private TextView resultText;
    private Button countButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_counter);

        textInputLayout = findViewById(R.id.textInputLayout);
        textInput = findViewById(R.id.textInput);
        resultText = findViewById(R.id.resultText);
        countButton = findViewById(R.id.countButton);

        countButton.setOnClickListener(v -> countWords());
    }

    private void countWords() {
        String text = textInput.getText().toString();
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            textInputLayout.setError("Please enter some text to count");
            return;
        }
        textInputLayout.setError(null);

        int words = trimmed.split("\\s+").length;
        int characters = text.length();
        int charactersWithoutSpaces = text.replaceAll("\\s", "").length();
        // A sentence is a run of text ending in '.', '!' or '?', or the text left after the last
        // one. "Hi there. How are you?" holds two.
        int sentences = 0;
        for (String sentence : trimmed.split("[.!?]+")) {
            if (!sentence.trim().isEmpty()) {
                sentences++;
            }
        }

        resultText.setText(String.format("Words: %d\nCharacters: %d\nCharacters (no spaces): %d\nSentences: %d",
                words, characters, charactersWithoutSpaces, sentences));
    }
}
