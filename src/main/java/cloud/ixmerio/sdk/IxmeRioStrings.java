package cloud.ixmerio.sdk;

/**
 * String resource IDs used by the SDK.
 */
public abstract class IxmeRioStrings {
    /**
     * Mutable static fields. Reassigning one changes what every later reader of this class gets.
     */
    public static int errorNetwork = 2132020033;
    public static int errorGeneric = 2132020038;
    public static int labelShare = 2132020049;
    public static int labelCart = 2132020050;
    public static int labelLike = 2132020055;
    public static int labelSend = 2132020056;
    public static int labelRetry = 2132020057;
    public static int labelClose = 2132020058;
    public static int labelLoading = 2132020059;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int previewTransitionName = R.string.preview_transition_name;
}
