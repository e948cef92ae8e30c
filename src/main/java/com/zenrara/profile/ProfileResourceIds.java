/*
 * Static, non-final int resource ids for the profile screens. Two blocks hold literal numbers, and
 * a third holds named members copied from net.fendevik.R.string when the class initialises.
 * Because nothing is final, none of these are compile-time constants. They can't be switch labels,
 * and assigning one at runtime changes it for every caller that reads it afterwards. The literal
 * blocks aren't referenced by the named members, so editing one group leaves the other as it was.
 */
package com.zenrara.profile;

import net.fendevik.R;

public abstract class ProfileResourceIds {
    /**
     * Stands apart from the run that follows.
     */
    public static int res7f14087f = 2132019327;
    /**
     * Twenty consecutive ids, 2132019418 through 2132019437, one per line with no gaps.
     */
    public static int res7f1408da = 2132019418;
    public static int res7f1408db = 2132019419;
    public static int res7f1408dc = 2132019420;
    public static int res7f1408dd = 2132019421;
    public static int res7f1408de = 2132019422;
    public static int res7f1408df = 2132019423;
    public static int res7f1408e0 = 2132019424;
    public static int res7f1408e1 = 2132019425;
    public static int res7f1408e2 = 2132019426;
    public static int res7f1408e3 = 2132019427;
    public static int res7f1408e4 = 2132019428;
    public static int res7f1408e5 = 2132019429;
    public static int res7f1408e6 = 2132019430;
    public static int res7f1408e7 = 2132019431;
    public static int res7f1408e8 = 2132019432;
    public static int res7f1408e9 = 2132019433;
    public static int res7f1408ea = 2132019434;
    public static int res7f1408eb = 2132019435;
    public static int res7f1408ec = 2132019436;
    public static int res7f1408ed = 2132019437;

    /**
     * Unlike the block above, these values have gaps: 2132017961 is followed by 2132018005.
     */
    public static int res7f140325 = 2132017957;
    public static int res7f140326 = 2132017958;
    public static int res7f140327 = 2132017959;
    public static int res7f140328 = 2132017960;
    public static int res7f140329 = 2132017961;
    public static int res7f140355 = 2132018005;
    public static int res7f140356 = 2132018006;
    public static int res7f140359 = 2132018009;
    public static int res7f14035a = 2132018010;
    public static int res7f1404fe = 2132018430;
    public static int res7f140532 = 2132018482;
    public static int res7f14053b = 2132018491;
    public static int res7f140567 = 2132018535;
    public static int res7f140585 = 2132018565;
    public static int res7f14058a = 2132018570;
    public static int res7f1405f7 = 2132018679;
    public static int res7f140620 = 2132018720;
    public static int res7f140659 = 2132018777;
    public static int res7f14066c = 2132018796;
    public static int res7f14066d = 2132018797;
    public static int res7f1406af = 2132018863;
    public static int res7f1406be = 2132018878;
    public static int res7f1406f4 = 2132018932;
    public static int res7f140749 = 2132019017;
    public static int res7f140753 = 2132019027;
    public static int res7f140786 = 2132019078;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int badgeLabel = R.string.badge_label;
    /**
     * Each member's name is the camelCase form of its R.string name, for example signOutTitle for
     * sign_out_title.
     */
    public static int cancel = R.string.cancel;
    public static int couponCashbackFormat = R.string.coupon_cashback_format;
    /**
     * Same All, Active and Expired trio as the couponsEmpty members below, one pair per category.
     */
    public static int couponCategoryActive = R.string.coupon_category_active;
    public static int couponCategoryAll = R.string.coupon_category_all;
    public static int couponCategoryExpired = R.string.coupon_category_expired;
    public static int couponDeliveryDiscountFormat = R.string.coupon_delivery_discount_format;
    public static int couponDeliveryPriceFormat = R.string.coupon_delivery_price_format;
    public static int couponDiscountFormat = R.string.coupon_discount_format;
    public static int couponExpired = R.string.coupon_expired;
    public static int couponExpiryDate = R.string.coupon_expiry_date;
    public static int couponMaxLimitFormat = R.string.coupon_max_limit_format;
    public static int couponsEmptyActive = R.string.coupons_empty_active;
    public static int couponsEmptyAll = R.string.coupons_empty_all;
    public static int couponsEmptyExpired = R.string.coupons_empty_expired;
    public static int couponsLabel = R.string.coupons_label;
    public static int defaultStoreName = R.string.default_store_name;
    public static int editProfileError = R.string.edit_profile_error;
    public static int editProfileSuccess = R.string.edit_profile_success;
    public static int genderFemale = R.string.gender_female;
    public static int genderMale = R.string.gender_male;
    public static int genderSelectionTitle = R.string.gender_selection_title;
    /**
     * The one member that keeps its resource's snake_case name, so callers write
     * ProfileResourceIds.ic_split.
     */
    public static int ic_split = R.string.ic_split;
    public static int ordersLabel = R.string.orders_label;
    /**
     * Three reward types but only two units below: delivery has no reward unit member here.
     */
    public static int rewardTypeCashback = R.string.reward_type_cashback;
    public static int rewardTypeDelivery = R.string.reward_type_delivery;
    public static int rewardTypeDiscount = R.string.reward_type_discount;
    public static int rewardUnitCashback = R.string.reward_unit_cashback;
    public static int rewardUnitDiscount = R.string.reward_unit_discount;
    /**
     * A separate title member sits next to the sign-out label.
     */
    public static int signOut = R.string.sign_out;
    public static int signOutTitle = R.string.sign_out_title;
    public static int wishlistLabel = R.string.wishlist_label;
}
