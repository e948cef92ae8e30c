/*
 * Waits one second, then hides the preview's player view unless cancelled first.
 */
package cloud.ixmerio.sdk

import android.view.View
import kotlinx.coroutines.delay

private suspend fun IxmeRioPreview.hidePlayerAfterDelayAlternate() {
    delay(1000)
    playerView.visibility = View.GONE
}
