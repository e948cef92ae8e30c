package cloud.ixmerio.sdk.exoplayer;

/**
 * View IDs used by ExoPlayer Extension components.
 */
public abstract class IxmeRioExoPlayerIds {

    /**
     * Not final, so the value can be reassigned at runtime.
     */
    public static int exoPlayerView = 2131362824;
}
