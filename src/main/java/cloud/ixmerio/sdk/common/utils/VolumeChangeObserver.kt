/*
 * ContentObserver on the main looper that, on each change, compares the music stream volume with
 * its last reading and calls onVolumeUp or onVolumeDown.
 */
package cloud.ixmerio.sdk.common.utils

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper

class VolumeChangeObserver(context: Context, private val onVolumeUp : ()->Unit, private val onVolumeDown : ()->Unit) : ContentObserver(Handler(Looper.getMainLooper())) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    private var lastVolume: Int = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: -1

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)

        val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: return

        // Example: going from 5 to 7 calls onVolumeUp; an unchanged level calls neither, yet
        // lastVolume is still updated.
        if (currentVolume > lastVolume) {
            onVolumeUp()
        } else if (currentVolume < lastVolume) {
            onVolumeDown()
        }

        lastVolume = currentVolume
    }
}
