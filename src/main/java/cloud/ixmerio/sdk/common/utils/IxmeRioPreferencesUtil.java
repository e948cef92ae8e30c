package cloud.ixmerio.sdk.common.utils;

/**
 * The ids that the SDK keeps across app starts.
 */
public interface IxmeRioPreferencesUtil {
    String getCeId();

    void setCeId(String value);

    String getGuestUid();

    void setGuestUid(String value);
}
