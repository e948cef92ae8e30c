package net.fendevik.feature.reels;

/**
 * Base class; declares no members.
 */
public abstract class ReelsBase {
}
