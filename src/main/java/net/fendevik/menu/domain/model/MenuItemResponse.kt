/*
 * Pairs a branch's open status with its menu items, with hand-written value equality over both.
 */
package net.fendevik.menu.domain.model

class MenuItemResponse(val branchOpenStatus: String, var menuList: List<MenuItem>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuItemResponse) return false
        if (branchOpenStatus != other.branchOpenStatus) return false
        // Compares element by element in order, using MenuItem.equals.
        if (menuList != other.menuList) return false
        return true
    }

    override fun hashCode(): Int {
        var result = branchOpenStatus.hashCode()
        // menuList is a var, so reassigning it changes this hash while the object may sit in a
        // hash set or map.
        result = 31 * result + menuList.hashCode()
        return result
    }

    override fun toString(): String {
        return "MenuItemResponse(branchOpenStatus=$branchOpenStatus, menuList=$menuList)"
    }

}
