/*
 * Exposes the account module's string resource ids as static fields, so code can refer to them by
 * field name.
 */
package com.zenrara.account;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class AccountResources {
    /**
     * Some resources have two fields, a camelCase one and a snake_case one, such as aboutUs and
     * about_us. Both hold the same id, so renaming the resource means changing both fields.
     */
    public static int aboutUs = R.string.about_us;
    public static int about_us = R.string.about_us;
    public static int addresses = R.string.addresses;
    public static int app_version = R.string.app_version;
    public static int arabic = R.string.arabic;
    public static int changeLanguage = R.string.change_language;
    public static int change_language = R.string.change_language;
    public static int contactUs = R.string.contact_us;
    public static int contact_us = R.string.contact_us;
    public static int edit_profile = R.string.edit_profile;
    public static int english = R.string.english;
    public static int greeting = R.string.greeting;
    public static int login = R.string.login;
    /**
     * Unlike the others, this resource's own name is in camelCase.
     */
    public static int loginTitle = R.string.loginTitle;
    public static int payment = R.string.payment;
    public static int phoneNumberText = R.string.phone_number_text;
    public static int prime = R.string.prime;
    public static int privacy_and_security = R.string.privacy_and_security;
    public static int register = R.string.register;
    public static int registerPrompt = R.string.register_prompt;
    public static int saned_marketplace = R.string.saned_marketplace;
    public static int sign_out = R.string.sign_out;
    public static int title = R.string.title;
}
