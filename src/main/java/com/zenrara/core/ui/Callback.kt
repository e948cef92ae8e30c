package com.zenrara.core.ui

/** A single action a screen hands back to its host, such as closing the screen. */
interface Callback {
    fun onTrigger()
}
