/*
 * Connects the IxmeRio shortform SDK's callbacks to the live videos screen. A product tap forwards
 * the product's URL to the onProductClick lambda supplied by LiveVideosScreen, where handleUrl
 * routes it. Events are passed on to the base handler unchanged.
 */
package com.zenrara.home.presentation

import android.content.Context
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.network.response.IxmeRioShortformProductData
import cloud.ixmerio.sdk.shorts.IxmeRioShortformHandler
import cloud.ixmerio.sdk.shorts.IxmeRioShortformProductListener
import cloud.ixmerio.sdk.shorts.IxmeRioShortformUrlListener
import cloud.ixmerio.sdk.shorts.ShortformCallback

class LiveVideosShortformHandler(
    private val onProductClick: (String) -> Unit
): IxmeRioShortformHandler() {
    override val onClickBannerListener: IxmeRioShortformUrlListener
        get() = IxmeRioShortformUrlListener { context, identifier, url -> }

    /**
     * A product with a null URL is skipped, so tapping it triggers no navigation.
     */
    override val onClickProductListener: IxmeRioShortformProductListener
        get() = IxmeRioShortformProductListener { context, identifier, product: IxmeRioShortformProductData ->
            product.url?.let {
                onProductClick(it)
            }
        }

    override fun onEvent(
        context: Context,
        shortFormView: ShortformCallback?,
        command: String,
        payload: Map<String, Any>
    ) {
        super.onEvent(context, shortFormView, command, payload)
    }

    override fun onError(context: Context, error: IxmeRioCommonError) {

    }
}
