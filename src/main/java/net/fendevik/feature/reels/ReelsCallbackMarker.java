package net.fendevik.feature.reels;

/**
 * Marker interface; declares no members.
 */
public interface ReelsCallbackMarker {

}
