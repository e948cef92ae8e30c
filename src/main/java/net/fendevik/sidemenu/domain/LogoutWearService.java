/*
 * onCreate builds a GoogleApiClient and starts an asynchronous connect. Each handled intent then
 * makes sure the client is connected, deletes the matching data items and logs the result, and
 * onDestroy disconnects the client. The client field is shared across these steps, so onCreate
 * must run before onHandleIntent reads it.
 */
package net.fendevik.sidemenu.domain;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.Wearable;

import java.util.concurrent.TimeUnit;

/**
 * Deletes wearable data items under /fendevik/ORDERS. Each intent runs on the IntentService worker
 * thread, so the blocking calls below are allowed.
 */
public class LogoutWearService extends IntentService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Null until onCreate assigns it; onHandleIntent dereferences it without a null check.
     */
    private GoogleApiClient googleApiClient;

    public LogoutWearService() {
        // IntentService uses this name for its worker thread.
        super("LogoutService");
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.v("LogoutWearService", "onConnected");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.v("LogoutWearService", "onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.v("LogoutWearService", "onConnectionFailed");

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v("LogoutWearService", "onCreate");
        // addApiIfAvailable lets the client build even when the Wearable API is not available on
        // the device.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApiIfAvailable(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // connect() returns at once, so the connection may still be pending when the first intent
        // arrives.
        googleApiClient.connect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("LogoutWearService", "onDestroy");
        // A client that never connected is left alone rather than being disconnected.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.v("LogoutWearService", "onHandleIntent");
        // If the earlier connect has not finished, this waits at most 5 seconds; on failure or
        // timeout the intent ends with nothing deleted.
        if (!googleApiClient.isConnected()) {
            ConnectionResult connectionResult = googleApiClient
                    .blockingConnect(5, TimeUnit.SECONDS);
            if (!connectionResult.isSuccess()) {
                Log.v("LogoutWearService", "Google API client not connected");
                return;
            }
        }

        // No authority is set, so the URI carries only the wear scheme and the path.
        Uri uri = new Uri.Builder()
                .scheme("wear")
                .path("/fendevik/ORDERS")
                .build();

        // Unlike the connect step, await() here is called without a timeout.
        DataApi.DeleteDataItemsResult delResult =
                Wearable.DataApi.deleteDataItems(googleApiClient, uri).await();

        if (delResult.getStatus().isSuccess()) {
            // The success branch logs the count exactly as returned, including zero.
            Log.v("LogoutWearService", "Item deleted successfully: " + delResult.getNumDeleted());
        } else {
            Log.v("LogoutWearService", "Unable to delete synced items!");
        }

    }
}
