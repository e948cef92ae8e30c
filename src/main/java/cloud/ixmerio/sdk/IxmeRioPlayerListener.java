/*
 * Declares the calls a view model makes on the screen that hosts video. These cover player setup
 * and release, playback control and queries, and picture-in-picture entry and parameters. They
 * also cover orientation and immersive changes, chat input, sharing, background posters and video
 * placement. It holds no state and fixes no call order; implementers supply both. Queries such as
 * isPlaying, isMuted, isPlayerInitialized and getVideoDuration return state that the implementer
 * must keep track of.
 */
package cloud.ixmerio.sdk;

/**
 * What the player view model asks of the player screen.
 */
public interface IxmeRioPlayerListener {
    void sendScreenReaderState();
    void seekTo(long positionMs);
    void enterPipIfAllowed();
    boolean isPlayerInitialized();
    void prepareVideo(String url);
    long getVideoDuration();
    void playVideo();
    void stopVideo();
    boolean isPlaying();
    void startPictureInPicture(boolean isCalledByWeb);
    void pauseVideo();
    void setLandscapeMode();
    void hideNetworkStatus();
    void gainAudio();
    void applyStatusBarVisibility();
    void onExpandedChanged(boolean isExpanded);
    void updatePictureInPictureParams(int numerator, int denominator, boolean withEnterPip);
    void setBackgroundPoster(String url, boolean isHidePlayerView);
    void showBackgroundPoster();
    void showPlayerView();
    void resetVideoPosition();
    void resetToPortrait();
    void setScreenOrientation(String orientation);

    /**
     * Takes eleven values, several of them ints and floats that sit side by side. A swapped
     * argument still compiles, so match each argument to its parameter by name.
     */
    void initializePlayer(boolean isCached, boolean handleAudioFocus,
                          int minDurationForQualityIncreaseMs, int maxDurationForQualityDecreaseMs,
                          int minDurationToRetainAfterDiscardMs, float bandwidthFraction,
                          float bufferedFractionToLiveEdgeForQualityIncrease, int minBufferMs,
                          int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs);

    void showShareSheet(IxmeRioPlayerShareData data);
    void setMuted(boolean isMuted);
    void setPlaybackSpeed(float rate);
    boolean isMuted();

    /**
     * Values are in dp, in x, y, width, height order.
     */
    void setVideoPosition(int x, int y, int width, int height, boolean isCenterCrop);
    void showChatInput();
    void hideChatInput();
    /**
     * maxLength is a boxed Integer, unlike the int parameters elsewhere, so the type admits null.
     */
    void setChatInputOptions(String hint, String btnText, Integer maxLength);
    void muteDevice();
    void applyImmersiveMode();
    void moveClientAppToFront();
    void applyRotation(int rotation);
    void setVideoAspectRatio(String ratio, boolean isLandscape);
    void releasePlayer();
    void close();
}
