/*
 * Static int resource ids in two groups: literal numbers, and named members copied from R.string
 * when the class initialises. None are final, so they are not compile-time constants: they can't
 * serve as switch labels, and a reassignment anywhere is seen by every reader.
 */
package com.zenrara.payment;

public abstract class PaymentResourceIds {
    /**
     * Bare literals; no named member below refers to them.
     */
    public static int res7f1400a0 = 2132017312;
    public static int res7f1400a9 = 2132017321;
    public static int res7f14053d = 2132018493;
    public static int res7f140668 = 2132018792;
    public static int res7f140669 = 2132018793;
    public static int res7f140858 = 2132019288;
    public static int res7f1409f9 = 2132019705;
    public static int res7f1409fa = 2132019706;
    public static int res7f1409fd = 2132019709;
    public static int res7f1409fe = 2132019710;
    public static int res7f140a04 = 2132019716;
    public static int res7f140a05 = 2132019717;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int addCardTitle = R.string.add_card_title;
    public static int addNewCard = R.string.addNewCard;
    public static int paymentMethodsTitle = R.string.payment_methods_title;
    public static int paymentTitle = R.string.payment_title;
}
