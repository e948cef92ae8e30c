package net.fendevik.main;

import com.google.gson.annotations.SerializedName;

/**
 * Pairs an access token with a device id; because token is transient, Gson leaves it out, so
 * serialized JSON carries only deviceToken.
 */
public class LogoutUseCase$Request {
    @SerializedName("token")
    private final transient String token;

    @SerializedName("deviceToken")
    private final String deviceToken;

    public LogoutUseCase$Request(String token, String deviceToken) {
        this.token = token;
        this.deviceToken = deviceToken;
    }
}
