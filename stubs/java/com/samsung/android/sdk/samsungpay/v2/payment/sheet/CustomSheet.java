// Part of the Samsung Pay SDK stand-in (see SpaySdk): the controls a payment sheet shows.
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

import java.util.ArrayList;
import java.util.List;

public class CustomSheet {
    private final List<AmountBoxControl> controls = new ArrayList<>();

    public void addControl(AmountBoxControl control) {
        controls.add(control);
    }

    public AmountBoxControl getSheetControl(String id) {
        for (AmountBoxControl control : controls) {
            if (control.getId().equals(id)) {
                return control;
            }
        }
        return null;
    }

    public boolean updateControl(AmountBoxControl control) {
        for (int i = 0; i < controls.size(); i++) {
            if (controls.get(i).getId().equals(control.getId())) {
                controls.set(i, control);
                return true;
            }
        }
        return false;
    }
}
