package cloud.ixmerio.sdk.shorts

import android.content.Context
import androidx.annotation.Keep
import cloud.ixmerio.sdk.network.response.IxmeRioShortformProductData

/** Gets a tap on a product of a shortform. */
@Keep
fun interface IxmeRioShortformProductListener {
    fun onClick(context: Context, identifier: IxmeRioShortformIdentifier, product: IxmeRioShortformProductData)
}

/** Gets a tap on a banner of a shortform, with the banner's link. */
@Keep
fun interface IxmeRioShortformUrlListener {
    fun onClick(context: Context, identifier: IxmeRioShortformIdentifier, url: String)
}

/** A shortform view that loads its shortforms on submit. */
@Keep
interface IxmeRioShortformSubmitListener {
    fun submit()
}

/** A shortform view whose videos play only while enabled. */
@Keep
interface IxmeRioShortformPlayEnableListener {
    fun enablePlayVideos()
    fun disablePlayVideos()
}

@Keep
interface IxmeRioShortformScrollableListener {
    fun scrollToTop() = scrollToTop(false)
    fun scrollToTop(isSmooth: Boolean)
}

@Keep
interface IxmeRioShortformScrollEnabledListener {
    fun setScrollEnabled(isEnabled: Boolean)
}
