/*
 * Describes everything a short-form view hands its adapter. Settings and live state come as
 * read-only LiveData that the adapter observes. User actions, playback milestones, taps on
 * products, banners and shares, and events go back through callback lambdas. The lifecycle owner
 * is needed to scope those observations, and the Glide RequestManager is supplied for image
 * loading.
 */
package cloud.ixmerio.sdk.shorts

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData
import cloud.ixmerio.sdk.network.response.IxmeRioShortformProductData
import com.bumptech.glide.RequestManager

/**
 * Gathers the lifecycle source, state holders and event callbacks that a short-form view hands
 * its adapter.
 */
interface ShortformViewHost {
    /**
     * Receives errors and events on behalf of the host app.
     */
    val handler: IxmeRioShortformHandler
    val firstShortsIdLiveData: LiveData<String>
    val radiusLiveData: LiveData<Float?>
    val visibleTitleLiveData: LiveData<Boolean>
    val visibleViewCountLiveData: LiveData<Boolean>
    val visibleProductCountLiveData: LiveData<Boolean>
    val visibleDescriptionLiveData: LiveData<Boolean>
    val visibleBrandLiveData: LiveData<Boolean>
    val visibleBackButtonLiveData: LiveData<Boolean>
    val backgroundColorLiveData: LiveData<Int?>
    val shuffleLiveData: LiveData<Boolean>
    val commentLiveData: LiveData<String>
    /**
     * These Boolean callbacks carry a single flag each: comment-input focus, writing state, and
     * whether the input is shown.
     */
    val focusCommentInputListener: (Boolean) -> Unit
    val writeCommentListener: (Boolean) -> Unit
    val shownCommentInputLiveData: LiveData<Boolean>
    val showCommentInputListener: (Boolean) -> Unit
    val onBackPressedLiveData: LiveData<Any?>
    val keyboardHeightLiveData: LiveData<Int>
    val commentInputHeightLiveData: LiveData<Int>
    /**
     * Passes the tapped shortform (possibly null), its adapter position and the session id to use
     * for it.
     */
    val onClickListener: (shortsData: IxmeRioShortformData?, position: Int, ixmerioSessionId: String) -> Unit
    val enableSwipeDownLiveDataListener: (Boolean) -> Unit
    val volumeMuteLiveData: LiveData<Boolean>

    fun getType(): IxmeRioShortform.ViewType
    fun getConfigurationChangedLiveData(): LiveData<Boolean>
    fun getAttachedToWindowLiveData(): LiveData<Boolean>
    fun getDetachedToWindowLiveData(): LiveData<Boolean>
    fun getReferrerLiveData(): LiveData<String?>
    /**
     * Both position getters return lists of adapter positions rather than a single index.
     */
    fun getPlayablePositionLiveData(): LiveData<List<Int>>
    fun getVisiblePositionLiveData(): LiveData<List<Int>>
    fun getOnShortsAttachedListener(): (IxmeRioShortformData) -> Unit
    fun getOnShortsDetachedListener(): (IxmeRioShortformData) -> Unit
    fun getShortsCurrentListLiveData(): LiveData<List<IxmeRioShortformData>>
    fun getPlayOnlyWifiLiveData(): LiveData<Boolean>
    /**
     * Called with the shortform whose video has just initialized.
     */
    fun getVideoInitializedListener(): (IxmeRioShortformData) -> Unit
    /**
     * Takes a shortform identifier string for a removed item.
     */
    fun getShortsRemovedListener(): (String) -> Unit
    fun getBannerDataListener(): (IxmeRioShortformIdentifier, String) -> Unit
    fun getProductDataListener(): (IxmeRioShortformIdentifier, IxmeRioShortformProductData) -> Unit
    fun getShareDataListener(): (Context, IxmeRioShortformShareData) -> Unit
    fun getShareUrlListener(): (Context, String) -> Unit
    fun getOnEventDataListener(): (IxmeRioShortformOnEventData) -> Unit
    /**
     * Observers of the LiveData above are tied to this owner's lifecycle.
     */
    fun getLifecycleOwner(): LifecycleOwner
    fun getRequestManager(): RequestManager
}
