// Stand-in for the R class of Smooch's UI library (not served): the one resource the app names
// is defined in the app's res/, so the field points at the app's resource.
package io.smooch.ui;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int smooch_ic_refresh = net.fendevik.R.drawable.smooch_ic_refresh;
    }
}
