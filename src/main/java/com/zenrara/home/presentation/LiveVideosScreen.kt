/*
 * Hosts the IxmeRio shortform detail view inside Compose and turns product taps in it into in-app
 * navigation or external links. The public composable sets the SDK access key and user, hides the
 * like, comment, share and bookmark controls, ties playback to the lifecycle and passes callbacks
 * to the internal composable. The internal composable draws the app bar, a loading indicator or
 * error banner, and the embedded view. A tapped product URL goes from LiveVideosShortformHandler
 * through onProductClick into handleUrl, which picks a route by looking for substrings in the URL.
 */
package com.zenrara.home.presentation

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonUser
import cloud.ixmerio.sdk.common.IxmeRioCommonUserGender
import cloud.ixmerio.sdk.shorts.IxmeRioShortform
import cloud.ixmerio.sdk.shorts.IxmeRioShortformDetailTypeView
import cloud.ixmerio.sdk.shorts.IxmeRioShortformVisibleDetailTypeData
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustDeeplink
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.designSystem.components.pikAppBar
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.core.ui.common.LifecycleDisposableEffect
import com.zenrara.home.HomeView
import com.zenrara.home.ResourceIds
import com.zenrara.home.presentation.data.HomeViewState

@Composable
fun LiveVideosScreen(
    navigator: HomeView,
    viewModel: HomeViewModel,
) {
    val context = LocalContext.current
    // Until the view model's flow emits, the screen renders with a default HomeViewState.
    val uiState by viewModel.getUiStateWrapper().collectAsState(initial = HomeViewState())

    IxmeRioCommon.setAccessKey("YOUR_IXMERIO_ACCESS_KEY")
    // Keyed on context, so the same SDK view instance survives recompositions. The lifecycle
    // observer and the AndroidView factory below both use this one instance, so playback toggles
    // reach the view that is on screen.
    val view = remember(context) { IxmeRioShortformDetailTypeView(context) }
    // The Unit key runs this block once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        IxmeRioCommon.user = (
            IxmeRioCommonUser(
                SessionLocalStoreImpl().userId.orEmpty(),
                SessionLocalStoreImpl().fullName,
                null,
                IxmeRioCommonUserGender.NEUTRAL,
                0,
            )
        )

        // Turns off the like, comment, share and bookmark controls before the settings are handed
        // to the SDK.
        val es = IxmeRioShortformVisibleDetailTypeData().apply {
            isLikeButtonVisible = false
            isCommentButtonVisible = false
            isShareButtonVisible = false
            isBookmarkVisible = false
        }
        IxmeRioShortform.setVisibleDetailTypeViews(es)
    }

    // Resume calls enablePlayVideos and pause calls disablePlayVideos, so playback follows the
    // screen's foreground state.
    LifecycleDisposableEffect { _, event ->
        onLifecycleEvent(view, event)
    }

    LiveVideosScreen(
        uiState = uiState,
        onNavigateBack = { navigateBack(navigator) },
        onProductClick = { url -> handleUrl(context, navigator, url) },
        ixmeRioView = view
    )

}

@Composable
internal fun LiveVideosScreen(
    uiState: HomeViewState,
    onNavigateBack: () -> Unit,
    onProductClick: (String) -> Unit,
    ixmeRioView: IxmeRioShortformDetailTypeView
) {
    // The indicator or banner is drawn in addition to the column below, not instead of it. Loading
    // takes precedence over an error.
    if (uiState.isLoading){
       ShowLoadingIndicator()
    } else if (uiState.error != null) {
        val error = uiState.error
        ErrorBanner(error?.message, error?.onRetry, error?.onDismiss)
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        pikAppBar(
            showBackButton = true,
            title = stringResource(ResourceIds.liveVideosTitle),
            onBackClick = onNavigateBack
        )

        // The factory runs only once, when the view is first created, so the handler is set and
        // submit is called only then. With no update block, a later onProductClick is never passed
        // to the view.
        AndroidView(
            factory = { ctx ->
                ixmeRioView.apply {
                    setHandler(LiveVideosShortformHandler(onProductClick = onProductClick))
                    enablePlayVideos()
                    submit()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.systemBars)
                .background(MaterialTheme.colorScheme.background)
        )
    }
}

private fun onLifecycleEvent(
    view: IxmeRioShortformDetailTypeView,
    event: Lifecycle.Event
) {
    if (event == Lifecycle.Event.ON_RESUME) view.enablePlayVideos()
    if (event == Lifecycle.Event.ON_PAUSE) view.disablePlayVideos()
}

private fun navigateBack(navigator: HomeView){
    navigator.onLoading()
}

/**
 * Checks the URL text in a fixed order. An Adjust short link is resolved asynchronously and the
 * result is parsed in handleDeeplink. A pik.link or test-app link is opened through an external
 * view intent. A URL containing /product is parsed directly, and any other URL is ignored.
 */
private fun handleUrl(context: Context, navigator: HomeView, url: String){
    // Adjust short links are resolved first, then opened as product links
    if (url.contains("go.link")) {
        Adjust.processAndResolveDeeplink(
            AdjustDeeplink(url.toUri()),
            context
        ) { deeplink: String? ->
            handleDeeplink(navigator, deeplink!!)
        }
    } else if (url.contains("pik.link") || url.contains("piksa.test-app.link")) {
        // The system chooses which app or activity handles the link.
        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
        context.startActivity(intent)
    } else if (url.contains("/product")) {
        val nUrl = url
        val uri = nUrl.toUri()
        // A missing branchId becomes 0 and a missing productId an empty string. Any productType
        // other than digital, including none, maps to PHYSICAL. For example,
        // ?branchId=12&productId=A7 gives (12, "A7", PHYSICAL).
        val branchIdS = uri.getQueryParameter("branchId")
        val productId = uri.getQueryParameter("productId")
        val productTypeS = uri.getQueryParameter("productType")
        navigator.openProductDetails(
            branchIdS?.toLong() ?: 0,
            productId ?: "",
            if (productTypeS == "digital") ProductType.DIGITAL else ProductType.PHYSICAL
        )
    }
}

/**
 * Parses the resolved deeplink with the same rules as the /product branch of handleUrl, so both
 * paths open product details the same way.
 */
private fun handleDeeplink(navigator: HomeView, deeplink: String) {
    val uri = deeplink.toUri()
    val branchIdS = uri.getQueryParameter("branchId")
    val productId = uri.getQueryParameter("productId")
    val productTypeS = uri.getQueryParameter("productType")
    navigator.openProductDetails(
        branchIdS?.toLong() ?: 0,
        productId ?: "",
        if (productTypeS == "digital") ProductType.DIGITAL else ProductType.PHYSICAL
    )
}
