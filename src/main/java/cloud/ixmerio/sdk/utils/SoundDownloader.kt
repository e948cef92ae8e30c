/*
 * Downloads a list of sounds in parallel into the app's file directory and reports each alias with
 * its local file path through the callback. Work runs in the context's lifecycle scope, with each
 * sound fetched in its own IO-dispatched task. A failed sound is logged and dropped rather than
 * cancelling the rest.
 */
package cloud.ixmerio.sdk.utils

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.extension.logDebug
import cloud.ixmerio.sdk.common.extension.logException
import cloud.ixmerio.sdk.network.FileUploadService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class SoundDownloader(private val context: Context, private val service : FileUploadService) {
    fun download(sounds: List<IxmeRioSoundData>, callback: (String, String)->Unit) {
        // Downloads only run when the context provides a lifecycle scope
        val lifecycleOwner = context as? LifecycleOwner ?: return
        val coroutineScope = lifecycleOwner.lifecycleScope ?: return
        coroutineScope.launch {
            val soundDownloadDirectory = IxmeRioCommon.getFileDirectory(context)
            sounds.map { sound->
                logDebug("sound=$sound")
                async(Dispatchers.IO) {
                    // Slashes in the alias become underscores so each alias maps to one flat file
                    // name, e.g. "voice/hi.mp3" becomes "voice_hi.mp3".
                    val soundFile = File(soundDownloadDirectory, sound.alias.replace("/", "_"))
                    try {
                        // Files already on disk are reused instead of being downloaded again
                        if (soundFile.exists()) {
                            return@async Pair(sound.alias, soundFile.path)
                        } else {
                            val file = service.uploadFile(sound.url, soundFile)
                            return@async Pair(sound.alias, file.path)
                        }
                    } catch (exception: Exception) {
                        logException(exception)
                        return@async null
                    }
                }
            }.awaitAll().filterNotNull().forEach {
                callback.invoke(it.first, it.second)
            }
        }
    }
}
