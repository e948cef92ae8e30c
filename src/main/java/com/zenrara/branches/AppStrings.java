/*
 * Holds string resource ids as static int fields, each copied from R.string when the class is
 * first initialized; the class is abstract and declares no methods, so callers only read these
 * fields.
 */
package com.zenrara.branches;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class AppStrings {
    /**
     * The fields are not final, so they are not compile-time constants: Java code can't use them
     * as switch case labels, and each holds the value R had when this class was initialized.
     */
    public static int DEFAULT = R.string.DEFAULT;
    public static int OUT_OF_STOCK = R.string.OUT_OF_STOCK;
    public static int UPDATE_CART = R.string.UPDATE_CART;
    /**
     * Field names don't always match the resource: some are camelCase forms of a snake_case
     * resource, as amountRemaining for amount_remaining, while others such as badge_text and
     * DEFAULT keep the resource's own name.
     */
    public static int amountRemaining = R.string.amount_remaining;
    public static int badge_text = R.string.badge_text;
    public static int branches_sheet_description = R.string.branches_sheet_description;
    public static int branches_sheet_title = R.string.branches_sheet_title;
    public static int cartLabel = R.string.cart_label;
    public static int digitalCardsTitle = R.string.digital_cards_title;
    public static int emptyListAction = R.string.empty_list_action;
    public static int emptyListTitle = R.string.empty_list_title;
    public static int emptyResultsTitle = R.string.empty_results_title;
    public static int errorTitle = R.string.error_title;
    public static int filterHighestPrice = R.string.filter_highest_price;
    public static int filterLowestPrice = R.string.filter_lowest_price;
    public static int filterSheetTitle = R.string.filter_sheet_title;
    public static int goToCheckout = R.string.go_to_checkout;
    public static int goalReached = R.string.goal_reached;
    public static int instantShippingLabel = R.string.instant_shipping_label;
    public static int mainButtonText = R.string.main_button_text;
    public static int priceFormat = R.string.price_format;
    public static int product_outlined_button_label = R.string.product_outlined_button_label;
    public static int product_section_title = R.string.product_section_title;
    public static int regularShippingLabel = R.string.regular_shipping_label;
    public static int remove = R.string.remove;
    public static int retryAction = R.string.retry_action;
    /**
     * Here the resource itself is named in camelCase, so the field and the resource share one
     * name.
     */
    public static int searchHint = R.string.searchHint;
    public static int shippingTypeConfirm = R.string.shipping_type_confirm;
    public static int shippingTypeInstant = R.string.shipping_type_instant;
    public static int shippingTypeOther = R.string.shipping_type_other;
    public static int shippingTypeTitle = R.string.shipping_type_title;
    public static int similarProductsTitle = R.string.similar_products_title;
    public static int storeListEmptyAction = R.string.store_list_empty_action;
    public static int storeListEmptyTitle = R.string.store_list_empty_title;
    public static int store_info_subtitle = R.string.store_info_subtitle;
    public static int tabAbout = R.string.tab_about;
    public static int tabProducts = R.string.tab_products;
    public static int tag_text = R.string.tag_text;
}
