/*
 * Exposes Android string resource ids from the generated R class through static fields; being
 * abstract, the class itself cannot be instantiated.
 */
package com.zenrara.core.ui;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class ResourceIds {
    public static int SOLD_OUT = R.string.SOLD_OUT;
    public static int askPermissionLabel = R.string.ask_permission_label;
    public static int badgeText = R.string.badge_text;
    public static int locationPermissionMessage = R.string.location_permission_message;
    public static int locationPermissionTitle = R.string.location_permission_title;
    public static int noLocationTitle = R.string.no_location_title;
    /**
     * The lettered fields point, in order, at the error title, error message, search hint and
     * confirm strings.
     */
    public static int resourceIdB = R.string.error_title;
    public static int resourceIdD = R.string.error_message;
    public static int resourceIdJ = R.string.search_hint;
    public static int resourceIdQ = R.string.confirm;
    public static int setLocationLabel = R.string.set_location_label;
    /**
     * Field names here keep capitals that the resource names lower-case.
     */
    public static int string_Aberto = R.string.string_aberto;
    public static int string_Encerrado = R.string.string_encerrado;
    public static int string_closed = R.string.string_closed;
    public static int string_cupom = R.string.string_cupom;
}
