package com.zenrara.staticContent;

import net.fendevik.R;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class StaticContentResources {
    public static int deleteAccount = R.string.delete_account;
    public static int deleteAccountTitle = R.string.delete_account_title;
    public static int emailAddress = R.string.email_address;
    public static int privacyTitle = R.string.privacy_title;
    public static int privacy_policy = R.string.privacy_policy;
    public static int sendEmailButton = R.string.send_email_button;
    public static int title = R.string.title;

    /** Read as StaticContentResources.string.NAME, like an R class. */
    public static final class string {
        public static int about_us = R.string.about_us;
        public static int privacy_policy = R.string.privacy_policy;
        public static int terms_of_condition = R.string.terms_of_condition;
        public static int vat_cert = R.string.vat_cert;
    }
}
