/*
 * Holds view ID values in public static int fields that are not final. Because they are not
 * compile-time constants, each use reads the current field value at run time, and any code can
 * reassign them.
 */
package cloud.ixmerio.sdk;

/**
 * View IDs used by the SDK.
 */
public abstract class IxmeRioIds {
    /**
     * Each field takes its literal value when the class is initialized, and every later reader
     * sees any reassignment.
     */
    public static int containerView = 2131361934;
    public static int closeButton = 2131362238;
    public static int titleText = 2131362526;
    public static int progressBar = 2131362527;
    public static int chatList = 2131362528;
    public static int productList = 2131362530;
    public static int sendButton = 2131362546;
    public static int muteButton = 2131362731;
    public static int fullscreenButton = 2131362732;
    public static int shareButton = 2131362737;
    public static int pipButton = 2131362738;
    public static int loadingView = 2131362960;
    public static int errorView = 2131362991;
    public static int retryButton = 2131362992;
    public static int chatInput = 2131362993;
    public static int likeButton = 2131362994;
    public static int cartButton = 2131362995;
    public static int bannerView = 2131362996;
    public static int overlayView = 2131362997;
    public static int statusText = 2131362998;
    public static int dimView = 2131363019;
}
