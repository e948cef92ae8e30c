package net.fendevik;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class PluralResourceIds {
    public static int expiresAfterDays = R.plurals.expires_after_days;
    public static int expiresAfterHours = R.plurals.expires_after_hours;
}
