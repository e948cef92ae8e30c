/*
 * Static int holders for strings. Nine lettered fields are set from integer literals, and a named
 * group is read from R.string when the class is initialized. No field is final, so code anywhere
 * can reassign them, and later readers then see the new value.
 */
package com.zenrara.core.designSystem;

public abstract class StringResources {
  public static int stringA = 2132017385;
  public static int stringB = 2132018553;
  public static int stringC = 2132018665;
  public static int stringD = 2132018828;
  public static int stringE = 2132018873;
  public static int stringF = 2132018878;
  public static int stringG = 2132019549;
  public static int stringH = 2132019858;
  public static int stringI = 2132019859;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int alert_dialog_confirm = R.string.alert_dialog_confirm;
    public static int alert_dialog_title = R.string.alert_dialog_title;
    /**
     * confirm, confirm_button and alert_dialog_confirm read three different R.string fields, so
     * they may hold different values.
     */
    public static int confirm = R.string.confirm;
    public static int confirm_button = R.string.confirm_button;
    public static int errorMessage = R.string.error_message;
    public static int loadingMessage = R.string.loading_message;
    public static int readLess = R.string.read_less;
    public static int readMore = R.string.read_more;
    public static int retry = R.string.retry;
}
