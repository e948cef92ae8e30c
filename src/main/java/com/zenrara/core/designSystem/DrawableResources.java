/*
 * Static int holders for drawables. There are two lettered series, Upper A–Z and Lower A–Z, with 0
 * suffixes and, for lower a–c, 1 suffixes; these are set from integer literals. A long named list
 * is copied from R.drawable when the class is initialized. Nothing here computes or checks a
 * value, and callers read each field directly by name. No field is final, so an assignment
 * anywhere changes what every later reader sees. The literal-backed fields are not tied to R, so
 * they keep the same numbers whatever R.drawable holds.
 */
package com.zenrara.core.designSystem;

/**
 * Declared abstract and given only static members, so callers read fields through the class name
 * and never need an instance.
 */
public abstract class DrawableResources {
  /**
   * Each upper-case letter has a plain field and a 0-suffixed field, 52 literal-backed fields from
   * A to Z, and the two fields of any one letter hold different literals.
   */
  public static int drawableUpperA = 2131231530;
  public static int drawableUpperA0 = 2131231784;

  public static int drawableUpperB = 2131231538;
  public static int drawableUpperB0 = 2131231794;

  public static int drawableUpperC = 2131231539;
  public static int drawableUpperC0 = 2131231798;

  public static int drawableUpperD = 2131231549;
  public static int drawableUpperD0 = 2131231800;

  public static int drawableUpperE = 2131231551;
  public static int drawableUpperE0 = 2131231803;

  public static int drawableUpperF = 2131231552;
  public static int drawableUpperF0 = 2131231805;

  public static int drawableUpperG = 2131231558;
  public static int drawableUpperG0 = 2131231809;

  public static int drawableUpperH = 2131231559;
  public static int drawableUpperH0 = 2131231810;

  public static int drawableUpperI = 2131231561;
  public static int drawableUpperI0 = 2131231824;

  public static int drawableUpperJ = 2131231564;
  public static int drawableUpperJ0 = 2131231825;

  public static int drawableUpperK = 2131231573;
  public static int drawableUpperK0 = 2131231826;

  public static int drawableUpperL = 2131231574;
  public static int drawableUpperL0 = 2131231827;

  public static int drawableUpperM = 2131231578;
  public static int drawableUpperM0 = 2131231831;

  public static int drawableUpperN = 2131231611;
  public static int drawableUpperN0 = 2131231834;

  public static int drawableUpperO = 2131231612;
  public static int drawableUpperO0 = 2131231835;

  public static int drawableUpperP = 2131231619;
  public static int drawableUpperP0 = 2131231836;

  public static int drawableUpperQ = 2131231620;
  public static int drawableUpperQ0 = 2131231879;

  public static int drawableUpperR = 2131231627;
  public static int drawableUpperR0 = 2131231884;

  public static int drawableUpperS = 2131231629;
  public static int drawableUpperS0 = 2131231885;

  public static int drawableUpperT = 2131231632;
  public static int drawableUpperT0 = 2131231892;

  public static int drawableUpperU = 2131231639;
  public static int drawableUpperU0 = 2131231895;

  public static int drawableUpperV = 2131231642;
  public static int drawableUpperV0 = 2131231897;

  public static int drawableUpperW = 2131231649;
  public static int drawableUpperW0 = 2131231901;

  public static int drawableUpperX = 2131231663;
  public static int drawableUpperX0 = 2131231906;

  public static int drawableUpperY = 2131231674;
  public static int drawableUpperY0 = 2131231907;

  public static int drawableUpperZ = 2131231676;
  public static int drawableUpperZ0 = 2131231918;

  /**
   * The lower-case series adds a 1-suffixed field for a, b and c only. That gives three fields for
   * each of those letters and two for d through z, 55 in all.
   */
  public static int drawableLowerA = 2131231304;
  public static int drawableLowerA0 = 2131231680;
  public static int drawableLowerA1 = 2131231919;

  public static int drawableLowerB = 2131231325;
  public static int drawableLowerB0 = 2131231683;
  public static int drawableLowerB1 = 2131232134;

  public static int drawableLowerC = 2131231326;
  public static int drawableLowerC0 = 2131231684;
  public static int drawableLowerC1 = 2131232225;

  public static int drawableLowerD = 2131231464;
  public static int drawableLowerD0 = 2131231691;

  public static int drawableLowerE = 2131231465;
  public static int drawableLowerE0 = 2131231695;

  public static int drawableLowerF = 2131231466;
  public static int drawableLowerF0 = 2131231696;

  public static int drawableLowerG = 2131231467;
  public static int drawableLowerG0 = 2131231699;

  public static int drawableLowerH = 2131231468;
  public static int drawableLowerH0 = 2131231700;

  public static int drawableLowerI = 2131231469;
  public static int drawableLowerI0 = 2131231701;

  public static int drawableLowerJ = 2131231470;
  public static int drawableLowerJ0 = 2131231706;

  public static int drawableLowerK = 2131231476;
  public static int drawableLowerK0 = 2131231721;

  public static int drawableLowerL = 2131231477;
  public static int drawableLowerL0 = 2131231736;

  public static int drawableLowerM = 2131231478;
  public static int drawableLowerM0 = 2131231737;

  public static int drawableLowerN = 2131231480;
  public static int drawableLowerN0 = 2131231747;

  public static int drawableLowerO = 2131231481;
  public static int drawableLowerO0 = 2131231748;

  public static int drawableLowerP = 2131231482;
  public static int drawableLowerP0 = 2131231749;

  public static int drawableLowerQ = 2131231484;
  public static int drawableLowerQ0 = 2131231752;

  public static int drawableLowerR = 2131231489;
  public static int drawableLowerR0 = 2131231753;

  public static int drawableLowerS = 2131231494;
  public static int drawableLowerS0 = 2131231754;

  public static int drawableLowerT = 2131231502;
  public static int drawableLowerT0 = 2131231755;

  public static int drawableLowerU = 2131231509;
  public static int drawableLowerU0 = 2131231757;

  public static int drawableLowerV = 2131231510;
  public static int drawableLowerV0 = 2131231762;

  public static int drawableLowerW = 2131231511;
  public static int drawableLowerW0 = 2131231764;

  public static int drawableLowerX = 2131231515;
  public static int drawableLowerX0 = 2131231766;

  public static int drawableLowerY = 2131231517;
  public static int drawableLowerY0 = 2131231770;

  public static int drawableLowerZ = 2131231518;
  public static int drawableLowerZ0 = 2131231780;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int DISCOUNT_ICON = R.drawable.DISCOUNT_ICON;
    /**
     * FAVORITE_FILLED reads R.drawable.FAVORITE_FILLED, a different field from ic_favorite_filled
     * and icFavoriteFilled further down, because Java field names are case-sensitive and these are
     * spelled differently.
     */
    public static int FAVORITE_FILLED = R.drawable.FAVORITE_FILLED;
    public static int FAVORITE_OUTLINED = R.drawable.FAVORITE_OUTLINED;
    /**
     * WALLET here and the lower-case wallet near the end read two distinct R.drawable fields,
     * WALLET and wallet, so they can hold different values.
     */
    public static int WALLET = R.drawable.WALLET;
    public static int aboutUs = R.drawable.about_us;
    public static int accountIcon = R.drawable.account_icon;
    public static int addressIcon = R.drawable.address_icon;
    public static int americanExpress = R.drawable.american_express;
    public static int appLogo = R.drawable.app_logo;
    public static int applePay = R.drawable.apple_pay;
    public static int arrow = R.drawable.arrow;
    public static int arrowIcon = R.drawable.arrow_icon;
    public static int arrow_back = R.drawable.arrow_back;
    /**
     * back, backIcon and arrow_back each read their own R.drawable field, so they are not
     * interchangeable.
     */
    public static int back = R.drawable.back;
    public static int backIcon = R.drawable.back_icon;
    public static int badgeIcon = R.drawable.badge_icon;
    public static int benefit = R.drawable.benefit;
    public static int branch_icon = R.drawable.branch_icon;
    public static int buildingIcon = R.drawable.building_icon;
    public static int cart = R.drawable.cart;
    public static int cartsIcon = R.drawable.carts_icon;
    public static int cash = R.drawable.cash;
    public static int categoriesIcon = R.drawable.categories_icon;
    public static int changeAddressIcon = R.drawable.change_address_icon;
    public static int check = R.drawable.check;
    public static int check_constructions = R.drawable.check_constructions;
    public static int close = R.drawable.close;
    public static int closeIcon = R.drawable.close_icon;
    public static int contactUs = R.drawable.contact_us;
    public static int copiedIcon = R.drawable.copied_icon;
    public static int copyIcon = R.drawable.copy_icon;
    public static int couponsIcon = R.drawable.coupons_icon;
    public static int delete = R.drawable.delete;
    public static int deleteIcon = R.drawable.delete_icon;
    public static int deliveryIcon = R.drawable.delivery_icon;
    public static int edit_address = R.drawable.edit_address;
    public static int emailIcon = R.drawable.email_icon;
    public static int emptyViewIcon = R.drawable.empty_view_icon;
    public static int flagAr = R.drawable.flag_ar;
    public static int flagEn = R.drawable.flag_en;
    public static int genericCard = R.drawable.generic_card;
    public static int globalShippingIcon = R.drawable.global_shipping_icon;
    public static int heroImage = R.drawable.hero_image;
    public static int hiddenIcon = R.drawable.hidden_icon;
    public static int home = R.drawable.home;
    public static int homeAddressIcon = R.drawable.home_address_icon;
    public static int homeIcon = R.drawable.home_icon;
    public static int houseIcon = R.drawable.house_icon;
    public static int icCall = R.drawable.ic_call;
    public static int icCart = R.drawable.ic_cart;
    /**
     * icClose and ic_close below both read R.drawable.ic_close, so they start with the same value.
     * Since neither is final, reassigning one later leaves the other unchanged.
     */
    public static int icClose = R.drawable.ic_close;
    public static int icCustomerMarker = R.drawable.ic_customer_marker;
    /**
     * icDelete and ic_delete below both read R.drawable.ic_delete and start equal.
     */
    public static int icDelete = R.drawable.ic_delete;
    public static int icDriverMarker = R.drawable.ic_driver_marker;
    public static int icError = R.drawable.ic_error;
    public static int icFavorite = R.drawable.ic_favorite;
    /**
     * icFavoriteFilled and ic_favorite_filled below both read R.drawable.ic_favorite_filled and
     * start equal. icFavorite reads a different field from ic_favorite_outline.
     */
    public static int icFavoriteFilled = R.drawable.ic_favorite_filled;
    public static int icHighestPrice = R.drawable.ic_highest_price;
    /**
     * icLocation and ic_location below both read R.drawable.ic_location. location, locationIcon
     * and locationMap each read separate fields.
     */
    public static int icLocation = R.drawable.ic_location;
    public static int icLowestPrice = R.drawable.ic_lowest_price;
    public static int icPhone = R.drawable.ic_phone;
    public static int icSelected = R.drawable.ic_selected;
    public static int icStarEmpty = R.drawable.ic_star_empty;
    public static int icStarFilled = R.drawable.ic_star_filled;
    public static int icStore = R.drawable.ic_store;
    public static int icStoreMarker = R.drawable.ic_store_marker;
    public static int icSuccess = R.drawable.ic_success;
    public static int icWhatsApp = R.drawable.ic_whats_app;
    public static int ic_about_us = R.drawable.ic_about_us;
    public static int ic_addresses = R.drawable.ic_addresses;
    public static int ic_badge = R.drawable.ic_badge;
    public static int ic_certificate = R.drawable.ic_certificate;
    /**
     * Second name for R.drawable.ic_close, equal to icClose at initialization.
     */
    public static int ic_close = R.drawable.ic_close;
    public static int ic_closed = R.drawable.ic_closed;
    public static int ic_contact_us = R.drawable.ic_contact_us;
    public static int ic_copied = R.drawable.ic_copied;
    public static int ic_copy = R.drawable.ic_copy;
    public static int ic_coupon = R.drawable.ic_coupon;
    public static int ic_delete = R.drawable.ic_delete;
    public static int ic_document = R.drawable.ic_document;
    public static int ic_edit_profile = R.drawable.ic_edit_profile;
    public static int ic_ended = R.drawable.ic_ended;
    public static int ic_favorite_filled = R.drawable.ic_favorite_filled;
    public static int ic_favorite_outline = R.drawable.ic_favorite_outline;
    public static int ic_language = R.drawable.ic_language;
    public static int ic_location = R.drawable.ic_location;
    public static int ic_minus = R.drawable.ic_minus;
    public static int ic_open = R.drawable.ic_open;
    public static int ic_order_details = R.drawable.ic_order_details;
    public static int ic_order_status_default = R.drawable.ic_order_status_default;
    public static int ic_order_status_highlighted = R.drawable.ic_order_status_highlighted;
    public static int ic_payment = R.drawable.ic_payment;
    public static int ic_plus = R.drawable.ic_plus;
    public static int ic_prime = R.drawable.ic_prime;
    public static int ic_privacy = R.drawable.ic_privacy;
    public static int ic_saned_marketplace = R.drawable.ic_saned_marketplace;
    public static int ic_share = R.drawable.ic_share;
    public static int ic_sign_out = R.drawable.ic_sign_out;
    public static int ic_status_active = R.drawable.ic_status_active;
    public static int ic_status_inactive = R.drawable.ic_status_inactive;
    public static int ic_tertiary_badge = R.drawable.ic_tertiary_badge;
    public static int iconSoundOff = R.drawable.icon_sound_off;
    public static int iconSoundOn = R.drawable.icon_sound_on;
    public static int iconWhilePlaying = R.drawable.icon_while_playing;
    public static int iconWhileStopped = R.drawable.icon_while_stopped;
    public static int imagePlaceholder = R.drawable.image_placeholder;
    public static int infoIcon = R.drawable.info_icon;
    public static int knet = R.drawable.knet;
    public static int labelIcon = R.drawable.label_icon;
    public static int language = R.drawable.language;
    public static int liveVideosIcon = R.drawable.live_videos_icon;
    public static int location = R.drawable.location;
    public static int locationHome = R.drawable.location_home;
    public static int locationIcon = R.drawable.location_icon;
    public static int locationMap = R.drawable.location_map;
    public static int locationOffice = R.drawable.location_office;
    public static int locationOther = R.drawable.location_other;
    public static int logo = R.drawable.logo;
    public static int mada = R.drawable.mada;
    public static int mainButtonIcon = R.drawable.main_button_icon;
    public static int mapAddressIcon = R.drawable.map_address_icon;
    public static int mapPin = R.drawable.map_pin;
    public static int mastercard = R.drawable.mastercard;
    public static int myLocation = R.drawable.my_location;
    public static int noSearchResults = R.drawable.no_search_results;
    public static int office = R.drawable.office;
    public static int officeAddressIcon = R.drawable.office_address_icon;
    public static int officeIcon = R.drawable.office_icon;
    public static int orderTimeIcon = R.drawable.order_time_icon;
    public static int ordersIcon = R.drawable.orders_icon;
    public static int other = R.drawable.other;
    public static int otherAddressIcon = R.drawable.other_address_icon;
    public static int otherIcon = R.drawable.other_icon;
    public static int pencilIcon = R.drawable.pencil_icon;
    public static int phoneIcon = R.drawable.phone_icon;
    public static int pik_ic_check = R.drawable.pik_ic_check;
    public static int pik_ic_schedule_24 = R.drawable.pik_ic_schedule_24;
    public static int plusIcon = R.drawable.plus_icon;
    public static int primePopupImage = R.drawable.prime_popup_image;
    public static int removeIcon = R.drawable.remove_icon;
    public static int revealedIcon = R.drawable.revealed_icon;
    public static int samsungPay = R.drawable.samsung_pay;
    public static int searchIcon = R.drawable.search_icon;
    public static int searchTitleImage = R.drawable.search_title_image;
    public static int sheetHeaderIcon = R.drawable.sheet_header_icon;
    public static int shippingFilters = R.drawable.shipping_filters;
    /**
     * Each storeIcon field with a numeric suffix reads its own R.drawable field, and
     * storeIconDefault is one more distinct field. Nothing in this class chooses between them.
     */
    public static int storeIcon143 = R.drawable.store_icon143;
    public static int storeIcon146 = R.drawable.store_icon146;
    public static int storeIcon147 = R.drawable.store_icon147;
    public static int storeIcon149 = R.drawable.store_icon149;
    public static int storeIcon155 = R.drawable.store_icon155;
    public static int storeIconDefault = R.drawable.store_icon_default;
    public static int storesIcon = R.drawable.stores_icon;
    public static int tamara = R.drawable.tamara;
    public static int trailingIcon = R.drawable.trailing_icon;
    public static int update_icon = R.drawable.update_icon;
    public static int visa = R.drawable.visa;
    public static int wallet = R.drawable.wallet;
    public static int warning = R.drawable.warning;
    public static int wishlistIcon = R.drawable.wishlist_icon;
}
