/*
 * Captures a player view holder, its adapter and the shortform data as an InitializeListener of
 * the YouTube view. All three are public final fields set once in the constructor, so the listener
 * always refers to the trio it was created with.
 */
package cloud.ixmerio.sdk.shorts;

import cloud.ixmerio.sdk.network.response.IxmeRioShortformData;

public final class YoutubeReadyListener
        implements IxmeRioShortformYoutubeView.InitializeListener {
    public final IxmeRioShortformAdapter.BasePlayerViewHolder holder;
    public final IxmeRioShortformAdapter adapter;
    public final IxmeRioShortformData data;

    public YoutubeReadyListener(IxmeRioShortformAdapter.BasePlayerViewHolder holder,
                                IxmeRioShortformAdapter adapter,
                                IxmeRioShortformData data) {
        super();
        this.holder = holder;
        this.adapter = adapter;
        this.data = data;
    }
}
