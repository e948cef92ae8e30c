package net.fendevik.core.navigation;

/**
 * Non-final static ints, so any code can reassign them. Readers get the current value, not the
 * initial one.
 */
public abstract class NavigationIcons {
  public static int drawableIconA = 2131231592;
  public static int drawableIconB = 2131231593;
  public static int drawableIconC = 2131231634;
  public static int drawableIconD = 2131231640;
  public static int drawableIconE = 2131231710;
  public static int drawableIconF = 2131231713;
  public static int drawableIconG = 2131231739;
  public static int drawableIconH = 2131231745;
  public static int drawableIconI = 2131231931;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int logo = R.drawable.logo;
}
