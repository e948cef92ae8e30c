/*
 * Wraps a preview as an ErrorListener of the YouTube view, held in a final field.
 */
package cloud.ixmerio.sdk.shorts;

public final class YoutubePreviewErrorListener
        implements IxmeRioShortformYoutubeView.ErrorListener {
    public final IxmeRioShortformPreview preview;

    public YoutubePreviewErrorListener(IxmeRioShortformPreview preview) {
        super();
        this.preview = preview;
    }
}
