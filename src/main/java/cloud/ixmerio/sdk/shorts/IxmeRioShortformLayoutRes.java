package cloud.ixmerio.sdk.shorts;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class IxmeRioShortformLayoutRes {
    public static int webViewLayout = R.layout.web_view_layout;
}
