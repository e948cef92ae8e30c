package net.fendevik.prime

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.FragmentManager
import net.fendevik.MiscIds
import net.fendevik.R
import net.fendevik.RawIds
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.LocaleUtil
import net.fendevik.core.util.analytics.AnalyticsTracker

/**
 * A web page in a bottom sheet (layout webPageSheetLayout: back button, web view, progress bar).
 * The page gets the picked coordinates, when given, as the query parameters latitude and
 * longitude, and ends the sheet through the "Android" bridge's close(success); the back button or
 * a dismissal reports false. onDismiss receives that result once the sheet is gone.
 */
class WebPageSheet : HiltWebPageSheet() {

    lateinit var localeUtil: LocaleUtil
    lateinit var analytics: AnalyticsTracker
    lateinit var session: SessionV2

    /** What the back button calls: it closes the sheet without a result. */
    fun interface CloseHandler {
        fun close()
    }

    private var url: String = ""
    private var showCross: Boolean = true
    private var cancelOnTouchOutside: Boolean = true
    private var onDismiss: (Boolean) -> Unit = {}
    private var result = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { setCanceledOnTouchOutside(cancelOnTouchOutside) }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(RawIds.webPageSheetLayout, container, false)
        val progressBar = root.findViewById<ProgressBar>(MiscIds.progressBar)!!
        val closeHandler = CloseHandler { dismiss() }
        root.findViewById<ImageView>(R.id.backButton)!!.apply {
            visibility = if (showCross) View.VISIBLE else View.GONE
            setOnClickListener { closeHandler.close() }
        }
        root.findViewById<WebView>(R.id.webView)!!.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            addJavascriptInterface(PageBridge(), "Android")
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    progressBar.visibility = View.GONE
                }
            }
            loadUrl(this@WebPageSheet.url)
        }
        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (activity?.isChangingConfigurations != true) onDismiss(result)
    }

    /** The page's way back: close(true) when it has done its work (an address saved, a payment made). */
    private inner class PageBridge {
        @JavascriptInterface
        fun close(success: Boolean) {
            result = success
            view?.post { dismissAllowingStateLoss() }
        }
    }

    companion object {
        private const val TAG = "WebPageSheet"

        fun show(
            fragmentManager: FragmentManager,
            url: String,
            showCross: Boolean = true,
            cancelOnTouchOutside: Boolean = true,
            latitude: String? = null,
            longitude: String? = null,
            onDismiss: (Boolean) -> Unit = {},
        ) {
            val pageUrl = Uri.parse(url).buildUpon().apply {
                if (latitude != null) appendQueryParameter("latitude", latitude)
                if (longitude != null) appendQueryParameter("longitude", longitude)
            }.build().toString()
            WebPageSheet().apply {
                this.url = pageUrl
                this.showCross = showCross
                this.onDismiss = onDismiss
                this.cancelOnTouchOutside = cancelOnTouchOutside
                @Suppress("DEPRECATION")
                this.retainInstance = true
            }.show(fragmentManager, TAG)
        }
    }
}
