package cloud.ixmerio.sdk;

public interface IxmeRioPlayerListener {
    void onDestroy();
    void onPause();
    void onResume();
    void onStart();
    void onStop();
    void onRestart();
    void onLoadingStart();
    void onLoadingEnd();
    void onOrientationChanged();
    void onRetry();
    boolean isReady();
    void onError(String message);
    void onBufferingChanged(boolean isBuffering);
    void onPlayerReady();
    void onVideoEnded();
    void onBackPressed();
    void setVolume(float value);
    boolean isFullscreen();
    void onFullscreenToggle();
    void showMessage(String message);
    /**
     * position is a boxed Integer, so it may be null. Unboxing it unchecked would throw.
     */
    void onProductClicked(String eventData, String productId, Integer position);
    void close();
    void onShare(IxmeRioPlayerShareData data);
    void onMuteChanged(boolean isMuted);
    void onSelectionChanged(String eventJson, boolean requiresJoin);
    void onResize(int width, int height, boolean fullScreen);
    void onDismiss();
    void updateLayout(int left, int top, int right, int bottom, boolean isFullscreen);
    void onSeek(long position);
    long getPosition();
    void onPipModeChanged(boolean isPip);
    void onRefresh();
    void onMessageSent(String message, boolean isSent);
    void onShow();
    void onHide();
    void onReload();

    /**
     * Safe-area insets come in top, bottom, right, left order, unlike updateLayout's left, top,
     * right, bottom. All are int, so a swap still compiles.
     */
    void onPlayerConfigChanged(boolean autoPlay, boolean muted, int lockOrientation,
                               int maxWidth, int maxHeight, float volume, float playbackRate,
                               int topSafeAreaInset, int bottomSafeAreaInset,
                               int rightSafeAreaInset, int leftSafeAreaInset);

    boolean isPlaying();

    void sendSafeAreaOnRotationChanged(int safeAreaInset);


    abstract class PlayerListenerDefaults {
        // Applies the default argument (0) when bit 0 of the mask is set.
        public static void sendSafeAreaOnRotationChanged(IxmeRioPlayerListener listener, int safeAreaInset, int defaultsMask, Object reserved) {
            // Any non-null reserved value throws before the listener is called.
            if (reserved != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendSafeAreaOnRotationChanged");
            }
            // Example: mask 1 with inset 24 sends 0, and mask 0 sends 24. Other mask bits are
            // ignored.
            listener.sendSafeAreaOnRotationChanged((defaultsMask & 1) != 0 ? 0 : safeAreaInset);
        }
    }
}
