/*
 * Final class with no members beyond Java's default no-argument constructor.
 */
package net.fendevik.feature.reels;

public final class ReelsPlaceholderL {}
