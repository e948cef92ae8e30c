package net.fendevik.application.utils;

/**
 * The customer's name as a payment request sends it: trimmed, with single spaces between words,
 * and empty when there is none.
 */
final class CustomerNameFormatter {
    private CustomerNameFormatter() {
    }

    static String format(String customerName) {
        return customerName == null ? "" : customerName.trim().replaceAll("\\s+", " ");
    }
}
