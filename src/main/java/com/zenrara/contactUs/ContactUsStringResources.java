package com.zenrara.contactUs;

import net.fendevik.R;

/**
 * The fields are not final, so they are read at runtime and may be reassigned.
 */
public abstract class ContactUsStringResources {

  public static int titleStringRes = 2132017792;
  public static int messageStringRes = 2132018472;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int appBarTitle = R.string.app_bar_title;
    public static int headerText = R.string.header_text;
}
