/*
 * Gathers the module's string resource ids into static int fields so callers can reference them
 * through one class. The fields are not final, so any code can reassign them at runtime. Several
 * names share a resource.
 */
package net.fendevik.core.flagvent;

public abstract class StringResIds {
    public static int prefsCreateFilter = R.string.prefs_create_filter;
    public static int prefsCreateKeyTitle = R.string.prefs_create_key_title;
    public static int prefsCreateValueTitle = R.string.prefs_create_value_title;
    public static int prefsCreateKeyHint = R.string.prefs_create_key_hint;
    public static int prefsCreateValueHint = R.string.prefs_create_value_hint;
    public static int emptyStateHint = R.string.empty_state_hint;
    public static int filterRemove = R.string.filter_remove;
    public static int filterApply = R.string.filter_apply;
    public static int flagventSearchHint = R.string.flagvent_search_hint;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int emptyFlags = R.string.empty_flags;
    public static int falseValueLabel = R.string.false_value_label;
    public static int filterAllLabel = R.string.filter_all_label;
    public static int orderSentAdjustToken = R.string.order_sent_adjust_token;
    public static int remoteValueFormat = R.string.remote_value_format;
    /**
     * stringRes1 holds the same id as falseValueLabel, and stringRes2 the same id as
     * filterAllLabel, so both names resolve to one string.
     */
    public static int stringRes1 = R.string.false_value_label;
    public static int stringRes2 = R.string.filter_all_label;
    /**
     * stringRes4 points at remote_value_label, a different resource from the remote_value_format
     * id held by remoteValueFormat.
     */
    public static int stringRes4 = R.string.remote_value_label;
    public static int userRegistrationCompletedAdjustToken = R.string.user_registration_completed_adjust_token;
    public static int valueFalse = R.string.value_false;
    public static int valueTrue = R.string.value_true;
    public static int valueUnset = R.string.value_unset;
}
