/*
 * Holds the integer values iconPause and iconPlay as static fields that are not final.
 */
package cloud.ixmerio.sdk.shorts;

public abstract class ShortformDrawableIds {
    public static int iconPause
            = 2131231819;
    public static int iconPlay
            = 2131231821;
}
