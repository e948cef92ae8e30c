/*
 * A user profile whose standard fields and custom entries are flattened into one map by toMap.
 */
package cloud.ixmerio.sdk.common

import androidx.annotation.Keep

/**
 * user profile
 */
@Keep
data class IxmeRioCommonUser(
    val userId: String,
    var userName: String? = null,
    var age: Int?  = null,
    var gender: IxmeRioCommonUserGender? = null,
    var userScore: Int? = null,
    internal var custom: Map<String, Any?>? = mutableMapOf()
){
    /**
     * Passes null for custom rather than an empty map, so readers of custom must handle null.
     */
    constructor(userId: String) : this(userId, null, null, null, null, null)

    // Stores a copy of the given map; null is stored as an empty map
    fun setCustom(custom: Map<String, Any?>?) {
        this.custom = mutableMapOf<String, Any?>().apply { putAll(custom ?: emptyMap()) }
    }
    fun toMap():Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        map["userId"] = this.userId
        map["userName"] = this.userName
        map["age"] = this.age
        map["gender"] = this.gender?.text
        map["userScore"] = this.userScore
        // Custom entries go in last, so a custom key such as "age" replaces the standard value.
        map.putAll(this.custom ?: emptyMap())
        return map
    }
    /**
     * safe IxmeRioCommonUserField names
     */
    companion object {
        /**
         * The keys toMap writes for the standard fields, in the same order.
         */
        fun getFieldNames(): List<String> = listOf("userId", "userName", "age", "gender", "userScore")
    }
}
