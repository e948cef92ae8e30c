/*
 * Wraps a preview as an InitializeListener of the YouTube view, held in a final field.
 */
package cloud.ixmerio.sdk.shorts;

public final class YoutubePreviewStateListener
        implements IxmeRioShortformYoutubeView.InitializeListener {
    public final IxmeRioShortformPreview preview;

    public YoutubePreviewStateListener(IxmeRioShortformPreview preview) {
        super();
        this.preview = preview;
    }
}
