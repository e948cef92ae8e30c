/*
 * Holds int values as public static fields that callers read directly, in two kinds: literal
 * numbers written in source, and values taken from the package's R.string class. No field is
 * final, so any caller can reassign one, and every later reader sees the new value. Nothing in
 * this class restores an earlier value.
 */
package com.zenrara.home;

public abstract class ResourceIds {

    /**
     * Literal values fixed in source, so they do not follow any change to R; this group is listed
     * in ascending numeric order.
     */
    public static int stringIdUpperA = 2_132_020_016;
    public static int stringIdUpperB = 2_132_020_365;
    public static int stringIdUpperC = 2_132_020_366;
    public static int stringIdUpperD = 2_132_020_375;
    public static int stringIdUpperE = 2_132_020_387;

    /**
     * Also literals in ascending order from stringIdA to stringIdZ, with every value distinct,
     * none of them repeating a value from the group above.
     */
    public static int stringIdA = 2_132_017_894;
    public static int stringIdB = 2_132_018_232;
    public static int stringIdC = 2_132_018_371;
    public static int stringIdD = 2_132_018_465;
    public static int stringIdE = 2_132_018_813;
    public static int stringIdF = 2_132_018_917;
    public static int stringIdG = 2_132_018_952;
    public static int stringIdH = 2_132_019_015;
    public static int stringIdI = 2_132_019_035;
    public static int stringIdJ = 2_132_019_059;
    public static int stringIdK = 2_132_019_077;
    public static int stringIdL = 2_132_019_490;
    public static int stringIdM = 2_132_019_647;
    public static int stringIdN = 2_132_019_648;
    public static int stringIdO = 2_132_019_649;
    public static int stringIdP = 2_132_019_651;
    public static int stringIdQ = 2_132_019_652;
    public static int stringIdR = 2_132_019_653;
    public static int stringIdS = 2_132_019_654;
    public static int stringIdT = 2_132_019_655;
    public static int stringIdU = 2_132_019_656;
    public static int stringIdV = 2_132_019_657;
    public static int stringIdW = 2_132_019_658;
    public static int stringIdX = 2_132_019_659;
    public static int stringIdY = 2_132_019_805;
    public static int stringIdZ = 2_132_019_807;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int all_orders = R.string.all_orders;
    /**
     * R is not imported, so it resolves to com.zenrara.home.R, and each of these fields starts out
     * with the value of the matching R.string field.
     */
    public static int confirmButtonText = R.string.confirm_button_text;
    public static int emptyListMessage = R.string.empty_list_message;
    public static int emptyMessage = R.string.empty_message;
    public static int liveVideosLabel = R.string.live_videos_label;
    public static int liveVideosTitle = R.string.live_videos_title;
    public static int primePopupButton = R.string.prime_popup_button;
    public static int primePopupDescriptionFirst = R.string.prime_popup_description_first;
    public static int primePopupDescriptionSecond = R.string.prime_popup_description_second;
    public static int primePopupTitle = R.string.prime_popup_title;
    public static int primePopupTitleHighlight = R.string.prime_popup_title_highlight;
    public static int screenTitle = R.string.screen_title;
    public static int viewAllLabel = R.string.view_all_label;
}
