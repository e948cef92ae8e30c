/*
 * Captures an adapter, a player view holder and the shortform data as a PlayingListener of the
 * YouTube view. The constructor takes the adapter first, then the holder, unlike
 * YoutubeReadyListener, which takes the holder first.
 */
package cloud.ixmerio.sdk.shorts;

import cloud.ixmerio.sdk.network.response.IxmeRioShortformData;

public final class YoutubeTimeListener
        implements IxmeRioShortformYoutubeView.PlayingListener {
    public final IxmeRioShortformAdapter adapter;
    public final IxmeRioShortformAdapter.BasePlayerViewHolder holder;
    public final IxmeRioShortformData data;

    public YoutubeTimeListener(IxmeRioShortformAdapter adapter,
                               IxmeRioShortformAdapter.BasePlayerViewHolder holder,
                               IxmeRioShortformData data) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.data = data;
    }
}
