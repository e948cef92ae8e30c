/*
 * Downloads sounds listed in a JSON array, loads each into one shared SoundPool under its alias,
 * and plays or stops them by alias. The constructor parses the entries and starts the downloads,
 * whose callbacks put SoundPool sample ids into soundIds. play uses a stored id, or downloads and
 * loads the sound first, then stores the stream id so stop can end it. Playback is launched in the
 * context's lifecycle scope, so nothing plays when the context is not a LifecycleOwner.
 */
package cloud.ixmerio.sdk.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cloud.ixmerio.sdk.common.extension.logDebug
import cloud.ixmerio.sdk.common.extension.logException
import cloud.ixmerio.sdk.network.IxmeRioDownloadServiceImpl
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray

class IxmeRioSoundManager(val context: Context, sounds: JSONArray) {
    private var soundList: ArrayList<IxmeRioSoundData> = arrayListOf()
    /**
     * At most 10 streams play at once.
     */
    private val soundPool: SoundPool = SoundPool.Builder()
        .setAudioAttributes(
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
        )
        .setMaxStreams(10)
        .build()
    /**
     * Maps each alias to its SoundPool sample id.
     */
    private var soundIds = hashMapOf<String, Int>()
    /**
     * Maps an alias to the stream id of its latest play. Replaying an alias overwrites the earlier
     * stream id.
     */
    private var streamIds = hashMapOf<String, Int>()
    /**
     * Holds only the most recently launched play coroutine.
     */
    private var playJob : Job? = null

    private var downloader: SoundDownloader? = null

    companion object {
    }
    init {
        // An entry that getJSONObject rejects is logged and skipped. An entry Gson fails to parse
        // is dropped without logging.
        for (index in 0 until sounds.length()) {
            try {
                val json = sounds.getJSONObject(index)
                val parsedData = try {
                    GsonBuilder().serializeNulls().create()
                        .fromJson<IxmeRioSoundData>(json.toString(), object : TypeToken<IxmeRioSoundData>() {}.type)
                }catch (e: Exception){
                    null
                }
                if (parsedData != null) {
                    soundList.add(parsedData)
                }
            } catch (e: Exception) {
                logException(e)
            }
        }
        val soundDownloader = SoundDownloader(context, IxmeRioDownloadServiceImpl())
        soundDownloader.download(soundList) { alias, path ->
           loadSound(alias, path)
        }
        downloader = soundDownloader
    }

    private fun loadSound(alias: String, path: String) : Int {
        // SoundPool loading is asynchronous, so the id is returned before the sample is ready.
        val soundId = soundPool.load(path, 1)
        soundIds[alias] = soundId
        return soundId
    }

    fun play(alias: String, url: String) {
        logDebug("playSound >> alias=$alias, url=$url")
        val soundId = soundIds[alias]
        if(soundId != null) {
            playJob = (context as? LifecycleOwner)?.lifecycleScope?.launch {
                // Waits 300 ms, then plays once (loop 0) at half volume on both channels, priority
                // 1 and normal rate.
                delay(300)
                streamIds[alias] = soundPool.play(soundId, 0.5f, 0.5f, 1, 0, 1f)
            }
            return
        }
        // Sound not loaded yet: download it, load it and play it once ready.
        downloader?.download(listOf(IxmeRioSoundData(alias, url))) { alias, path ->
            playJob = (context as? LifecycleOwner)?.lifecycleScope?.launch {
                // Loading happens inside the coroutine, so the 300 ms delay gives the new sample
                // time to load.
                val soundId = loadSound(alias, path)
                delay(300)
                streamIds[alias] = soundPool.play(soundId, 0.5f, 0.5f, 1, 0, 1f)
            }
        }
    }

    fun release() {
        playJob?.cancel()
        soundPool.release()
    }

    fun stop(alias : String) {
        // This cancels the pending play job whatever alias it belongs to.
        playJob?.cancel()
        streamIds[alias]?.let {
            soundPool.stop(it)
            streamIds.remove(alias)
        }
    }
}
