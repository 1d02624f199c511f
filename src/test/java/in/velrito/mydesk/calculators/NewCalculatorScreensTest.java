/*
 * Robolectric tests for the general calculators: interest, tax, averages, net worth, margins, text
 * tools, number words, health figures, mileage and age. Each test types inputs, taps the action
 * button, and checks either a field error or toast for bad input or the formatted result text.
 * Hand-computed expected values pin down each formula.
 */
package in.velrito.mydesk.calculators;

import static in.velrito.mydesk.calculators.Screen.toast;
import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import in.velrito.mydesk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class NewCalculatorScreensTest {

    @Test
    public void simpleInterest() {
        Screen<SimpleInterestActivity> s = new Screen<>(SimpleInterestActivity.class);
        // A zero rate and a missing time are both reported from one tap.
        s.type(R.id.principalInput, "1000").type(R.id.rateInput, "0").tap(R.id.calculateButton);
        assertEquals("Interest rate must be positive", s.error(R.id.rateInputLayout));
        assertEquals("Enter the time in years", s.error(R.id.timeInputLayout));
        s.type(R.id.rateInput, "5").type(R.id.timeInput, "3").tap(R.id.calculateButton);
        // 1000 × 5 % × 3 = 150.
        assertEquals("Result: Simple Interest = 150.00\nTotal Amount = 1150.00", s.text(R.id.resultText));
    }

    @Test
    public void salesTaxAddedOrTakenOut() {
        Screen<SalesTaxCalculatorActivity> s = new Screen<>(SalesTaxCalculatorActivity.class);
        s.type(R.id.amountInput, ".").type(R.id.taxRateInput, ".").tap(R.id.calculateButton);
        assertEquals("Enter a valid number", s.error(R.id.amountInputLayout));
        assertEquals("Enter a valid number", s.error(R.id.taxRateInputLayout));
        // Failed validation leaves the result empty.
        assertEquals("", s.text(R.id.resultText));
        s.type(R.id.amountInput, "100").type(R.id.taxRateInput, "").tap(R.id.calculateButton);
        assertEquals("Enter the tax rate", s.error(R.id.taxRateInputLayout));
        s.type(R.id.taxRateInput, "10").tap(R.id.calculateButton);
        assertEquals("Sales Tax: 10.00\nTotal with Tax: 110.00", s.text(R.id.resultText));
        // Position 1 takes tax out: 110 / 1.10 = 100, leaving 10 as tax.
        s.type(R.id.amountInput, "110").select(R.id.taxTypeSpinner, 1).tap(R.id.calculateButton);
        assertEquals("Sales Tax: 10.00\nAmount before Tax: 100.00", s.text(R.id.resultText));
    }

    @Test
    public void averageOfCommaOrSpaceSeparatedNumbers() {
        Screen<AverageCalculatorActivity> s = new Screen<>(AverageCalculatorActivity.class);
        s.tap(R.id.calculateButton);
        assertEquals("Enter some numbers", s.error(R.id.numbersInputLayout));
        s.type(R.id.numbersInput, "4, x").tap(R.id.calculateButton);
        // The error names the first token that fails to parse.
        assertEquals("Not a number: x", s.error(R.id.numbersInputLayout));
        // Commas and spaces both separate entries: (4 + 8 + 12) / 3 = 8.
        s.type(R.id.numbersInput, "4, 8 12").tap(R.id.calculateButton);
        assertEquals("Count: 3\nSum: 24.00\nAverage: 8.00", s.text(R.id.resultText));
    }

    @Test
    public void netWorthWithAnAddedLiability() {
        Screen<NetWorthCalculatorActivity> s = new Screen<>(NetWorthCalculatorActivity.class);
        s.type(R.id.assetInput1, "5.5.5").tap(R.id.calculateButton);
        assertEquals("Please enter valid numbers.", toast());
        s.type(R.id.assetInput1, "5000").type(R.id.assetInput2, "3000").type(R.id.liabilityInput1, "500")
                .tap(R.id.addLiabilityButton);
        LinearLayout liabilities = s.activity.findViewById(R.id.liabilitiesContainer);
        // The third child is the liability field just added.
        assertEquals(3, liabilities.getChildCount());
        ((EditText) liabilities.getChildAt(2)).setText("2000");
        s.tap(R.id.calculateButton);
        // Assets 5000 + 3000; liabilities 500 + 2000; net 8000 − 2500.
        assertEquals("Total Assets: 8000.00\nTotal Liabilities: 2500.00\nNet Worth: 5500.00", s.text(R.id.resultText));
    }

    @Test
    public void profitMargins() {
        Screen<ProfitMarginCalculatorActivity> s = new Screen<>(ProfitMarginCalculatorActivity.class);
        s.type(R.id.revenueInput, "0").type(R.id.cogsInput, "400").type(R.id.operatingExpensesInput, "300")
                .tap(R.id.calculateButton);
        // The empty other-expenses field is caught before the zero revenue.
        assertEquals("Please fill in all fields with valid numbers.", toast());
        s.type(R.id.otherExpensesInput, "100").tap(R.id.calculateButton);
        assertEquals("Revenue must be greater than zero.", toast());
        s.type(R.id.revenueInput, "1000").tap(R.id.calculateButton);
        // Gross (1000 − 400) / 1000, operating after a further 300, and net after another 100.
        assertEquals("Gross Profit Margin: 60.00%", s.text(R.id.grossProfitMargin));
        assertEquals("Operating Profit Margin: 30.00%", s.text(R.id.operatingProfitMargin));
        assertEquals("Net Profit Margin: 20.00%", s.text(R.id.netProfitMargin));
    }

    @Test
    public void reverseTextThreeWays() {
        Screen<ReverseTextActivity> s = new Screen<>(ReverseTextActivity.class);
        s.tap(R.id.convertButton);
        assertEquals("Please enter some text to reverse", s.error(R.id.textInputLayout));
        s.type(R.id.textInput, "Hello big  world").tap(R.id.convertButton);
        // Reversing characters keeps the double space.
        assertEquals("dlrow  gib olleH", s.text(R.id.resultText));
        s.select(R.id.reverseTypeSpinner, 1).tap(R.id.convertButton);
        // Position 1 reverses the word order and position 2 reverses each word; in both the double
        // space becomes one.
        assertEquals("world big Hello", s.text(R.id.resultText));
        s.select(R.id.reverseTypeSpinner, 2).tap(R.id.convertButton);
        assertEquals("olleH gib dlrow", s.text(R.id.resultText));
    }

    @Test
    public void wordCounter() {
        Screen<WordCounterActivity> s = new Screen<>(WordCounterActivity.class);
        // Whitespace alone counts as empty.
        s.type(R.id.textInput, "   ").tap(R.id.countButton);
        assertEquals("Please enter some text to count", s.error(R.id.textInputLayout));
        s.type(R.id.textInput, "Hi there. How are you?").tap(R.id.countButton);
        // 22 characters less 4 spaces gives 18; "." and "?" end the two sentences.
        assertEquals("Words: 5\nCharacters: 22\nCharacters (no spaces): 18\nSentences: 2", s.text(R.id.resultText));
    }

    @Test
    public void numbersToWords() {
        Screen<NumbersToTextGeneratorActivity> s = new Screen<>(NumbersToTextGeneratorActivity.class);
        s.type(R.id.numberInput, "1.5").tap(R.id.convertButton);
        // Fractions are refused before any conversion.
        assertEquals("Enter a whole number", s.error(R.id.numberInputLayout));
        s.type(R.id.numberInput, "1205").tap(R.id.convertButton);
        assertEquals("one thousand two hundred five", s.text(R.id.resultText));
        s.type(R.id.numberInput, "0").tap(R.id.convertButton);
        assertEquals("zero", s.text(R.id.resultText));
        s.type(R.id.numberInput, "-3000042").tap(R.id.convertButton);
        // The empty thousands group of 3,000,042 is skipped; forty-two takes a hyphen and a
        // negative number takes "minus".
        assertEquals("minus three million forty-two", s.text(R.id.resultText));
    }

    @Test
    public void bmiValueAndCategory() {
        Screen<BMICalculatorActivity> s = new Screen<>(BMICalculatorActivity.class);
        s.type(R.id.heightInput, "175").tap(R.id.calculateButton);
        assertEquals("Please fill in all fields with valid numbers.", toast());
        s.type(R.id.weightInput, "70").tap(R.id.calculateButton);
        // 70 / 1.75² = 22.86, shown with one decimal.
        assertEquals("BMI: 22.9", s.text(R.id.bmiValueText));
        assertEquals("Category: Normal", s.text(R.id.bmiCategoryText));
        s.type(R.id.weightInput, "95").tap(R.id.calculateButton);
        // 95 / 1.75² ≈ 31.0, which falls in Obese.
        assertEquals("Category: Obese", s.text(R.id.bmiCategoryText));
    }

    @Test
    public void bmrForAManAndAWoman() {
        Screen<BMRCalculatorActivity> s = new Screen<>(BMRCalculatorActivity.class);
        s.type(R.id.ageInput, "30").type(R.id.heightInput, "175").type(R.id.weightInput, "0").tap(R.id.calculateButton);
        // A zero weight fails the greater-than-zero rule.
        assertEquals("All values must be greater than zero.", toast());
        s.type(R.id.weightInput, "70").tap(R.id.calculateButton);
        // 10 × 70 + 6.25 × 175 − 5 × 30 + 5 = 1648.75; position 1 uses −161 in place of +5, giving
        // 1482.75.
        assertEquals("BMR: 1648.75 kcal/day", s.text(R.id.bmrValueText));
        s.select(R.id.genderSpinner, 1).tap(R.id.calculateButton);
        assertEquals("BMR: 1482.75 kcal/day", s.text(R.id.bmrValueText));
    }

    @Test
    public void mileage() {
        Screen<MileageCalculatorActivity> s = new Screen<>(MileageCalculatorActivity.class);
        s.type(R.id.distanceInput, "450").type(R.id.fuelInput, "0").tap(R.id.calculateButton);
        assertEquals("Values must be greater than zero.", toast());
        s.type(R.id.fuelInput, "30").tap(R.id.calculateButton);
        // 450 / 30 = 15.
        assertEquals("Mileage: 15.00 km/L", s.text(R.id.mileageValueText));
    }

    @Test
    public void ageFromATypedOrPickedDate() {
        Screen<AgeCalculatorActivity> s = new Screen<>(AgeCalculatorActivity.class);
        s.type(R.id.dateOfBirthInput, "15/01/1990").tap(R.id.calculateButton);
        // Day-first dates are refused; input must be ISO YYYY-MM-DD.
        assertEquals("Enter the date of birth as YYYY-MM-DD.", toast());
        // Tomorrow's date is refused as a future date.
        s.type(R.id.dateOfBirthInput, LocalDate.now().plusDays(1).toString()).tap(R.id.calculateButton);
        assertEquals("Date of birth cannot be in the future.", toast());
        // Working back from today fixes the expected age at 30 years, 2 months and 5 days,
        // whatever the run date.
        LocalDate born = LocalDate.now().minusYears(30).minusMonths(2).minusDays(5);
        // Tapping the date field opens a DatePickerDialog.
        s.tap(R.id.dateOfBirthInput);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence the −1.
        picker.updateDate(born.getYear(), born.getMonthValue() - 1, born.getDayOfMonth());
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Screen.idle();
        // The picked date is written back in ISO form.
        assertEquals(born.toString(), s.text(R.id.dateOfBirthInput));
        s.tap(R.id.calculateButton);
        assertEquals("30 years, 2 months, 5 days", s.text(R.id.ageValueText));
    }
}
