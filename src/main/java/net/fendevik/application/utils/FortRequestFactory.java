/*
 * Builds a PURCHASE request map for the payment SDK from one order's references, price, customer
 * details and tokens, fixed to SAR and English, with the SDK's own response page turned off.
 */
package net.fendevik.application.utils;

import com.lannotix.fortpaymentsdk.domain.model.FortRequest;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public abstract class FortRequestFactory {
    public static FortRequest buildLannotixRequest(String settlementReference, String merchantReference, BigDecimal totalPrice, String customerEmail, String customerName,
                                                    String customerPhone, String sdkToken, String cardTokenName, String paymentMethod) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("command", "PURCHASE");
        requestMap.put("customer_email", customerEmail);
        requestMap.put("currency", "SAR");
        // Converts to minor units and truncates: 25.50 becomes 2550, while 12.345 becomes 1234.5
        // and then 1234; a value beyond int range keeps only its low 32 bits.
        requestMap.put("amount", String.valueOf(
                totalPrice.multiply(BigDecimal.valueOf(100)).intValue()
        ));
        requestMap.put("language", "en");
        requestMap.put("merchant_reference", merchantReference);
        // A reference of "0" omits the settlement field, and a null one throws
        // NullPointerException here; order_description below still receives the value as given.
        if (!settlementReference.equals("0")) {
            requestMap.put("settlement_reference", settlementReference);
        }
        requestMap.put("customer_name", CustomerNameFormatter.format(customerName));
        requestMap.put("phone_number", customerPhone);
        requestMap.put("payment_option", paymentMethod);
        requestMap.put("eci", "ECOMMERCE");
        requestMap.put("order_description", settlementReference);
        requestMap.put("sdk_token", sdkToken);
        // token_name is sent only when a saved-card token name is supplied.
        if (cardTokenName != null) {
            requestMap.put("token_name", cardTokenName);
        }
        FortRequest fortRequest = new FortRequest();
        fortRequest.setRequestMap(requestMap);
        fortRequest.setShowResponsePage(false);
        return fortRequest;
    }
}
