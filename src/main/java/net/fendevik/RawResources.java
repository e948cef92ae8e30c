package net.fendevik;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class RawResources {
    public static int giftFailure = R.raw.gift_failure;
    public static int giftSuccess = R.raw.gift_success;
}
