/*
 * Defines analytics event identifiers, each carrying the literal name string to log and an
 * optional adjustTokenId taken from StringResIds. Blank lines group related entries; only
 * ORDER_SENT and USER_REGISTRATION_COMPLETED set adjustTokenId, and every other entry keeps the
 * null default.
 */
package net.fendevik.core.flagvent.domain.data.events

import net.fendevik.core.flagvent.StringResIds

/**
 * key is written out per entry rather than derived from the constant name, so renaming a constant
 * leaves the logged string unchanged, and the two can differ, as RE_ORDER_SELECTED shows with
 * "Re-order".
 */
enum class EventKey(val key: String, val adjustTokenId: Int? = null) {

    HOME_TAB_CLICKED("Home Tab Clicked"),
    HOME_SEARCH_CLEARED("Home Search Cleared"),
    HOME_SEARCH_PERFORMED("Home Search Performed"),

    SEARCH_ITEM_CLICKED("Search Item Clicked"),
    SEARCH_RESTAURANT_CLICKED("Search Restaurant Clicked"),
    MENU_ITEM_ADDED("Menu Item Added"),
    MENU_ITEM_REMOVED("Menu Item Removed"),

    MENU_CATEGORY_SELECTED("Menu Category Selected"),
    MENU_ITEM_CLICKED("Menu Item Clicked"),
    MENU_SEARCH_PERFORMED("Menu Search Performed"),
    MENU_ITEM_QUANTITY_DECREASED("Menu Item Quantity Decreased"),
    MENU_ITEM_QUANTITY_INCREASED("Menu Item Quantity Increased"),

    ORDER_TAB_CLICKED("Order Tab Clicked"),
    /**
     * Keys keep their exact casing, here lower-case after the first word; changing the case
     * changes the logged name.
     */
    ORDER_ADDED_TO_FAVOURITE("Order added to favourite"),
    ORDER_REMOVED_FROM_FAVOURITE("Order removed from favourite"),
    ORDER_SENT("Order Sent" ,adjustTokenId = StringResIds.orderSentAdjustToken),
    RE_ORDER_SELECTED("Re-order"),
    ORDER_DETAILS_PAYMENT_METHODS_PRESSED("Order Details Payment Methods Pressed"),

    COUPON_APPLIED("Coupon applied"),
    COUPON_REMOVED("Coupon removed"),
    /**
     * This key mixes a space with an underscore, and both are kept as written.
     */
    COUPON_BEGIN_CHECKOUT("Coupon begin_checkout"),
    COUPON_APPLIED_AND_PLACE_ORDER("Coupon applied and place order"),

    PRIME_SUBSCRIBED_FROM_CHECKOUT_PAGE("Prime Subscribed from checkout page"),
    PRIME_SUBSCRIBED_FROM_PRIME_PAGE("Prime Subscribed from prime page"),
    PRIME_VISITED("Prime Visited"),
    PRIME_BANNER_VISITED("Prime banner visited"),
    PRIME_RENEW("Prime renew"),
    GIFT_A_PRIME("Gift a Prime"),

    COMMENT_ADDED("Comment Added"),
    COMMENT_REMOVED("Comment Removed"),

    EXPLORE_OPENED("Explore Opened"),
    EXPLORE_SECTION_CLICKED("Explore section is clicked"),

    RESTAURANT_CLICKED("Restaurant Clicked"),
    RESTAURANT_FILTERS_CLEARED("Restaurant Filters Cleared"),
    RESTAURANT_TAB_CLICKED("Restaurant Tab Clicked"),

    TIP_PAID("Tip paid"),
    TIP_OPTION_SELECTED("Tip options selected"),
    TIP_OPTION_UNSELECTED("Tip options unselected"),

    SHAKE_THE_PHONE("Shake the Phone"),
    /**
     * The key ends with a trailing space, which is part of the logged name.
     */
    SHAKE_AND_WIN_GAME_ABANDONMENT("Shake and Win game Abandonment "),
    SHAKE_AND_WIN_FREE_TRIAL("Shake and Win Free Trial"),
    SHAKE_AND_WIN_INSTRUCTION("Shake and Win Instruction"),

    USER_LOGGED_IN("User Logged In"),
    USER_SIGNED_UP("User Signed Up"),
    USER_REGISTRATION_COMPLETED("User Registration Completed", adjustTokenId = StringResIds.userRegistrationCompletedAdjustToken),

    OFFER_SELECTED("Offer Selected"),
    OFFER_UNSELECTED("Offer Unselected"),
    /**
     * The key starts with a word the constant name omits; MORE_OPTION_CLICKED follows the same
     * pattern.
     */
    MORE_OFFER_CLICKED("Fendevik More Offer Clicked"),

    DELIVER_LATER_SELECTED("Deliver Later Selected"),
    DELIVER_NOW_SELECTED("Deliver Now Selected"),

    DELIVERY_LOCATION_SELECTED("Delivery Location Selected"),

    /**
     * Same key string as DELIVER_NOW_SELECTED, so both constants log under one name while
     * remaining distinct enum values.
     */
    DELIVERY_NOW_SELECTED("Deliver Now Selected"),

    /**
     * Same key string as DELIVER_LATER_SELECTED; events from either constant cannot be told apart
     * by name alone.
     */
    DELIVERY_LATER_SELECTED("Deliver Later Selected"),

    CHECKOUT_BEGAN("Checkout Began"),

    CART_OPENED("Cart Opened"),

    RESTAURANT_SHARED("Restaurant Shared"),

    FAVORITE_OPENED("Favorite Opened"),

    SEND_GIFT("Send Gift"),

    EOY_OPENED("EoY Opened"),

    BANNER_CLICKED("Banner Clicked"),

    ATTRIBUTE_FILTER_CLICKED("Attribute Filter Clicked"),

    PICKUP_SELECTED("Pickup Selected"),

    TABLE_RESERVATION_SELECTED("Table Reservation Selected"),

    ITEM_TAB_CLICKED("Items Tab Clicked"),

    MORE_OPTION_CLICKED("Fendevik More Option Clicked"),

    WALLET_OPTION_CLICKED("Wallet Option Clicked"),
    ADD_CREDIT_OPTION_CLICKED("Add Credit Option Clicked"),
    SEND_CREDIT_OPTION_CLICKED("Send Credit Option Clicked"),

    /**
     * Fully lower-case key, unlike most entries; SAMSUNG_PAY_AVAILABILITY below uses lower-case
     * with underscores.
     */
    SYNC("sync"),

    REPORT_MISSING_ITEMS_PRESSED("Report Missing Items Pressed"),

    TRACK_DRIVER_PRESSED("Track Driver Pressed"),

    HOME_LOCATION_PRESSED("Home Location Pressed"),

    ORDER_PAY_WITH_CARD_PRESSED("Order pay with card pressed"),
    ORDER_PAY_WITH_WEB_PRESSED("Order pay with web pressed"),
    ZIBDA("Zibda"),

    BITES_PRESSED("Bites Pressed"),
    /**
     * This and the next key say short-video where the constant names say bite.
     */
    SHARE_BITE_PRESSED("share short-video pressed"),
    BITE_ACTION_BUTTON_PRESSED("short-video action-button pressed"),

    MY_COUPONS_CLICKED("My Coupons Clicked"),

    SAMSUNG_PAY_AVAILABILITY("samsung_pay_availability"),

    EXTERNAL_LINK_OPENED("External Link Opened"),

    LOYALTY_PROGRAM_SELECTED("Loyalty Program Selected"),

    PD_CUSTOMER_DELIVERY_CONFIRMATION("PD Customer Delivery Confirmation"),

    RESTAURANT_LIST_FILTER_CHANGED("Restaurant List Filter Changed")
}
