package net.fendevik.feature.reels;

/**
 * Adds no members of its own to the interface it implements.
 */
public final class ReelsPreloadStatusControl implements androidx.media3.exoplayer.source.preload.m {}
