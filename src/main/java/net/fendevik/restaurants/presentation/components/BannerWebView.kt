/*
 * Shows a web page full screen inside Compose with a loading overlay, and lets that page hand
 * images and videos back to the app for sharing. BannerWebView builds the WebView once through
 * createWebView. createWebView registers the two share bridges and a BannerWebViewClient, which
 * sets the shared isLoading state and can pop the navigator. A DisposableEffect adds a lifecycle
 * observer that calls the activity's setFullScreenMode, and LifecycleObserverHandle removes it
 * when the effect leaves. shareFile is the common end point of both bridges and opens the system
 * share chooser for a content URI.
 */
package net.fendevik.restaurants.presentation.components

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ShareCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.common.extensions.findActivity

@Composable
fun BannerWebView(navigator: DestinationsNavigator,url: String) {
    // The cast needs LocalHomeActivity to hold a HomeActivity, or it throws ClassCastException.
    val activity = LocalHomeActivity.current as HomeActivity
    // remember keeps one state object across recompositions. The client writes to it, and reading
    // .value below recomposes this screen to show or hide the overlay.
    val isLoading = remember { mutableStateOf(true) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so if the owner changes the old observer is disposed before a new one is
    // added.
    DisposableEffect(lifecycleOwner) {
        observeLifecycle(lifecycleOwner, activity, this)
    }
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The factory runs only when the view is first created, so the page loads once rather
            // than on every recomposition.
            AndroidView(
                factory = { context -> createWebView(activity, url, isLoading, navigator, context) },
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .systemBarsPadding()
            )
        }
        // Drawn after the Column inside the Box, so the loader covers the WebView until
        // onPageFinished clears the flag.
        if (isLoading.value) {
            FullScreenLoading()
        }
    }


}

@SuppressLint("SetJavaScriptEnabled")
private fun createWebView(activity: HomeActivity, url: String, isLoading: MutableState<Boolean>, navigator :DestinationsNavigator, context: Context): WebView {
    return WebView(activity).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Both bridges are added before loadUrl so they exist on the first page. The client's
        // injected script then nests them under window.webkit.messageHandlers.
        addJavascriptInterface(PictureShareInterface(this), "sharePicture")
        addJavascriptInterface(VideoShareInterface(this), "shareVideo")
        webViewClient = BannerWebViewClient(this, isLoading, navigator = navigator)
        settings.apply {
            // JavaScript must be on for the bridges and for the script the client evaluates on
            // each page start.
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        loadUrl(url)
    }
}

/**
 * A new observer is sent the events it missed. If the screen is already resumed, it gets
 * ON_CREATE, ON_START and then ON_RESUME, so it ends with full screen set to true.
 */
private fun observeLifecycle(lifecycleOwner: LifecycleOwner, activity: HomeActivity, scope: DisposableEffectScope): DisposableEffectResult {
    val observer = LifecycleEventObserver { _, event ->
        handleLifecycleEvent(activity, event)
    }
    lifecycleOwner.lifecycle.addObserver(observer)
    return LifecycleObserverHandle(lifecycleOwner, observer)
}

/**
 * Only ON_RESUME passes true. Every other event, including ON_CREATE, ON_START, ON_STOP and
 * ON_DESTROY, passes false.
 */
private fun handleLifecycleEvent(activity: HomeActivity, event: Lifecycle.Event) {
    when (event) {
        Lifecycle.Event.ON_RESUME -> activity.setFullScreenMode(true)
        Lifecycle.Event.ON_PAUSE -> activity.setFullScreenMode(false)
        else -> activity.setFullScreenMode(false)
    }
}


/**
 * The context must lead to an Activity, because the non-null assertion on findActivity() throws
 * when it returns null.
 */
fun shareFile(context: Context, uri: Uri, mimeType: String) {
    // Show the share chooser
    // Create a ShareCompat Intent Builder
    val builder = ShareCompat.IntentBuilder(context.findActivity()!!)
        .setStream(uri) // Set the URI to share
        .setText("#ExampleApp_2024") // Optionally set the text
        .setSubject("#ExampleApp_2024") // Set the subject
        .setType(mimeType) // Set the MIME type

    // Only an exact match on "video/mp4" picks the video title. "image/png" or any other type gets
    // the image title.
    builder.setChooserTitle(
        if (mimeType == "video/mp4") "Share video ..." else "Share Image ..."
    ).startChooser()
}
