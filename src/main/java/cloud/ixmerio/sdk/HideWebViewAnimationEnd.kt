/*
 * Makes the activity's web view invisible while keeping its layout space.
 */
package cloud.ixmerio.sdk

import android.view.View

internal fun hideWebViewOnAnimationEnd(activity: IxmeRioPlayerActivity) {
    activity.webView.visibility = View.INVISIBLE
}
