package com.zenrara.profile;

import com.zenrara.core.utilities.network.AuthenticationException;

/**
 * What the account screens ask of the app's navigation; each open* member opens the screen it
 * names.
 */
public interface ProfileActions {
    void onBack();
    void onLogout();
    void onOpenAboutUs();
    void onOpenAddresses();
    void onOpenPayments();
    void onOpenOrders();
    void onOpenCoupons();
    void onOpenWallet();
    void onOpenChangeLanguage();
    void onOpenWishlist();
    void onOpenPrime();
    void onOpenContactUs();
    void onOpenPrivacyAndSecurity();
    void onOpenStoreList();
    void onOpenEditProfile();
    void onOpenWebPage(String url);
    /**
     * The page's own URL and the URL that closes it arrive as separate strings.
     */
    void onOpenWebPage(String url, String dismissUrl);
    void onOpenGenderSelection(String selectedGender);
    /**
     * The gender picked on the selection screen goes back to the screen below it.
     */
    void onGenderSelected(String selectedGender);
    
    /**
     * Authentication failures carry the exception itself, unlike the string-only callbacks above.
     */
    void onAuthenticationError(AuthenticationException exception);
}
