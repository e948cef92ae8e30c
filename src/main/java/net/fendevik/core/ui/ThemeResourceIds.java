/*
 * Holds two groups of public static int fields: the first is assigned integer literals, and the
 * second copies R.string fields of matching names when the class initializes. None of the fields
 * is final, so a write from any code changes what every later reader gets.
 */
package net.fendevik.core.ui;

/**
 * Raw resource ids, named after their hexadecimal values.
 */
public abstract class ThemeResourceIds {

    /**
     * These values are fixed literals, not looked up, so changing one means editing its literal
     * here.
     */
    public static int resource7f130070 = 2132017264;
    public static int resource7f130314 = 2132017940;
    public static int resource7f130361 = 2132018017;
    public static int resource7f13037b = 2132018043;
    /**
     * These three values are consecutive integers, as are the six in the run starting at
     * resource7f130904.
     */
    public static int resource7f1304b8 = 2132018360;
    public static int resource7f1304b9 = 2132018361;
    public static int resource7f1304ba = 2132018362;
    public static int resource7f1304fb = 2132018427;
    public static int resource7f1305e8 = 2132018664;
    public static int resource7f1306d0 = 2132018896;
    public static int resource7f13072c = 2132018988;
    public static int resource7f130904 = 2132019460;
    public static int resource7f130905 = 2132019461;
    public static int resource7f130906 = 2132019462;
    public static int resource7f130907 = 2132019463;
    public static int resource7f130908 = 2132019464;
    public static int resource7f130909 = 2132019465;
    public static int resource7f13095d = 2132019549;
    public static int resource7f1309e4 = 2132019684;
    public static int resource7f130a34 = 2132019764;
    public static int resource7f130aa5 = 2132019877;
    public static int resource7f130af0 = 2132019952;
    public static int resource7f130b1a = 2132019994;
    public static int resource7f130b1b = 2132019995;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int badgeLabel = R.string.badge_label;
    /**
     * Each copy is taken once at class initialization, so reassigning a field here leaves the
     * R.string value it came from unchanged.
     */
    public static int bookingLabel = R.string.booking_label;
    public static int comingSoonLabel = R.string.coming_soon_label;
    public static int defaultErrorMessage = R.string.default_error_message;
    public static int defaultErrorTitle = R.string.default_error_title;
    /**
     * default_toast_message keeps snake_case, unlike its neighbours, and callers must use that
     * exact spelling.
     */
    public static int default_toast_message = R.string.default_toast_message;
    public static int internetConnectionErrorTitle = R.string.internet_connection_error_title;
    public static int navigationDescription = R.string.navigation_description;
    public static int networkErrorTitle = R.string.network_error_title;
    public static int restaurantsListTitle = R.string.restaurants_list_title;
    public static int timeoutErrorMessage = R.string.timeout_error_message;
    public static int timeoutErrorTitle = R.string.timeout_error_title;
    public static int timerLabel = R.string.timer_label;
    public static int unauthorizedErrorMessage = R.string.unauthorized_error_message;
    public static int unauthorizedErrorTitle = R.string.unauthorized_error_title;
    public static int unavailableLabel = R.string.unavailable_label;
}
