/*
 * Two stateless helpers: one binds an observer to LiveData for a lifecycle owner, and the other
 * pushes a typed JSON message into a WebView page's script.
 */
package cloud.ixmerio.sdk.shorts

import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cloud.ixmerio.sdk.common.extension.observeNonNull
import cloud.ixmerio.sdk.common.utils.IxmeRioStaticLiveData

internal object IxmeRioObserverHelper {

    fun <T> observeLiveData(
        liveData: LiveData<T>,
        lifecycleOwner: LifecycleOwner,
        observer: Observer<T>
    ) {
        // IxmeRioStaticLiveData goes through observeNonNull; other LiveData is wrapped below.
        if (liveData is IxmeRioStaticLiveData<*>) {
            (liveData as MutableLiveData<T>).observeNonNull(
                lifecycleOwner,
                observer
            )
        } else {
            // A null emission stops at it?.let here, so on this path the observer never receives
            // null.
            liveData.observe(lifecycleOwner) {
                it?.let {
                    observer.onChanged(it)
                }
            }
        }
    }

    fun sendToWebView(ixmeRioShortsWebView: WebView, type: String, json: String) {
        // Optional chaining makes this a no-op when the page lacks the manager; json is spliced in
        // as raw script, so it must already be valid JSON.
        ixmeRioShortsWebView.evaluateJavascript(
            "window.cloud?.ixmerio?.ExternalMessageManager?.send('${type}', $json)"
        ){}
    }



}
