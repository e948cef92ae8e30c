package cloud.ixmerio.sdk.shorts;

public abstract class CardType0ViewHolder {
    /**
     * Field names give each value in hex: 0x7f140b4e is 2132017152 + 2894 = 2132020046.
     */
    public static int res7f140b4e = 2132020046;
    public static int res7f140b4f =
            2132020047;
    public static int res7f140b50 =
            2132020048;
    public static int res7f140b5c =
            2132020060;
    public static int res7f140b5d =
            2132020061;
    public static int res7f140b60 =
            2132020064;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int transitionName = R.string.transition_name;
}
