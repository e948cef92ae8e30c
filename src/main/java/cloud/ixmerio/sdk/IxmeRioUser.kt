package cloud.ixmerio.sdk

import androidx.annotation.Keep
import cloud.ixmerio.sdk.common.IxmeRioCommonUser

/**
 *
 *  SDK 사용자 정보
 *
 *  @property userId 사용자 id
 *  @property userName 사용자 이름
 *  @property age 사용자 나이
 *  @property gender 사용자 성별
 *
 */
@Keep
data class IxmeRioUser(
    var userId: String? = "",
    var userName: String? = null,
    var age: Int? = null,
    var gender: IxmeRioUserGender? = IxmeRioUserGender.Neutral,
) {
    /**
     * 사용자 점수
     */
    var userScore: Int? = null

    /**
     * custom parameter 목록
     */
    val customParameters: LinkedHashMap<String, String> = LinkedHashMap()

    /**
     * 사용자 custom parameter 추가
     */
    fun addCustomParameter(key: String, value: String) {
        // An existing key keeps its place in iteration order but takes the new value.
        customParameters[key] = value
    }

    /**
     * A null userId becomes an empty string; a null gender stays null.
     */
    fun toCommonUser(): IxmeRioCommonUser {
        return IxmeRioCommonUser(
            userId ?: "",
            userName,
            age,
            gender?.toCommonUserGender(),
            userScore,
            customParameters
        )
    }
}
