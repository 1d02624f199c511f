/*
 * Robolectric tests for money and measurement calculators. Each test types into fields, picks
 * spinner positions and taps calculate. It first checks the validation outcome, which is an
 * input-layout error, a toast or a result-text message. It then checks a worked result. Most tests
 * end with Screen's copy-and-save checks and a failing-save check.
 */
package in.velrito.mydesk.calculators;

import static in.velrito.mydesk.calculators.Screen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.velrito.mydesk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoneyScreensTest {

    @Test
    public void compoundInterestQuarterlyOverTwoYears() {
        Screen<CompoundInterestActivity> s = new Screen<>(CompoundInterestActivity.class);
        // With both fields empty, one tap reports both errors.
        s.tap(R.id.calculateButton);
        assertEquals("Enter the principal amount", s.error(R.id.principalInputLayout));
        assertEquals("Enter the interest rate", s.error(R.id.rateInputLayout));
        // A zero rate fails the positivity rule.
        s.type(R.id.principalInput, "1000").type(R.id.rateInput, "0").tap(R.id.calculateButton);
        assertEquals("Interest rate must be positive", s.error(R.id.rateInputLayout));
        // "." and "-" fail to parse, which yields the "valid" messages rather than the "enter"
        // ones.
        s.type(R.id.principalInput, ".").type(R.id.rateInput, "-").tap(R.id.calculateButton);
        assertEquals("Enter a valid principal amount", s.error(R.id.principalInputLayout));
        assertEquals("Enter a valid interest rate", s.error(R.id.rateInputLayout));
        // The result fits two years compounded quarterly at 8 %: 1000 × 1.02^8 = 1171.66.
        s.type(R.id.principalInput, "1000").type(R.id.rateInput, "8").select(R.id.timePeriodSpinner, 1).select(R.id.frequencySpinner, 2).tap(R.id.calculateButton);
        // A valid calculation clears the earlier principal error.
        assertNull(s.error(R.id.principalInputLayout));
        assertEquals("Result: Compound Interest = 171.66\nTotal Amount = 1171.66", s.text(R.id.resultText));
    }

    @Test
    public void loanEmiOverOneYear() {
        Screen<LoanEmiActivity> s = new Screen<>(LoanEmiActivity.class);
        s.type(R.id.principalInput, "-5").tap(R.id.calculateButton);
        assertEquals("Loan amount must be positive", s.error(R.id.principalInputLayout));
        s.type(R.id.principalInput, ".").type(R.id.rateInput, "-").tap(R.id.calculateButton);
        assertEquals("Enter a valid loan amount", s.error(R.id.principalInputLayout));
        assertEquals("Enter a valid interest rate", s.error(R.id.rateInputLayout));
        // This is 12 % a year over 12 months, so r = 0.01: 100000 × 0.01 × 1.01^12 / (1.01^12 − 1)
        // = 8884.88.
        s.type(R.id.principalInput, "100000").type(R.id.rateInput, "12").select(R.id.tenureSpinner, 1).tap(R.id.calculateButton);
        assertEquals("Result: EMI = 8884.88", s.text(R.id.resultText));
    }

    @Test
    public void creditCardPayoffInMonthsOrByPayment() {
        Screen<CreditCardPayoffActivity> s = new Screen<>(CreditCardPayoffActivity.class);
        s.type(R.id.balanceInput, "1000").tap(R.id.calculateButton);
        assertEquals("Enter the interest rate", s.error(R.id.rateInputLayout));
        s.type(R.id.rateInput, "18").type(R.id.variableInput, "100").tap(R.id.calculateButton);
        // Monthly rate 0.015 with a 100 payment: −ln(1 − 0.015×1000/100) / ln(1.015) = 10.92
        // months.
        assertEquals("Months to pay off: 10.92", s.text(R.id.resultText));
        s.select(R.id.calculationTypeSpinner, 1).type(R.id.variableInput, "12").tap(R.id.calculateButton);
        // Position 1 switches to payment mode: 15 × 1.015^12 / (1.015^12 − 1) = 91.68 for 12
        // months.
        assertEquals("Required Monthly Payment: 91.68", s.text(R.id.resultText));
        s.type(R.id.balanceInput, ".").tap(R.id.calculateButton);
        // An unparsable balance gives a message in the result text, not a field error.
        assertEquals("Invalid input values for calculation.", s.text(R.id.resultText));
        // No payoff when the payment does not pass the monthly interest (15 on 1000 at 18 %), nor at 0 %.
        s.select(R.id.calculationTypeSpinner, 0).type(R.id.balanceInput, "1000").type(R.id.variableInput, "10")
                .tap(R.id.calculateButton);
        assertEquals("Invalid input values for calculation.", s.text(R.id.resultText));
        s.select(R.id.calculationTypeSpinner, 1).type(R.id.rateInput, "0").type(R.id.variableInput, "12")
                .tap(R.id.calculateButton);
        assertEquals("Invalid input values for calculation.", s.text(R.id.resultText));
    }

    @Test
    public void retirementSavingsBothModesCopyAndSave() throws Exception {
        Screen<RetirementSavingsCalculatorActivity> s = new Screen<>(RetirementSavingsCalculatorActivity.class);
        // The target field stays hidden until monthly-savings mode is chosen.
        assertFalse(s.shown(R.id.targetSumInputLayout));
        s.tap(R.id.calculateButton);
        assertEquals("Please fill out all fields correctly.", toast());
        s.type(R.id.monthlySavingsInput, "100").type(R.id.interestRateInput, "12")
                .type(R.id.currentAgeInput, "31").type(R.id.retirementAgeInput, "31").tap(R.id.calculateButton);
        // Equal ages are rejected, so the span must be at least one year.
        assertEquals("Retirement age must be greater than current age.", toast());
        s.type(R.id.currentAgeInput, "30").tap(R.id.calculateButton);
        // One year of 100 a month at 1 % a month, deposited at each month's start: 100 × 12.6825 ×
        // 1.01 = 1280.93.
        assertEquals("Total Retirement Savings:", s.text(R.id.resultText));
        assertEquals("1280.93", s.text(R.id.resultValueText));
        // The copied and saved text joins the label and the value with a space.
        s.assertCopiedAndSaved("Total Retirement Savings: 1280.93");
        s.assertSaveFails(R.id.downloadButton, "Failed to save file.");
        s.tap(R.id.calculateMonthlySavings);
        assertTrue(s.shown(R.id.targetSumInputLayout));
        s.type(R.id.targetSumInput, "1200").tap(R.id.calculateButton);
        // The reverse calculation: 1200 / (12.6825 × 1.01) = 93.68.
        assertEquals("93.68", s.text(R.id.resultValueText));
        // The required deposit, fed back into the total mode, reaches the target.
        s.type(R.id.interestRateInput, "6").type(R.id.currentAgeInput, "35").type(R.id.retirementAgeInput, "65")
                .type(R.id.targetSumInput, "500000").tap(R.id.calculateButton);
        assertEquals("495.28", s.text(R.id.resultValueText));
        s.tap(R.id.calculateTotalSavings).type(R.id.monthlySavingsInput, "495.28").tap(R.id.calculateButton);
        // The total overshoots 500000 slightly because the deposit was rounded to cents.
        assertEquals("500003.79", s.text(R.id.resultValueText));
    }

    @Test
    public void percentageOfAValue() throws Exception {
        Screen<PercentageCalculatorActivity> s = new Screen<>(PercentageCalculatorActivity.class);
        s.tap(R.id.calculateButton);
        assertEquals("Please fill in all fields with valid numbers.", toast());
        s.type(R.id.valueInput, "200").type(R.id.percentageInput, "0").tap(R.id.calculateButton);
        assertEquals("Values must be greater than zero.", toast());
        s.type(R.id.percentageInput, "15").tap(R.id.calculateButton);
        // 15 % of 200.
        assertEquals("30.00", s.text(R.id.resultValueText));
        // An empty file name in the save dialog is refused with a toast.
        s.tap(R.id.downloadButton).answerDialog("");
        assertEquals("Filename cannot be empty.", toast());
        s.assertCopiedAndSaved("Percentage Value Calculation:\nValue: 200.00\nPercentage: 15.00%\nResult: 30.00");
        s.assertSaveFails(R.id.downloadButton, "Failed to save file.");
    }

    /**
     * Fills a stock row's four inputs, looked up by id inside that row.
     */
    private static void fillRow(View row, String name, String buy, String sell, String quantity) {
        ((TextView) row.findViewById(R.id.stockNameInput)).setText(name);
        ((TextView) row.findViewById(R.id.purchasePriceInput)).setText(buy);
        ((TextView) row.findViewById(R.id.sellPriceInput)).setText(sell);
        ((TextView) row.findViewById(R.id.quantityInput)).setText(quantity);
    }

    @Test
    public void stockProfitOverAddedRows() throws Exception {
        Screen<StockProfitCalculatorActivity> s = new Screen<>(StockProfitCalculatorActivity.class);
        LinearLayout rows = s.activity.findViewById(R.id.stockEntriesContainer);
        // One row exists at start, so adding one makes two.
        s.tap(R.id.addStockButton);
        assertEquals(2, rows.getChildCount());
        fillRow(rows.getChildAt(0), "ABC", "10", "15", "4");
        s.tap(R.id.calculateButton);
        // The untouched second row fails the all-fields check.
        assertEquals("Please fill in all fields for each stock entry.", toast());
        fillRow(rows.getChildAt(1), "", "20", "18", "1.5");
        s.tap(R.id.calculateButton);
        // A fractional quantity is rejected as invalid even though it parses as a number.
        assertEquals("Invalid input detected. Please enter valid numbers.", toast());
        fillRow(rows.getChildAt(1), "", "20", "18", "1");
        s.tap(R.id.calculateButton);
        // (15 − 10) × 4 = 20 and (18 − 20) × 1 = −2, totalling 18; an empty name is shown as
        // "Unnamed Stock".
        String expected = "Stock Profit/Loss Details:\nABC: 20.00\nUnnamed Stock: -2.00\n\nTotal Profit/Loss: 18.00";
        assertEquals(expected, s.text(R.id.resultValueText));
        s.assertCopiedAndSaved(expected);
        s.assertSaveFails(R.id.downloadButton, "Failed to save file.");
    }

    @Test
    public void constructionCostWithAnAddedMaterial() throws Exception {
        Screen<ConstructionCostEstimatorActivity> s = new Screen<>(ConstructionCostEstimatorActivity.class);
        // "1.2.3" does not parse, so a toast is shown rather than a result.
        s.type(R.id.bricksCostInput, "5").type(R.id.bricksQuantityInput, "1.2.3").tap(R.id.calculateButton);
        assertEquals("Please fill out all fields correctly.", toast());
        s.type(R.id.bricksQuantityInput, "100").tap(R.id.addMoreButton);
        // The added material row is child 0 of materialContainer.
        View row = ((LinearLayout) s.activity.findViewById(R.id.materialContainer)).getChildAt(0);
        ((TextView) row.findViewById(R.id.itemNameInput)).setText("Sand");
        ((TextView) row.findViewById(R.id.costInput)).setText("20");
        ((TextView) row.findViewById(R.id.quantityInput)).setText("3");
        s.tap(R.id.calculateButton);
        // 5 × 100 + 20 × 3 = 560; the inputs are echoed with one decimal and the costs with two.
        String expected = "Construction Cost Estimation\n\nBricks: $5.0 × 100.0 = $500.00\nSand: $20.0 × 3.0 = $60.00\n\n"
                + "Total Estimated Cost: $560.00";
        assertEquals(expected, s.text(R.id.costDetailsText));
        s.assertCopiedAndSaved(expected);
        s.assertSaveFails(R.id.downloadButton, "Failed to save file.");
    }

    @Test
    public void squareFootageSavedPrivately() throws Exception {
        Screen<SquareFootageCalculatorActivity> s = new Screen<>(SquareFootageCalculatorActivity.class);
        s.type(R.id.lengthInput, "12").tap(R.id.calculateButton);
        assertEquals("Please enter both length and width", toast());
        // The letter O in "1O" makes the width non-numeric, and the helper buttons stay hidden
        // after the failure.
        s.type(R.id.widthInput, "1O").tap(R.id.calculateButton);
        assertEquals("Invalid input. Please enter numeric values.", toast());
        assertFalse(s.shown(R.id.helperButtonsContainer));
        s.type(R.id.widthInput, "10").tap(R.id.calculateButton);
        assertEquals("Result: 120.00 sq ft", s.text(R.id.resultText));
        // 12 × 10 = 120; this screen saves privately rather than to a chosen folder.
        s.assertCopiedAndSavedPrivately("Result: 120.00 sq ft");
    }

    @Test
    public void hourlyToSalaryBothDirections() throws Exception {
        Screen<HourlyToSalaryConverterActivity> s = new Screen<>(HourlyToSalaryConverterActivity.class);
        s.type(R.id.payRateInput, "25").tap(R.id.calculateButton);
        assertEquals("Please fill all fields", toast());
        s.type(R.id.hoursPerWeekInput, "40").type(R.id.weeksPerYearInput, "52").tap(R.id.calculateButton);
        // 25 × 40 × 52 = 52000.
        assertEquals("Annual Salary: $52000.00", s.text(R.id.resultText));
        // The toggle switches the input to annual salary, as the hint shows, and divides by the
        // same 40 × 52 hours to get 25.00.
        s.tap(R.id.modeToggleButton).type(R.id.payRateInput, "52000").tap(R.id.calculateButton);
        assertEquals("Enter Annual Salary", ((TextView) s.activity.findViewById(R.id.payRateInput)).getHint().toString());
        assertEquals("Hourly Rate: $25.00", s.text(R.id.resultText));
        s.assertCopiedAndSavedPrivately("Hourly Rate: $25.00");
    }
}
