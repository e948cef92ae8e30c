package cloud.ixmerio.sdk.common

/**
 * Extra query parameters that the live player adds to a stream URL before playing it.
 */
class PlaybackConfig(val queryParameters: Map<String, Any?> = emptyMap()) {
    companion object {
        @JvmStatic
        fun getDefault(): PlaybackConfig = PlaybackConfig()
    }
}
