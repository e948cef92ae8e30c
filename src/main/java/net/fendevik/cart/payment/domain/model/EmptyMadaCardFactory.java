/*
 * Offers a singleton whose createEmptyMadaCard builds a new MadaCard on each call, filled with
 * empty strings, zeros and false.
 */
package net.fendevik.cart.payment.domain.model;

public final class EmptyMadaCardFactory {

    public static final EmptyMadaCardFactory INSTANCE = new EmptyMadaCardFactory();

    private EmptyMadaCardFactory() {
    }

    public final MadaCard createEmptyMadaCard() {
        return new MadaCard("", "", 0L, false, "", "", 0, 0, "", "", "", "", "", "", "", "");
    }
}
