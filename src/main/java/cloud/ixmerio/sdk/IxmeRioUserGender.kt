package cloud.ixmerio.sdk

import androidx.annotation.Keep
import cloud.ixmerio.sdk.common.IxmeRioCommonUserGender

@Keep
enum class IxmeRioUserGender {
    Male,
    Female,
    Neutral;

    fun toCommonUserGender(): IxmeRioCommonUserGender = when (this) {
        Male -> IxmeRioCommonUserGender.MALE
        Female -> IxmeRioCommonUserGender.FEMALE
        Neutral -> IxmeRioCommonUserGender.NEUTRAL
    }
}
