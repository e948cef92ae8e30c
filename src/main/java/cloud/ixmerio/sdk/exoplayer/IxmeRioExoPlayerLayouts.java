package cloud.ixmerio.sdk.exoplayer;

/**
 * Layout resource IDs used by ExoPlayer Extension components.
 */
public abstract class IxmeRioExoPlayerLayouts {

    /**
     * Non-final, so this cannot serve as a switch case label.
     */
    public static int layoutExoPlayerControls = 2131558623;
}
