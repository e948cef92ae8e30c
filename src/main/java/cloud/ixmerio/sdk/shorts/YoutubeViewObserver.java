/*
 * Observes a value and, on each change, calls the static dispatchBridgeEvent for the YouTube view
 * captured at construction. Observer is used as a raw type, so onChanged receives a plain Object.
 */
package cloud.ixmerio.sdk.shorts;

import androidx.lifecycle.Observer;

public final class YoutubeViewObserver
        implements Observer {
    public final IxmeRioShortformYoutubeView youtubeView;

    public YoutubeViewObserver(IxmeRioShortformYoutubeView youtubeView) {
        super();
        this.youtubeView = youtubeView;
    }

    @Override
    public final void onChanged(Object value) {
        IxmeRioShortformYoutubeView youtubeView = this.youtubeView;
        android.support.v4.media.session.b.a(value);
        // The observed value itself is not passed on to the view.
        IxmeRioShortformYoutubeView.dispatchBridgeEvent(youtubeView, null);
    }
}
