package cloud.ixmerio.sdk

/**
 * Receives IxmeRio.mute and IxmeRio.unmute; the running player sets it.
 */
interface OnAudioMuteListener {
    fun onMute()
    fun onUnmute()
}
