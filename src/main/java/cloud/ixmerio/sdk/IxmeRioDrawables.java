package cloud.ixmerio.sdk;

/**
 * Drawable resource IDs used by the SDK.
 */
public abstract class IxmeRioDrawables {
    /**
     * Not final, so this value can be reassigned at runtime.
     */
    public static int drawableIcon = 2131231191;
}
