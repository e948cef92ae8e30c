/*
 * Holds string resource ID values for common UI text in public static int fields that are not
 * final, grouped by blank lines. Because they are not compile-time constants, code that uses them
 * reads the current value at run time and may reassign it.
 */
package cloud.ixmerio.sdk.common;

/**
 * String resource IDs used by Common UI components.
 */
public abstract class CommonStrings {

    public static int commonCancel = 2132020025;
    public static int commonConfirm = 2132020026;
    public static int commonOk = 2132020027;
    public static int commonRetry = 2132020028;
    public static int commonLoading = 2132020029;
    public static int commonNoNetwork = 2132020030;
    public static int commonClose = 2132020031;

    public static int commonShare = 2132020033;
    public static int commonLike = 2132020034;
    public static int commonCart = 2132020035;
    public static int commonSend = 2132020036;

    public static int commonDelete = 2132020037;
    public static int commonEdit = 2132020039;
    public static int commonSave = 2132020040;

    public static int commonNext = 2132020042;
    public static int commonBack = 2132020043;
    public static int commonDone = 2132020044;
    public static int commonSkip = 2132020045;
}
