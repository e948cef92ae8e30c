/*
 * Callbacks for auth failure, logout, data refresh, and orders added, removed or opened, each
 * order identified by id and reference.
 */
package com.zenrara.industries;

import com.zenrara.core.utilities.network.AuthenticationException;

public interface AuthEventListener {
    void onAuthFailed(AuthenticationException exception);
    void onOrderAdded(long orderId, String orderRef);
    void onOrderRemoved(long orderId, String orderRef);
    void onOrderOpened(long orderId, String orderRef);
    void onLoggedOut();
    void onDataRefreshed();
}
