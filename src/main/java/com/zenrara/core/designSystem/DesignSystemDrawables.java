/*
 * Gathers drawable resource ids under static fields so that code can reach them through this class
 * by one name each. Every field is set once, from the generated R class, when the class is first
 * loaded.
 */
package com.zenrara.core.designSystem;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class DesignSystemDrawables {
    public static int ic_forward = R.drawable.ic_forward;
    public static int ic_prime = R.drawable.ic_prime;
    public static int ic_badge = R.drawable.ic_badge;
    public static int ic_edit_profile = R.drawable.ic_edit_profile;
    public static int ic_saned_marketplace = R.drawable.ic_saned_marketplace;
    public static int ic_addresses = R.drawable.ic_addresses;
    public static int ic_payment = R.drawable.ic_payment;
    public static int ic_privacy = R.drawable.ic_privacy;
    public static int ic_language = R.drawable.ic_language;
    public static int ic_contact_us = R.drawable.ic_contact_us;
    public static int ic_about_us = R.drawable.ic_about_us;
    public static int ic_sign_out = R.drawable.ic_sign_out;
    public static int language = R.drawable.language;
    /**
     * The camel-case fields point at snake_case resources: aboutUs reads about_us and contactUs
     * reads contact_us, which are separate from the ic_about_us and ic_contact_us icons above.
     */
    public static int aboutUs = R.drawable.about_us;
    public static int contactUs = R.drawable.contact_us;
    public static int wallet = R.drawable.wallet;
    public static int arrow = R.drawable.arrow;
}
