package zendesk.ui.compose.android.utils;

/**
 * Robolectric detector based on the presence of `Robolectric` on the class path.
 */
public final class RobolectricDetector {

    public static final RobolectricDetector instance = new RobolectricDetector();

    private RobolectricDetector() {
    }

    /**
     * Checks the presence of `Robolectric` on the class path.
     *
     * @return `true` if running in test with Robolectric, `false` otherwise.
     */
    public boolean isRobolectric() {
        try {
            // Class.forName also initializes the class when it is found. Nothing is cached, so
            // each call repeats the lookup.
            Class.forName("org.robolectric.Robolectric");
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }
}
