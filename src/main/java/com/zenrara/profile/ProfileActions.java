package com.zenrara.profile;

import com.zenrara.core.utilities.network.AuthenticationException;

public interface ProfileActions {
    void onBack();
    void onLogout();
    void onEditProfile();
    void onOpenAddresses();
    void onOpenPayments();
    void onOpenOrders();
    void onOpenCoupons();
    void onOpenReviews();
    void onOpenWishlist();
    void onOpenSettings();
    void onOpenHelp();
    void onSearch(String query);
    void onNavigateHome();
    void onRetry();
    void onSelectTab(String route);
    /**
     * First and last name arrive as separate strings.
     */
    void onUpdateName(String firstName, String lastName);
    void onSaveChanges();
    void onDeleteAccount();
    void onCodeEntered(String code);
    
    /**
     * Authentication failures carry the exception itself, unlike the string-only callbacks above.
     */
    void onAuthenticationError(AuthenticationException exception);
}
