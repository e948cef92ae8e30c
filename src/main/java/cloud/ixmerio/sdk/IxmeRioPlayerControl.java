/*
 * Declares the commands a host calls on a player. These cover lifecycle calls such as start,
 * pause, stop and close, and setters for stream, session, identity, theme and playback options.
 * There is also a bulk applyConfig that takes a JSON object, along with state queries and UI
 * actions for products, links, errors, dialogs and messages. As an interface, it stores no state
 * and fixes no call order; each implementer decides both.
 */
package cloud.ixmerio.sdk;

import android.content.Context;
import android.net.Uri;

import cloud.ixmerio.sdk.common.IxmeRioCommonError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface IxmeRioPlayerControl {

    void start();
    void stop();
    void pause();
    void show();
    void hide();
    void close();
    void dismiss();

    /**
     * Edges come in x, y, width, height order.
     */
    void setBounds(int x, int y, int width, int height, boolean enablePipButton);
    void setAppName(String value);
    void setStreamUrl(String value);
    void setSessionId(String value);
    void setCampaignId(String value);
    void setShopId(String value);
    void setAccessToken(String value);
    void setUserName(String value);
    void setTitle(String value);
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
    void applyConfig(org.json.JSONObject config);

    boolean isPlaying();

    boolean isFullscreen();

    String getStreamId();

    void reload();

    /**
     * Returns a Kotlin function from String to Unit, so Java code that implements one must return
     * Unit.INSTANCE.
     */
    Function1<String, Unit> getCallback();

    void enterPip();
    void openProduct(Context context, String productId, org.json.JSONObject options);

    void openLink(Uri uri);

    void showError(IxmeRioCommonError error);
    void showDialog(Context context, org.json.JSONArray action);
    void showMessage(String message);
    void setOrientation(int value);
    void sendLog(String message);
}
