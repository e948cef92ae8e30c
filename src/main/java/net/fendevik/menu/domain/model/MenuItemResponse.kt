package net.fendevik.menu.domain.model

class MenuItemResponse(private val branchOpenStatus: String, private var menuList: MutableList<MenuItem2>) {
    fun getBranchOpenStatus(): String {
        return branchOpenStatus
    }

    /**
     * Returns the stored list itself. Caller changes alter this response and its equals and
     * hashCode.
     */
    fun  getMenuList(): MutableList<MenuItem2> {
        return menuList
    }

    fun setMenuList(menuList: MutableList<MenuItem2>) {
        this.menuList = menuList
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuItemResponse) return false
        if (branchOpenStatus != other.branchOpenStatus) return false
        // Compares element by element in order, using MenuItem2.equals.
        if (menuList != other.menuList) return false
        return true
    }

    override fun hashCode(): Int {
        var result = branchOpenStatus.hashCode()
        result = 31 * result + menuList.hashCode()
        return result
    }

    override fun toString(): String {
        return "MenuItemResponse(branchOpenStatus=$branchOpenStatus, menuList=$menuList)"
    }

}
