/*
 * Binds a player view holder and its shortform data into an EndedListener for the YouTube view.
 * Both are public final fields, so the listener keeps the references it was built with.
 */
package cloud.ixmerio.sdk.shorts;

import cloud.ixmerio.sdk.network.response.IxmeRioShortformData;

public final class YoutubeEndListener
        implements IxmeRioShortformYoutubeView.EndedListener {
    public final IxmeRioShortformAdapter.BasePlayerViewHolder holder;
    public final IxmeRioShortformData data;

    public YoutubeEndListener(IxmeRioShortformAdapter.BasePlayerViewHolder holder,
                              IxmeRioShortformData data) {
        super();
        this.holder = holder;
        this.data = data;
    }
}
