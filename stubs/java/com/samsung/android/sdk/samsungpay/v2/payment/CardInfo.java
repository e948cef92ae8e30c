// Part of the Samsung Pay SDK stand-in (see SpaySdk): the card chosen on a payment sheet. The
// stand-in opens no sheet, so it never hands one out.
package com.samsung.android.sdk.samsungpay.v2.payment;

public class CardInfo {
}
