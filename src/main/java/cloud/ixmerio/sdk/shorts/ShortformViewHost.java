/*
 * Declares the accessors a host implements for a shortform view, none of which takes arguments.
 * They return the host's B, I, l, p and q objects, a com.bumptech.glide.i, the view type and the
 * handler. The host decides whether each call hands back a shared object or a new one, since
 * nothing here fixes that.
 */
package cloud.ixmerio.sdk.shorts;

import androidx.lifecycle.B;
import androidx.lifecycle.I;

import kotlin.jvm.functions.l;
import kotlin.jvm.functions.p;
import kotlin.jvm.functions.q;

public interface ShortformViewHost {
    B lifecycleSource();

    l onVideoEnd();

    p onEvent();

    l onPlaybackStateChange();

    I scrollState();

    I lifecycleState();

    I transitionState();

    l onVisibilityChange();

    l onItemClick();

    p onScroll();

    l onError();

    l onCartClick();

    I loadingState();

    I productsState();

    I safeAreaState();

    I previewState();

    p onSizeChange();

    p onProgressChange();

    I cartBadgeState();

    q onDetailClick();

    I currentPositionState();

    l onProductClick();

    I selectedIndexState();

    I errorState();

    l onLikeClick();

    I volumeState();

    I pipState();

    I orientationState();

    l onShareClick();

    I playingState();

    I progressState();

    com.bumptech.glide.i imageLoader();

    I likeCountState();

    I mutedState();

    I bufferingState();

    I visibleState();

    I fullScreenState();

    I likeState();

    I durationState();

    I shareCountState();

    /**
     * getType and getHandler return IxmeRioShortform types rather than the single-letter types the
     * other accessors use.
     */
    IxmeRioShortform.ViewType getType();

    IxmeRioShortformHandler getHandler();
}
