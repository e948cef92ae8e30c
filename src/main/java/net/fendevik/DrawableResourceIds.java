package net.fendevik;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class DrawableResourceIds {
    public static int addressIcon = R.drawable.address_icon;
    public static int reservationConfirmedImage = R.drawable.reservation_confirmed_image;
}
