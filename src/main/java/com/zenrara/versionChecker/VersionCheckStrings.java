package com.zenrara.versionChecker;

import net.fendevik.R;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class VersionCheckStrings {
    public static int update_bottom_sheet_cancel_button_text = R.string.update_bottom_sheet_cancel_button_text;
    public static int update_bottom_sheet_title = R.string.update_bottom_sheet_title;
    public static int update_bottom_sheet_update_button_text = R.string.update_bottom_sheet_update_button_text;
    public static int update_version_text = R.string.update_version_text;
}
