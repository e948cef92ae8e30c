/*
 * Runs as a sticky service. On each start it reads an access token from the intent and, when
 * OneSignal is initialized, registers a push-subscription observer that pairs that token with the
 * current subscription id in a LogoutUseCase$Request. onDestroy ends with stopSelf.
 */
package net.fendevik.main;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.onesignal.OneSignal;
import com.onesignal.user.subscriptions.IPushSubscriptionObserver;
import com.onesignal.user.subscriptions.PushSubscriptionChangedState;

import net.fendevik.commons.BaseService;

public class LogoutService extends BaseService {

    public static final String TAG = "LogoutService";

    private String accessToken;

    @Override
    public void onCreate() {
        Log.v(TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v(TAG, "onStartCommand");

        // When the intent is null the field keeps its previous value, which is null in a new
        // instance, so the request would then be built with a null token.
        if (intent != null)
            accessToken = intent.getStringExtra("EXTRA_ACCESS_TOKEN");

        // OneSignal has no user before it is initialized.
        if (OneSignal.isInitialized()) OneSignal.getUser().getPushSubscription().addObserver(new IPushSubscriptionObserver() {
            // Runs on subscription changes; the id is read again from OneSignal rather than taken
            // from stateChanges. Each start with OneSignal initialized registers one more
            // observer.
            public void onPushSubscriptionChange(PushSubscriptionChangedState stateChanges) {
                String userId = OneSignal.getUser().getPushSubscription().getId();
                Log.v(TAG, "idsAvailable UserId:" + userId);

                LogoutUseCase$Request request =
                        new LogoutUseCase$Request(accessToken, userId);
                // The request is built but never sent; this callback always throws.
                throw null;
            }
        });

        Log.v(TAG, "return START_STICKY");
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which the check above allows for.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.v(TAG, "onBind");
        return null;
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy");

        super.onDestroy();
        shutDown();
    }

    private void shutDown() {
        Log.v(TAG, "stop");
        this.stopSelf();
    }

}
