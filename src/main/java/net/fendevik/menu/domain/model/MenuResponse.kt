/*
 * Holds a branch's open status plus separate MenuItemV2 and ComboItem lists. Only the two lists
 * have getters; the status shows up only in equality, hashing and toString.
 */
package net.fendevik.menu.domain.model

class MenuResponse(
    private val branchOpenStatus: String,
    private val menuMobileList: List<MenuItemV2>,
    private val menuComboList: List<ComboItem>
) {

    /**
     * Returns the stored list reference itself, as getMenuMobileList also does.
     */
    fun getMenuComboList(): List<ComboItem> {
        return this.menuComboList
    }

    fun getMenuMobileList(): List<MenuItemV2> {
        return this.menuMobileList
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuResponse) return false
        if (branchOpenStatus != other.branchOpenStatus) return false
        if (menuMobileList != other.menuMobileList) return false
        if (menuComboList != other.menuComboList) return false
        return true
    }

    /**
     * Mixes the three field hashes with 31 in the same order equals compares them, so equal
     * responses hash alike.
     */
    override fun hashCode(): Int {
        var result = branchOpenStatus.hashCode()
        result = 31 * result + menuMobileList.hashCode()
        result = 31 * result + menuComboList.hashCode()
        return result
    }

    override fun toString(): String {
        return "MenuResponse(branchOpenStatus=$branchOpenStatus, menuMobileList=$menuMobileList, menuComboList=$menuComboList)"
    }


}
