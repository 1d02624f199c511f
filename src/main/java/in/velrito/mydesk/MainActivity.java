/*
 * Builds the home screen, which has a toolbar, a navigation drawer and a vertical list of tool
 * groups. onCreate sets up the toolbar, then builds a map from group name to category list and
 * hands it to CategoryAdapter, then wires the drawer toggle and the drawer's item listener. Each
 * category's activity class is looked up by its fully qualified name when the map is built, so a
 * tap on a card can start that activity directly. Drawer items either start intents for other apps
 * or open InformationActivity with a page address and a title. Back closes an open drawer before
 * it leaves the screen.
 */
package in.velrito.mydesk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import in.velrito.AdapterGridShopCategory;
import in.velrito.mydesk.calculators.CategoryAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own drawer item listener, so drawer selections arrive in
 * onNavigationItemSelected below.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    Toolbar toolbar;
    private View parent_view;
    private RecyclerView recyclerView;
    private AdapterGridShopCategory mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        parent_view = findViewById(R.id.parent_view);
        // initToolbar runs before the toggle is built because it assigns the toolbar field that
        // the ActionBarDrawerToggle constructor receives.
        initToolbar();
        initComponent();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState sets the toggle's icon to match whether the drawer is currently open or
        // closed.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.logo);
        setSupportActionBar(toolbar);
        // setSupportActionBar must come first, because getSupportActionBar returns the action bar
        // only after a toolbar has been installed.
        getSupportActionBar().setTitle("MyDesk");
        setSystemBarColor(this);
    }

    private void initComponent() {

        Map<String, List<ShopCategory>> shoppingCategoriesByGroup = getShoppingCategoriesByGroup(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        CategoryAdapter categoryAdapter = new CategoryAdapter(this, shoppingCategoriesByGroup);
        recyclerView.setAdapter(categoryAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onBackPressed() {
        // A back press while the drawer is open only closes the drawer and is consumed. A second
        // press, with the drawer shut, reaches the default handling, which finishes the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cart_setting, menu);
        // Returning true makes the inflated menu show in the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home id finishes this screen, and any other option only shows its title in a short
        // toast. Both paths still fall through to the superclass handler, whose result is
        // returned.
        if (id == android.R.id.home) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch starts one intent built from string resources. After any branch, and also
        // for an id that no branch matches, the drawer is closed and true marks the item as
        // handled.
        if (id == R.id.about_us) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // ACTION_VIEW with a parsed URI lets the system choose an app that can show that
            // address.
            intent.setData(Uri.parse(getString(R.string.developer_url)));
            startActivity(intent);
        } else if (id == R.id.nav_share) {
            // ACTION_SEND with type text/plain, wrapped in a chooser titled "Share with", asks the
            // user to pick a sharing app every time, even when a default app is set.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_text));
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share with"));
        } else if (id == R.id.nav_send) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.app_playstore_url)));
            startActivity(intent);
        } else if (id == R.id.nav_feedback) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with the resource as its data limits the targets to apps that handle
            // that URI's scheme, and EXTRA_SUBJECT fills in the subject.
            intent.setData(Uri.parse(getString(R.string.developer_email)));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_text));
            startActivity(Intent.createChooser(intent, "Send feedback"));
        } else if (id == R.id.terms_of_use) {
            // InformationActivity loads the URL passed under "level" and shows "value" as its title.
            Intent intent = new Intent(MainActivity.this, InformationActivity.class);
            intent.putExtra("level", getString(R.string.app_tac_link));
            intent.putExtra("value", item.getTitle().toString());
            startActivity(intent);
        }  else if (id == R.id.privacy_policy) {
            // This is the same launch as terms of use, but it passes the privacy policy address
            // under "level".
            Intent intent = new Intent(MainActivity.this, InformationActivity.class);
            intent.putExtra("level", getString(R.string.app_privacy_policy_url));
            intent.putExtra("value", item.getTitle().toString());
            startActivity(intent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Builds the fixed catalogue of tools as six groups, each a list filled in display order: 9
     * financial, 6 text, 6 health, 15 utility, 3 network and 3 estimation, for 42 categories.
     * LinkedHashMap keeps insertion order, so the keys are iterated as Financial, Text, Health,
     * Utility, Network, then Estimation Tools. Every call builds a new map and new category
     * objects, and it loads every drawable again.
     */
    public static Map<String, List<ShopCategory>> getShoppingCategoriesByGroup(Context context) {
        Map<String, List<ShopCategory>> map = new LinkedHashMap<>();

        // Financial Tools
        List<ShopCategory> financialTools = new ArrayList<>();
        // Each call passes a drawable id, the visible title and a fully qualified activity class
        // name. The name must match an existing class exactly, or the card ends up with no target.
        addShopCategory(financialTools, R.drawable.category_simple_interest_calculator, "Simple Interest Calculator",
                "in.velrito.mydesk.calculators.SimpleInterestActivity", context);
        addShopCategory(financialTools, R.drawable.category_compound_interest_calculator, "Compound Interest Calculator",
                "in.velrito.mydesk.calculators.CompoundInterestActivity", context);
        addShopCategory(financialTools, R.drawable.category_loan_emi_calculator, "Loan EMI Amount Calculator",
                "in.velrito.mydesk.calculators.LoanEmiActivity", context);
        addShopCategory(financialTools, R.drawable.category_credit_card_payoff_calculator, "Credit Card Payoff Calculator",
                "in.velrito.mydesk.calculators.CreditCardPayoffActivity", context);
        addShopCategory(financialTools, R.drawable.category_sales_tax_calculator, "Sales Tax Calculator",
                "in.velrito.mydesk.calculators.SalesTaxCalculatorActivity", context);
        addShopCategory(financialTools, R.drawable.category_average_calculator, "Average Calculator",
                "in.velrito.mydesk.calculators.AverageCalculatorActivity", context);
        addShopCategory(financialTools, R.drawable.category_networth_calculator, "Net Worth Calculator",
                "in.velrito.mydesk.calculators.NetWorthCalculatorActivity", context);
        addShopCategory(financialTools, R.drawable.category_retirement_savings_calculator, "Retirement Savings Calculator",
                "in.velrito.mydesk.calculators.RetirementSavingsCalculatorActivity", context);
        addShopCategory(financialTools, R.drawable.category_profit_margin_calculator, "Profit Margin Calculator",
                "in.velrito.mydesk.calculators.ProfitMarginCalculatorActivity", context);
        // The key is the group's name in the returned map. If a list were put under a key that
        // already exists, it would replace the earlier list, and the key would keep its first
        // position.
        map.put("Financial Tools", financialTools);

        // Text Tools
        List<ShopCategory> textTools = new ArrayList<>();
        addShopCategory(textTools, R.drawable.category_case_convertor, "Case Converter",
                "in.velrito.mydesk.calculators.CaseConverterActivity", context);
        addShopCategory(textTools, R.drawable.category_reverse_text, "Reverse Text",
                "in.velrito.mydesk.calculators.ReverseTextActivity", context);
        addShopCategory(textTools, R.drawable.category_word_counter, "Word Counter",
                "in.velrito.mydesk.calculators.WordCounterActivity", context);
        addShopCategory(textTools, R.drawable.category_duplicate_finder, "Duplicate Finder",
                "in.velrito.mydesk.calculators.DuplicateFinderActivity", context);
        addShopCategory(textTools, R.drawable.category_random_number_generator, "Random Number Generator",
                "in.velrito.mydesk.calculators.RandomNumberGeneratorActivity", context);
        addShopCategory(textTools, R.drawable.category_numbers_to_text, "Numbers to Text Converter",
                "in.velrito.mydesk.calculators.NumbersToTextGeneratorActivity", context);
        map.put("Text Tools", textTools);

        // Health Tools
        List<ShopCategory> healthTools = new ArrayList<>();
        addShopCategory(healthTools, R.drawable.category_bmi_calculator, "BMI Calculator",
                "in.velrito.mydesk.calculators.BMICalculatorActivity", context);
        addShopCategory(healthTools, R.drawable.category_bmr_calculator, "BMR Calculator",
                "in.velrito.mydesk.calculators.BMRCalculatorActivity", context);
        addShopCategory(healthTools, R.drawable.category_calorie_calculator, "Calorie Calculator",
                "in.velrito.mydesk.calculators.CalorieCalculatorActivity", context);
        addShopCategory(healthTools, R.drawable.category_metabolic_age_calculator, "Metabolic Age Calculator",
                "in.velrito.mydesk.calculators.MetabolicAgeCalculatorActivity", context);
        addShopCategory(healthTools, R.drawable.category_cholesterol_ratio_calculator, "Cholesterol Ratio Calculator",
                "in.velrito.mydesk.calculators.CholesterolRatioCalculatorActivity", context);
        addShopCategory(healthTools, R.drawable.category_respiratory_rate_tracker, "Respiratory Rate Tracker",
                "in.velrito.mydesk.calculators.RespiratoryRateTrackerActivity", context);
        map.put("Health Tools", healthTools);

        // Utility Tools Category
        List<ShopCategory> utilityTools = new ArrayList<>();
        addShopCategory(utilityTools, R.drawable.category_mileage_calculator, "Mileage Calculator",
                "in.velrito.mydesk.calculators.MileageCalculatorActivity", context);
        addShopCategory(utilityTools, R.drawable.category_password_generator, "Password Generator",
                "in.velrito.mydesk.calculators.PasswordGeneratorActivity", context);
        addShopCategory(utilityTools, R.drawable.category_password_strength_checker, "Password Strength Checker",
                "in.velrito.mydesk.calculators.PasswordStrengthCheckerActivity", context);
        addShopCategory(utilityTools, R.drawable.category_age_calculator, "Age Calculator",
                "in.velrito.mydesk.calculators.AgeCalculatorActivity", context);
        addShopCategory(utilityTools, R.drawable.category_percentage_calculator, "Percentage Calculator",
                "in.velrito.mydesk.calculators.PercentageCalculatorActivity", context);
        addShopCategory(utilityTools, R.drawable.category_stock_profit_calculator, "Stock Profit Calculator",
                "in.velrito.mydesk.calculators.StockProfitCalculatorActivity", context);
        addShopCategory(utilityTools, R.drawable.category_torch, "Torch",
                "in.velrito.mydesk.calculators.TorchActivity", context);
        addShopCategory(utilityTools, R.drawable.category_compass, "Compass",
                "in.velrito.mydesk.calculators.CompassActivity", context);
        addShopCategory(utilityTools, R.drawable.category_qr_scanner, "QR Scanner",
                "in.velrito.mydesk.calculators.QrScannerActivity", context);
        addShopCategory(utilityTools, R.drawable.category_qr_generator, "QR Generator",
                "in.velrito.mydesk.calculators.QrGeneratorActivity", context);
        addShopCategory(utilityTools, R.drawable.category_sound_meter, "Sound Meter",
                "in.velrito.mydesk.calculators.SoundMeterActivity", context);
        addShopCategory(utilityTools, R.drawable.category_speedometer, "Speedometer",
                "in.velrito.mydesk.calculators.SpeedometerActivity", context);
        addShopCategory(utilityTools, R.drawable.category_barometer, "Barometer",
                "in.velrito.mydesk.calculators.BarometerActivity", context);
        addShopCategory(utilityTools, R.drawable.category_altimeter, "Altimeter",
                "in.velrito.mydesk.calculators.AltimeterActivity", context);
        addShopCategory(utilityTools, R.drawable.category_thermometer, "Thermometer",
                "in.velrito.mydesk.calculators.ThermometerActivity", context);
        map.put("Utility Tools", utilityTools);

        // Networking Tools Category
        List<ShopCategory> networkTools = new ArrayList<>();
        addShopCategory(networkTools, R.drawable.category_what_is_my_ip, "What Is My IP",
                "in.velrito.mydesk.calculators.WhatIsMyIPActivity", context);
        addShopCategory(networkTools, R.drawable.category_ip_address_location_finder, "IP Address Location Finder",
                "in.velrito.mydesk.calculators.IPAddressLocationFinderActivity", context);
        addShopCategory(networkTools, R.drawable.category_domain_to_ip, "Domain To IP",
                "in.velrito.mydesk.calculators.DomainToIPActivity", context);
        map.put("Network Tools", networkTools);

        // Estimation Tools
        List<ShopCategory> estimationTools = new ArrayList<>();
        addShopCategory(estimationTools, R.drawable.category_construction_cost_estimator, "Construction Cost Estimator",
                "in.velrito.mydesk.calculators.ConstructionCostEstimatorActivity", context);
        addShopCategory(estimationTools, R.drawable.category_square_foot, "SquareFootage Calculator",
                "in.velrito.mydesk.calculators.SquareFootageCalculatorActivity", context);
        addShopCategory(estimationTools, R.drawable.category_hourly_annualy_salary, "Hourly To Salary Converter",
                "in.velrito.mydesk.calculators.HourlyToSalaryConverterActivity", context);
        map.put("Estimation Tools", estimationTools);

        return map;
    }

    /**
     * Creates one category, looks up its activity class by name, loads its drawable and appends it
     * to the given list. If the class name is not found, the exception is only printed and the
     * category is still added, with no target class assigned.
     */
    private static void addShopCategory(List<ShopCategory> shopCategories, int image, String title, String targetActivityName, Context context) {
        ShopCategory shopCategory = new ShopCategory();
        shopCategory.image = image;
        shopCategory.title = title;
        try {
            // Class.forName with a single argument also initializes the class it finds, which runs
            // its static initializers at this point instead of at the first tap.
            Class<?> targetActivity = Class.forName(targetActivityName);
            shopCategory.targetActivity = targetActivity;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // The drawable is loaded once here through AppCompatResources, which handles vector
        // drawables for compatibility, so binding a card only sets a drawable that already exists.
        shopCategory.imageDrw = AppCompatResources.getDrawable(context, shopCategory.image);
        shopCategories.add(shopCategory);
    }

    /**
     * Converts density-independent pixels to whole pixels using the display density. For example,
     * 16 dp at density 2.0 is 32.0, which becomes 32, and 3 dp at density 1.5 is 4.5, which
     * Math.round turns into 5 because halves round up.
     */
    public static int dpToPx(Context c, int dp) {
        Resources r = c.getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Colours the status bar with colorPrimaryDark. Adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and
     * clearing FLAG_TRANSLUCENT_STATUS are both needed before setStatusBarColor has any visible
     * effect.
     */
    public static void setSystemBarColor(Activity act) {
        Window window = act.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(act.getResources().getColor(R.color.colorPrimaryDark));
    }

}
