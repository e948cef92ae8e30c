/*
 * Makes the activity's web view visible, so it draws and takes touch input.
 */
package cloud.ixmerio.sdk

import android.view.View

internal fun showWebViewOnAnimationStart(activity: IxmeRioPlayerActivity) {
    activity.webView.visibility = View.VISIBLE
}
