package cloud.ixmerio.sdk

/**
 * Set through IxmeRio.setSoundFocusHandling: told when the player gains or loses audio focus.
 */
interface OnAudioFocusListener {
    fun onGain()
    fun onLoss()
}
