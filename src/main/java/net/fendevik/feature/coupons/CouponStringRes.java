package net.fendevik.feature.coupons;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class CouponStringRes {
    public static int addNumber = R.string.add_number;
    public static int alFursan = R.string.al_fursan;
    public static int alFursanAddNumber = R.string.al_fursan_add_number;
    public static int alFursanSelectNumber = R.string.al_fursan_select_number;
    public static int mokafaa = R.string.mokafaa;
    public static int qitaf = R.string.qitaf;
    public static int selectNumber = R.string.select_number;
}
