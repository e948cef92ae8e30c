package net.fendevik.core.flagvent;

/**
 * Public mutable statics holding string resource ids. Reassigning a field changes every later
 * lookup through this class.
 */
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
}
