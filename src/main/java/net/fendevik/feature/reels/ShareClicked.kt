/*
 * A ReelsBase event holding one UIReel; equal reels make equal events.
 */
package net.fendevik.feature.reels

data class ShareClicked(
    val reel: UIReel
) : ReelsBase()
