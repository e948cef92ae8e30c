/*
 * Captures a player view holder and its shortform data as a DurationListener of the YouTube view,
 * in public final fields set once at construction.
 */
package cloud.ixmerio.sdk.shorts;

import cloud.ixmerio.sdk.network.response.IxmeRioShortformData;

public final class YoutubeStateListener
        implements IxmeRioShortformYoutubeView.DurationListener {
    public final IxmeRioShortformAdapter.BasePlayerViewHolder holder;
    public final IxmeRioShortformData data;

    public YoutubeStateListener(IxmeRioShortformAdapter.BasePlayerViewHolder holder,
                                IxmeRioShortformData data) {
        super();
        this.holder = holder;
        this.data = data;
    }
}
