// Part of the Samsung Pay SDK stand-in (see SpaySdk): the sheet's amount box.
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

public class AmountBoxControl {
    private final String id;
    private final String currency;
    private double amountTotal;
    private String accountingInfo;

    public AmountBoxControl(String id, String currency) {
        this.id = id;
        this.currency = currency;
    }

    public String getId() {
        return id;
    }

    public void setAmountTotal(double amountTotal, String accountingInfo) {
        this.amountTotal = amountTotal;
        this.accountingInfo = accountingInfo;
    }
}
