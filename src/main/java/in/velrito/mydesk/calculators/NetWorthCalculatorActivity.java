package in.velrito.mydesk.calculators;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import in.velrito.mydesk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sums any number of asset and liability fields and shows the net worth, assets less liabilities.
 * Each "add" button appends one more field to its list.
 */
public class NetWorthCalculatorActivity extends AppCompatActivity {

    private LinearLayout assetsContainer, liabilitiesContainer;
    private MaterialButton addAssetButton, addLiabilityButton, calculateButton;
    private TextView resultText;

    /**
     * Every field of each list, in order: the two from the layout, then those added.
     */
    private final List<EditText> assetInputs = new ArrayList<>();
    private final List<EditText> liabilityInputs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_worth_calculator);

        assetsContainer = findViewById(R.id.assetsContainer);
        liabilitiesContainer = findViewById(R.id.liabilitiesContainer);
        addAssetButton = findViewById(R.id.addAssetButton);
        addLiabilityButton = findViewById(R.id.addLiabilityButton);
        calculateButton = findViewById(R.id.calculateButton);
        resultText = findViewById(R.id.resultText);

        assetInputs.add(findViewById(R.id.assetInput1));
        assetInputs.add(findViewById(R.id.assetInput2));
        liabilityInputs.add(findViewById(R.id.liabilityInput1));
        liabilityInputs.add(findViewById(R.id.liabilityInput2));

        addAssetButton.setOnClickListener(v -> addField(assetsContainer, assetInputs, "Asset value"));
        addLiabilityButton.setOnClickListener(v -> addField(liabilitiesContainer, liabilityInputs, "Liability amount"));
        calculateButton.setOnClickListener(v -> calculateNetWorth());
    }

    private void addField(LinearLayout container, List<EditText> inputs, String hint) {
        TextInputEditText input = new TextInputEditText(this);
        input.setHint(hint);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        container.addView(input);
        inputs.add(input);
    }

    private void calculateNetWorth() {
        try {
            double assets = sum(assetInputs);
            double liabilities = sum(liabilityInputs);
            // Example: assets 5000 and 3000 with a liability of 2000 give a net worth of 6000.00.
            resultText.setText(String.format("Total Assets: %.2f\nTotal Liabilities: %.2f\nNet Worth: %.2f",
                    assets, liabilities, assets - liabilities));
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please enter valid numbers.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Blank fields count as 0; other text must parse as a number.
     */
    private double sum(List<EditText> inputs) {
        double total = 0;
        for (EditText input : inputs) {
            String value = input.getText().toString().trim();
            total += value.isEmpty() ? 0 : Double.parseDouble(value);
        }
        return total;
    }
}
