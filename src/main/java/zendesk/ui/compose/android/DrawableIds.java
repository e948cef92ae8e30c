/*
 * Exposes integer drawable IDs as static, non-final fields looked up by name.
 */
package zendesk.ui.compose.android;

/**
 * Drawable resource IDs.
 */
public abstract class DrawableIds {

    public static int drawableA = 2131232289;

    public static int drawableB = 2131232290;

    public static int drawableC = 2131232291;

    public static int drawableD = 2131232292;

    public static int drawableE = 2131232293;

    public static int drawableF = 2131232294;

    /**
     * drawableG is three above drawableF, so an ID cannot be found by adding an index to
     * drawableA.
     */
    public static int drawableG = 2131232297;

    public static int drawableH = 2131232298;


}
