package net.fendevik.menu.domain.model

/**
 * scheduleFlag and categoryIndex have no getter but still take part in equals, hashCode and
 * toString.
 */
class MenuItem2(private val itemType: String, private val itemId: String, private val itemName: String, private val description: String, private val price: Double, private val imageUrl: String, private val scheduleFlag: Boolean, private val categoryId: String, private val categoryIndex: String, private val currency: String, private val categoryName: String) {

    fun getCategoryId(): String {
        return categoryId;
    }

    fun getCategoryName(): String {
        return categoryName;
    }

    fun getCurrency(): String {
        return currency;
    }

    fun getDescription(): String {
        return description;
    }

    fun getImageUrl(): String {
        return imageUrl;
    }

    fun getItemId(): String {
        return itemId;
    }

    fun getItemName(): String {
        return itemName;
    }

    fun getItemType(): String {
        return itemType;
    }

    fun getPrice(): Double {
        return price;
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuItem2) return false
        if (itemType != other.itemType) return false
        if (itemId != other.itemId) return false
        if (itemName != other.itemName) return false
        if (description != other.description) return false
        // compareTo rather than == makes NaN equal to NaN and 0.0 unequal to -0.0. This matches
        // Double.hashCode as used in hashCode.
        if (price.compareTo(other.price) != 0) return false
        if (imageUrl != other.imageUrl) return false
        if (scheduleFlag != other.scheduleFlag) return false
        if (categoryId != other.categoryId) return false
        if (categoryIndex != other.categoryIndex) return false
        if (currency != other.currency) return false
        if (categoryName != other.categoryName) return false
        return true
    }

    /**
     * Hashes the same eleven fields equals compares, with multiplier 31, so equal items hash
     * equally. A field added to one must be added to the other.
     */
    override fun hashCode(): Int {
        var result = itemType.hashCode()
        result = 31 * result + itemId.hashCode()
        result = 31 * result + itemName.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + scheduleFlag.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + categoryIndex.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + categoryName.hashCode()
        return result
    }

    override fun toString(): String {
        return "MenuItem(itemType=$itemType, itemId=$itemId, itemName=$itemName, description=$description, price=$price, imageUrl=$imageUrl, scheduleFlag=$scheduleFlag, categoryId=$categoryId, categoryIndex=$categoryIndex, currency=$currency, categoryName=$categoryName)"
    }

}
