package cloud.ixmerio.sdk.extension

import android.telephony.TelephonyManager
import cloud.ixmerio.sdk.common.extension.logException

/**
 * Takes characters 0-2 as MCC and 3-4 as MNC (3-5 when the value is longer than five
 * characters), and toInt drops leading zeros: "45005" gives
 * "450_5".
 */
fun getMccMnc(telephonyManager: TelephonyManager):String {
    var mcc = 0;
    var mnc = 0;
    try {
        val networkOperator = telephonyManager.simOperator
        if(networkOperator?.isNotEmpty() == true && networkOperator.isNotEmpty()) {
            try {
                mcc = networkOperator.substring(0, 3).toInt()
            } catch (e: NumberFormatException) {
                logException(e)
                return "0_0";
            }
            try {
                // A 4-character value throws here and reaches the outer catch, so "3101" gives
                // "310_0".
                mnc = networkOperator.substring(3, if (networkOperator.length > 5) 6 else 5).toInt()
            } catch (e: NumberFormatException) {
                logException(e)
                return "${mcc}_0"
            }
        } else {
            return "0_0"
        }
    } catch (e: Exception) {
       logException(e)
    }
    return("${mcc}_${mnc}")
}
