/*
 * Exposes integer layout IDs as static, non-final fields looked up by name.
 */
package zendesk.ui.compose.android;

/**
 * Resource IDs.
 */
public abstract class LayoutIds {

    public static int layoutA = 2131427428;

    /**
     * layoutB is two above layoutA, not one, so the run is not contiguous.
     */
    public static int layoutB = 2131427430;

    public static int layoutC = 2131427431;

    public static int layoutD = 2131427432;

    public static int layoutE = 2131427433;

    public static int layoutF = 2131427434;

    public static int layoutG = 2131427435;

    public static int layoutH = 2131427436;

    public static int layoutI = 2131427437;

}
