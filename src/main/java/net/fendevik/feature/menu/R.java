package net.fendevik.feature.menu;

public final class R {
    private R() {}

    public static final class drawable {

        public static int bg_store_menu_header = 2131231195;
        public static int ic_back = 2131231481;
        public static int ic_balanced_meal = 2131231485;
        public static int ic_caffeine = 2131231492;
        public static int ic_calories = 2131231503;
        public static int ic_calories_burn_rate = 2131231504;
        public static int ic_category = 2131231516;
        public static int ic_close_item_details = 2131231532;
        public static int ic_closed_popup = 2131231536;
        public static int ic_coupon_gift = 2131231550;
        public static int ic_empty_menu_list = 2131231576;
        public static int ic_fav = 2131231591;
        public static int ic_high_caffeine = 2131231630;
        public static int ic_high_salt = 2131231631;
        public static int ic_large_menu_item = 2131231665;
        public static int ic_menu_image_place_holder = 2131231702;
        public static int ic_menu_tag_info = 2131231703;
        public static int ic_no_internet = 2131231728;
        public static int ic_prime = 2131231770;
        public static int ic_small_menu_item = 2131231822;
        public static int ic_store_share = 2131231832;
        public static int ic_un_fav = 2131231882;
        public static int ic_vegan_mean = 2131231887;
        public static int ic_view_less = 2131231890;
        public static int ic_view_more = 2131231891;
        public static int ic_warning_error = 2131231900;
        public static int ic_warning_triangle = 2131231902;

        public static int ic_dietary_list = net.fendevik.R.drawable.ic_dietary_list;

        private drawable() {}
    }

    public static final class string {

        public static int ALERT = 2132017152;
        public static int allergens_info = 2132017361;
        public static int available = 2132017408;
        public static int avg_burn_rate = 2132017409;
        public static int branch_key = 2132017475;
        public static int btn_add_to_cart = 2132017488;
        public static int cals = 2132017507;
        public static int cals_burn_rate = 2132017508;
        public static int cancel = 2132017517;
        public static int closes_at = 2132017732;
        public static int code = 2132017736;
        public static int coming_soon = 2132017754;
        public static int copy = 2132017803;
        public static int coupon = 2132017811;
        public static int coupon_discount = 2132017813;
        public static int coupon_times = 2132017816;
        public static int coupon_valid = 2132017817;
        public static int dietary_info = 2132017914;
        public static int dietary_info_allergens_hint = 2132017915;
        public static int dietary_info_burn_rate_hint = 2132017916;
        public static int dietary_info_caffeine_hint = 2132017917;
        public static int dietary_info_calories_hint = 2132017918;
        public static int dietary_info_high_salt_hint = 2132017919;
        public static int distance = 2132017938;
        public static int empty_state_menu_list_message = 2132017984;
        public static int empty_state_menu_list_title = 2132017985;
        public static int general_error_message = 2132018187;
        public static int general_error_title = 2132018188;
        public static int items = 2132018322;
        public static int fendevik = 2132018323;
        public static int km = 2132018351;
        public static int lbl_cashback = 2132018439;
        public static int lbl_delivery_discount = 2132018509;
        public static int lbl_error = 2132018552;
        public static int lbl_no_internet = 2132018730;
        public static int lbl_no_internet_message = 2132018731;
        public static int lbl_products_discount = 2132018832;
        public static int lbl_required = 2132018864;
        public static int lbl_select_options = 2132018906;
        public static int lbl_try_again = 2132018988;
        public static int lbl_you_can_add_up_to_options = 2132019040;
        public static int lbl_you_can_add_up_to_two_options = 2132019041;
        public static int max_savings = 2132019231;
        public static int menu = 2132019237;
        public static int min_order = 2132019245;
        public static int msg_add_only_schedule = 2132019274;
        public static int msg_search_empty_state = 2132019324;
        public static int msg_store_busy = 2132019329;
        public static int msg_store_close = 2132019330;
        public static int msg_store_closing_soon = 2132019331;
        public static int msg_store_is_not_available = 2132019332;
        public static int msg_try_again = 2132019335;
        public static int no_results_for_query = 2132019512;
        public static int nutrition_gram_unit = 2132019540;
        public static int nutrition_info = 2132019541;
        public static int nutrition_milli_gram_unit = 2132019542;
        public static int opens_at = 2132019558;
        public static int pick_up = 2132019767;
        public static int restaurant_closed_now = 2132019880;
        public static int scheduling = 2132019942;
        public static int search_menu = 2132019953;
        public static int share_message_error = 2132020007;
        public static int share_store_message = 2132020012;
        public static int size = 2132020087;
        public static int support = 2132020151;
        public static int type = 2132020311;
        public static int valid_till = 2132020347;
        public static int view_less = 2132020369;
        public static int view_more = 2132020370;

        public static int calories = net.fendevik.R.string.calories;
        public static int nutritional_information = net.fendevik.R.string.nutritional_information;

        private string() {}
    }
}
