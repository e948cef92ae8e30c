package cloud.ixmerio.sdk;

import android.content.Context;
import android.net.Uri;

import cloud.ixmerio.sdk.common.IxmeRioCommonError;

import kotlin.jvm.functions.l;

/**
 * Command surface of one player. Setters take plain values. applyConfig, openProduct and
 * showDialog take org.json types. Results come only from the is/get methods.
 */
public interface IxmeRioPlayerControl {

    void start();
    void stop();
    void show();
    void hide();
    void close();
    void dismiss();
    void resume();

    /**
     * Edges come in left, top, right, bottom order, the same as
     * IxmeRioPlayerListener.updateLayout.
     */
    void updateLayout(int left, int top, int right, int bottom, boolean isFullscreen);
    void setAppName(String value);
    void setStreamUrl(String value);
    void setSessionId(String value);
    void setCampaignId(String value);
    void setShopId(String value);
    void setAccessToken(String value);
    void setUserName(String value);
    void setSDKVersion(String value);
    void setThemeName(String value);
    void setAutoPlay(boolean value);
    void setPlaybackSpeed(float value);
    void setVolume(float value);
    void setMuted(boolean value);
    void setProductId(String value);
    void setFullscreen(boolean value);
    void setPipEnabled(boolean value);
    void setHeader(String key, String value);
    void setLanguage(String value);
    void setShareData(IxmeRioPlayerShareData value);
    void applyConfig(org.json.b config);

    boolean isPlaying();

    boolean isFullscreen();

    String getCurrentUrl();

    void reload();

    l getCallback();

    void enterPip();
    void openProduct(Context context, String productId, org.json.b options);

    void openLink(Uri uri);

    void showError(IxmeRioCommonError error);
    void showDialog(Context context, org.json.a action);
    void showMessage(String message);
    void setOrientation(int value);
    void sendLog(String message);
}
