/*
 * Wraps an adapter as an ErrorListener of the YouTube view, held in a final field.
 */
package cloud.ixmerio.sdk.shorts;

public final class YoutubeErrorListener
        implements IxmeRioShortformYoutubeView.ErrorListener {
    public final IxmeRioShortformAdapter adapter;

    public YoutubeErrorListener(IxmeRioShortformAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
