/*
 * Builds an action that, when media volume reads zero, marks the preview muted and logs it.
 */
package cloud.ixmerio.sdk

import android.content.Context
import android.media.AudioManager

internal fun videoMutedAction(context: Context, preview: IxmeRioPreview): (Unit) -> Unit = {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
    if (currentVolume == 0) {
        preview.setMuted(true)
        IxmeRio.sendEvent(context, "video_muted", IxmeRioLog.Feature.ACTION)
    }
}
