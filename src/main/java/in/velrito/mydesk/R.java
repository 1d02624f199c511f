package in.velrito.mydesk;

public final class R {

    public static final class anim {
        public static int fade_in = 2130771996;

        private anim() {
        }
    }

    public static final class array {
        public static int construction_types = 2130903040;
        public static int material_qualities = 2130903041;
        public static int shop_category_class = 2130903042;
        public static int shop_category_icon = 2130903043;
        public static int shop_category_title = 2130903044;
        public static int tax_type_options = 2130903045;

        private array() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int colorAccent = 2131099696;
        public static int colorAccentDark = 2131099697;
        public static int colorAccentLight = 2131099698;
        public static int colorNightLight = 2131099699;
        public static int colorPrimary = 2131099700;
        public static int colorPrimaryDark = 2131099701;
        public static int colorPrimaryLight = 2131099702;
        public static int darkHome = 2131099703;
        public static int darkHomeDark = 2131099704;
        public static int darkHomeLight = 2131099705;
        public static int grey_10 = 2131099752;
        public static int grey_100_ = 2131099753;
        public static int grey_20 = 2131099754;
        public static int grey_3 = 2131099755;
        public static int grey_40 = 2131099756;
        public static int grey_5 = 2131099757;
        public static int grey_60 = 2131099758;
        public static int grey_80 = 2131099759;
        public static int grey_90 = 2131099760;
        public static int grey_95 = 2131099761;
        public static int overlay_dark_10 = 2131100420;
        public static int overlay_dark_20 = 2131100421;
        public static int overlay_dark_30 = 2131100422;
        public static int overlay_dark_40 = 2131100423;
        public static int overlay_dark_5 = 2131100424;
        public static int overlay_dark_50 = 2131100425;
        public static int overlay_dark_60 = 2131100426;
        public static int overlay_dark_70 = 2131100427;
        public static int overlay_dark_80 = 2131100428;
        public static int overlay_dark_90 = 2131100429;
        public static int overlay_light_10 = 2131100430;
        public static int overlay_light_20 = 2131100431;
        public static int overlay_light_30 = 2131100432;
        public static int overlay_light_40 = 2131100433;
        public static int overlay_light_5 = 2131100434;
        public static int overlay_light_50 = 2131100435;
        public static int overlay_light_60 = 2131100436;
        public static int overlay_light_70 = 2131100437;
        public static int overlay_light_80 = 2131100438;
        public static int overlay_light_90 = 2131100439;
        public static int white = 2131100462;

        private color() {
        }
    }

    public static final class dimen {
        public static int actionBarSize = 2131165265;
        public static int activity_horizontal_margin = 2131165266;
        public static int activity_vertical_margin = 2131165267;
        public static int appbar_padding_top = 2131165268;
        public static int applications_grid = 2131165270;
        public static int fab_margin = 2131165333;
        public static int nav_header_height = 2131165970;
        public static int nav_header_vertical_spacing = 2131165971;
        public static int spacing_large = 2131165987;
        public static int spacing_medium = 2131165988;
        public static int spacing_middle = 2131165989;
        public static int spacing_mlarge = 2131165990;
        public static int spacing_mxlarge = 2131165991;
        public static int spacing_small = 2131165992;
        public static int spacing_smlarge = 2131165993;
        public static int spacing_xlarge = 2131165994;
        public static int spacing_xmedium = 2131165995;
        public static int spacing_xmlarge = 2131165996;
        public static int spacing_xsmall = 2131165997;
        public static int spacing_xxlarge = 2131165998;
        public static int spacing_xxxlarge = 2131165999;
        public static int viewpager_margin_overlap = 2131166008;
        public static int viewpager_margin_overlap_payment = 2131166009;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bordered_background = 2131230842;
        public static int category_age_calculator = 2131230851;
        public static int category_altimeter = 2131230852;
        public static int category_average_calculator = 2131230853;
        public static int category_barometer = 2131230854;
        public static int category_bmi_calculator = 2131230855;
        public static int category_bmr_calculator = 2131230856;
        public static int category_calorie_calculator = 2131230857;
        public static int category_case_convertor = 2131230858;
        public static int category_cholesterol_ratio_calculator = 2131230859;
        public static int category_compass = 2131230860;
        public static int category_compound_interest_calculator = 2131230861;
        public static int category_construction_cost_estimator = 2131230862;
        public static int category_credit_card_payoff_calculator = 2131230863;
        public static int category_domain_to_ip = 2131230864;
        public static int category_duplicate_finder = 2131230865;
        public static int category_hourly_annualy_salary = 2131230866;
        public static int category_ip_address_location_finder = 2131230867;
        public static int category_loan_emi_calculator = 2131230868;
        public static int category_metabolic_age_calculator = 2131230869;
        public static int category_mileage_calculator = 2131230870;
        public static int category_networth_calculator = 2131230871;
        public static int category_numbers_to_text = 2131230872;
        public static int category_password_generator = 2131230873;
        public static int category_password_strength_checker = 2131230874;
        public static int category_percentage_calculator = 2131230875;
        public static int category_profit_margin_calculator = 2131230876;
        public static int category_qr_generator = 2131230877;
        public static int category_qr_scanner = 2131230878;
        public static int category_random_number_generator = 2131230879;
        public static int category_respiratory_rate_tracker = 2131230880;
        public static int category_retirement_savings_calculator = 2131230881;
        public static int category_reverse_text = 2131230882;
        public static int category_sales_tax_calculator = 2131230883;
        public static int category_simple_interest_calculator = 2131230884;
        public static int category_sound_meter = 2131230885;
        public static int category_speedometer = 2131230886;
        public static int category_square_foot = 2131230887;
        public static int category_stock_profit_calculator = 2131230888;
        public static int category_thermometer = 2131230889;
        public static int category_torch = 2131230890;
        public static int category_what_is_my_ip = 2131230891;
        public static int category_word_counter = 2131230892;
        public static int cover_mydesk = 2131230893;
        public static int cover_mydesk_new = 2131230894;
        public static int ic_512_compass = 2131230900;
        public static int ic_activity = 2131230901;
        public static int ic_add = 2131230902;
        public static int ic_age = 2131230903;
        public static int ic_amount = 2131230904;
        public static int ic_assets = 2131230906;
        public static int ic_bmr = 2131230907;
        public static int ic_calculate = 2131230908;
        public static int ic_calendar = 2131230909;
        public static int ic_case = 2131230916;
        public static int ic_category = 2131230917;
        public static int ic_check = 2131230918;
        public static int ic_compass = 2131230921;
        public static int ic_convert = 2131230922;
        public static int ic_copy = 2131230923;
        public static int ic_count = 2131230924;
        public static int ic_description_black_24dp = 2131230925;
        public static int ic_devices = 2131230926;
        public static int ic_distance = 2131230927;
        public static int ic_domain = 2131230928;
        public static int ic_download = 2131230929;
        public static int ic_event = 2131230930;
        public static int ic_flash_off = 2131230931;
        public static int ic_flash_on = 2131230932;
        public static int ic_fuel = 2131230933;
        public static int ic_gender = 2131230934;
        public static int ic_generate = 2131230935;
        public static int ic_goal = 2131230936;
        public static int ic_height = 2131230937;
        public static int ic_launcher_background = 2131230939;
        public static int ic_launcher_foreground = 2131230940;
        public static int ic_liabilities = 2131230941;
        public static int ic_location = 2131230942;
        public static int ic_lower_limit = 2131230943;
        public static int ic_menu_send = 2131230947;
        public static int ic_menu_share = 2131230948;
        public static int ic_money = 2131230949;
        public static int ic_network = 2131230954;
        public static int ic_number = 2131230955;
        public static int ic_numbers = 2131230956;
        public static int ic_password = 2131230957;
        public static int ic_password_length = 2131230958;
        public static int ic_percent = 2131230959;
        public static int ic_percentage = 2131230960;
        public static int ic_quantity = 2131230961;
        public static int ic_repeat = 2131230962;
        public static int ic_resting = 2131230963;
        public static int ic_reverse = 2131230964;
        public static int ic_search = 2131230965;
        public static int ic_shopping_cart = 2131230967;
        public static int ic_star_black_24dp = 2131230968;
        public static int ic_stock = 2131230969;
        public static int ic_supervisor_account_black_24dp = 2131230970;
        public static int ic_swap = 2131230971;
        public static int ic_tax_type = 2131230972;
        public static int ic_text_fields = 2131230973;
        public static int ic_time = 2131230974;
        public static int ic_upper_limit = 2131230975;
        public static int ic_value = 2131230976;
        public static int ic_visibility = 2131230977;
        public static int ic_water_cholestrol = 2131230978;
        public static int ic_weight = 2131230979;
        public static int img = 2131230980;
        public static int img_1 = 2131230981;
        public static int logo = 2131230983;
        public static int mydesk_cover = 2131231042;
        public static int rounded_background = 2131231057;

        private drawable() {
        }
    }

    public static final class font {
        public static int roboto_medium = 2131296256;

        private font() {
        }
    }

    public static final class id {
        public static int about_us = 2131361806;
        public static int action_cart = 2131361852;
        public static int action_settings = 2131361862;
        public static int activityRateInput = 2131361865;
        public static int activitySpinner = 2131361866;
        public static int addAssetButton = 2131361869;
        public static int addLiabilityButton = 2131361870;
        public static int addMoreButton = 2131361871;
        public static int addStockButton = 2131361872;
        public static int ageInput = 2131361873;
        public static int ageValueText = 2131361874;
        public static int altimeterWarning = 2131361879;
        public static int altitudeText = 2131361880;
        public static int amountInput = 2131361882;
        public static int amountInputLayout = 2131361883;
        public static int assetInput1 = 2131361890;
        public static int assetInput2 = 2131361891;
        public static int assetsContainer = 2131361892;
        public static int balanceInput = 2131361899;
        public static int balanceInputLayout = 2131361900;
        public static int bmiCategoryText = 2131361908;
        public static int bmiValueText = 2131361909;
        public static int bmrInput = 2131361910;
        public static int bmrValueText = 2131361911;
        public static int bricksCostInput = 2131361917;
        public static int bricksQuantityInput = 2131361918;
        public static int calculateButton = 2131361921;
        public static int calculateMonthlySavings = 2131361922;
        public static int calculateTotalSavings = 2131361923;
        public static int calculationTypeGroup = 2131361924;
        public static int calculationTypeSpinner = 2131361925;
        public static int calorieValueText = 2131361927;
        public static int caseTypeSpinner = 2131361930;
        public static int categoryIcon = 2131361931;
        public static int categoryTitle = 2131361932;
        public static int cementCostInput = 2131361933;
        public static int cementQuantityInput = 2131361934;
        public static int checkStrengthButton = 2131361943;
        public static int cholesterolRatiosValueText = 2131361946;
        public static int cogsInput = 2131361954;
        public static int compassImage = 2131361956;
        public static int convertButton = 2131361965;
        public static int copyButton = 2131361967;
        public static int costDetailsText = 2131361969;
        public static int costInput = 2131361970;
        public static int costResultText = 2131361971;
        public static int countButton = 2131361972;
        public static int currentAgeInput = 2131361975;
        public static int currentSpeed = 2131361976;
        public static int dateOfBirthInput = 2131361981;
        public static int decibelText = 2131361985;
        public static int degreeText = 2131361988;
        public static int distanceInput = 2131362004;
        public static int domainInput = 2131362005;
        public static int downloadButton = 2131362006;
        public static int drawer_layout = 2131362015;
        public static int fetchIpButton = 2131362035;
        public static int fileNameInput = 2131362036;
        public static int findDuplicatesButton = 2131362041;
        public static int findLocationButton = 2131362042;
        public static int frequencySpinner = 2131362053;
        public static int fuelInput = 2131362055;
        public static int genderSpinner = 2131362057;
        public static int generateButton = 2131362058;
        public static int goalSpinner = 2131362061;
        public static int grossProfitMargin = 2131362065;
        public static int hdlInput = 2131362069;
        public static int heightInput = 2131362071;
        public static int helperButtonsContainer = 2131362072;
        public static int hoursPerWeekInput = 2131362080;
        public static int hoursPerWeekInputLayout = 2131362081;
        public static int image = 2131362087;
        public static int imageView = 2131362088;
        public static int improvementSuggestions = 2131362090;
        public static int includeNumbers = 2131362091;
        public static int includeSymbols = 2131362092;
        public static int includeUppercase = 2131362093;
        public static int inputText = 2131362097;
        public static int interestRateInput = 2131362098;
        public static int ipAddressInput = 2131362101;
        public static int ipDetailsText = 2131362102;
        public static int ipResultText = 2131362103;
        public static int ipValueText = 2131362104;
        public static int itemNameInput = 2131362106;
        public static int ldlInput = 2131362112;
        public static int lengthInput = 2131362116;
        public static int lengthInputLayout = 2131362117;
        public static int liabilitiesContainer = 2131362118;
        public static int liabilityInput1 = 2131362119;
        public static int liabilityInput2 = 2131362120;
        public static int locationDetailsText = 2131362126;
        public static int locationResultText = 2131362127;
        public static int lowerLimitInput = 2131362128;
        public static int lowerLimitInputLayout = 2131362129;
        public static int lyt_parent = 2131362130;
        public static int manualInputWarning = 2131362132;
        public static int materialContainer = 2131362137;
        public static int maxSpeed = 2131362159;
        public static int metabolicAgeValueText = 2131362161;
        public static int mileageValueText = 2131362163;
        public static int modeToggleButton = 2131362165;
        public static int monthlySavingsInput = 2131362172;
        public static int monthlySavingsInputLayout = 2131362173;
        public static int nav_feedback = 2131362199;
        public static int nav_send = 2131362200;
        public static int nav_share = 2131362201;
        public static int nav_view = 2131362202;
        public static int nested_content = 2131362210;
        public static int netProfitMargin = 2131362211;
        public static int numberInput = 2131362223;
        public static int numberInputLayout = 2131362224;
        public static int numberOfValuesInput = 2131362225;
        public static int numberOfValuesInputLayout = 2131362226;
        public static int numbersInput = 2131362227;
        public static int numbersInputLayout = 2131362228;
        public static int openButton = 2131362232;
        public static int operatingExpensesInput = 2131362247;
        public static int operatingProfitMargin = 2131362248;
        public static int otherExpensesInput = 2131362249;
        public static int parent_view = 2131362259;
        public static int passwordInput = 2131362260;
        public static int passwordValueText = 2131362261;
        public static int payRateInput = 2131362265;
        public static int payRateInputLayout = 2131362266;
        public static int percentageInput = 2131362269;
        public static int pressureText = 2131362274;
        public static int principalInput = 2131362275;
        public static int principalInputLayout = 2131362276;
        public static int privacy_policy = 2131362277;
        public static int progressBar = 2131362278;
        public static int purchasePriceInput = 2131362281;
        public static int purchasePriceInputLayout = 2131362282;
        public static int qrCodeImage = 2131362283;
        public static int qrResultText = 2131362284;
        public static int quantityInput = 2131362285;
        public static int quantityInputLayout = 2131362286;
        public static int rateInput = 2131362288;
        public static int rateInputLayout = 2131362289;
        public static int recyclerView = 2131362292;
        public static int resolveButton = 2131362294;
        public static int respiratoryRateValueText = 2131362295;
        public static int restingRateInput = 2131362296;
        public static int resultText = 2131362297;
        public static int resultValueText = 2131362298;
        public static int retirementAgeInput = 2131362299;
        public static int revenueInput = 2131362300;
        public static int reverseTypeSpinner = 2131362302;
        public static int saveButton = 2131362309;
        public static int saveQrButton = 2131362310;
        public static int scanImageButton = 2131362315;
        public static int scanQrButton = 2131362316;
        public static int sellPriceInput = 2131362336;
        public static int sellPriceInputLayout = 2131362337;
        public static int shareButton = 2131362338;
        public static int startButton = 2131362367;
        public static int statusText = 2131362373;
        public static int steelCostInput = 2131362374;
        public static int steelQuantityInput = 2131362375;
        public static int stockEntriesContainer = 2131362376;
        public static int stockNameInput = 2131362377;
        public static int stockNameInputLayout = 2131362378;
        public static int stopButton = 2131362380;
        public static int strengthValueText = 2131362381;
        public static int subtitle = 2131362385;
        public static int suggestionsText = 2131362386;
        public static int targetSumInput = 2131362402;
        public static int targetSumInputLayout = 2131362403;
        public static int taxRateInput = 2131362404;
        public static int taxRateInputLayout = 2131362405;
        public static int taxTypeSpinner = 2131362406;
        public static int temperatureText = 2131362407;
        public static int tenureSpinner = 2131362408;
        public static int terms_of_use = 2131362409;
        public static int textInput = 2131362413;
        public static int textInputLayout = 2131362414;
        public static int tilesCostInput = 2131362428;
        public static int tilesQuantityInput = 2131362429;
        public static int timeInput = 2131362431;
        public static int timeInputLayout = 2131362432;
        public static int timePeriodSpinner = 2131362433;
        public static int title = 2131362434;
        public static int toggleUnitButton = 2131362438;
        public static int toolIcon = 2131362439;
        public static int toolRecyclerView = 2131362440;
        public static int toolTitle = 2131362441;
        public static int toolbar = 2131362442;
        public static int torchButton = 2131362445;
        public static int torchStatus = 2131362446;
        public static int totalCholesterolInput = 2131362447;
        public static int triglyceridesInput = 2131362460;
        public static int upperLimitInput = 2131362465;
        public static int upperLimitInputLayout = 2131362466;
        public static int valueInput = 2131362468;
        public static int variableInput = 2131362469;
        public static int variableInputLayout = 2131362470;
        public static int web_View = 2131362481;
        public static int weeksPerYearInput = 2131362482;
        public static int weeksPerYearInputLayout = 2131362483;
        public static int weightInput = 2131362484;
        public static int widthInput = 2131362486;
        public static int widthInputLayout = 2131362487;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_age_calculator = 2131558428;
        public static int activity_altimeter = 2131558429;
        public static int activity_average_calculator = 2131558430;
        public static int activity_barometer = 2131558431;
        public static int activity_bmi_calculator = 2131558432;
        public static int activity_bmr_calculator = 2131558433;
        public static int activity_calorie_calculator = 2131558434;
        public static int activity_case_converter = 2131558435;
        public static int activity_cholesterol_ratio_calculator = 2131558436;
        public static int activity_compass = 2131558437;
        public static int activity_compound_interest = 2131558438;
        public static int activity_construction_cost_estimator = 2131558439;
        public static int activity_credit_card_payoff = 2131558440;
        public static int activity_detail_info = 2131558441;
        public static int activity_domain_to_ip = 2131558442;
        public static int activity_duplicate_finder = 2131558443;
        public static int activity_hourly_to_salary_converter = 2131558444;
        public static int activity_ip_address_location_finder = 2131558445;
        public static int activity_loan_emi = 2131558446;
        public static int activity_main = 2131558447;
        public static int activity_metabolic_age_calculator = 2131558448;
        public static int activity_mileage_calculator = 2131558449;
        public static int activity_net_worth_calculator = 2131558450;
        public static int activity_numbers_to_text_generator = 2131558451;
        public static int activity_password_generator = 2131558452;
        public static int activity_password_strength_checker = 2131558453;
        public static int activity_percentage_calculator = 2131558454;
        public static int activity_profit_margin_calculator = 2131558455;
        public static int activity_qr_generator = 2131558456;
        public static int activity_qr_scanner = 2131558457;
        public static int activity_random_number_generator = 2131558458;
        public static int activity_respiratory_rate_tracker = 2131558459;
        public static int activity_retirement_calculator = 2131558460;
        public static int activity_reverse_text = 2131558461;
        public static int activity_sales_tax_calculator = 2131558462;
        public static int activity_simple_interest = 2131558463;
        public static int activity_sound_meter = 2131558464;
        public static int activity_speedometer = 2131558465;
        public static int activity_square_footage_calculator = 2131558466;
        public static int activity_stock_profit_calculator = 2131558467;
        public static int activity_thermometer = 2131558468;
        public static int activity_torch = 2131558469;
        public static int activity_what_is_my_ip = 2131558470;
        public static int activity_word_counter = 2131558471;
        public static int content_main = 2131558472;
        public static int dialog_save_result = 2131558489;
        public static int item_category = 2131558492;
        public static int item_material_entry = 2131558493;
        public static int item_shop_category_card = 2131558494;
        public static int item_stock_entry = 2131558495;
        public static int item_tool = 2131558496;
        public static int nav_header_main = 2131558548;

        private layout() {
        }
    }

    public static final class menu {
        public static int activity_main_drawer = 2131689472;
        public static int menu_cart_setting = 2131689473;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131951644;
        public static int app_playstore_url = 2131951645;
        public static int app_privacy_policy_url = 2131951646;
        public static int app_share_text = 2131951647;
        public static int app_tac_link = 2131951648;
        public static int developer_email = 2131951669;
        public static int developer_url = 2131951670;
        public static int feedback_text = 2131951676;
        public static int navigation_drawer_close = 2131951789;
        public static int navigation_drawer_open = 2131951790;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_MyDesk = 2132017272;
        public static int CustomTextInputEditText = 2132017443;
        public static int CustomTextInputLayout = 2132017444;
        public static int MaterialDark = 2132017465;
        public static int Theme_MyDesk = 2132017784;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;

        private xml() {
        }
    }

    private R() {
    }
}
