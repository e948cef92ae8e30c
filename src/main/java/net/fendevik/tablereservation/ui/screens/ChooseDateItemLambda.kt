package net.fendevik.tablereservation.ui.screens

// Maps an index of the date list to the value keyFn gives for that item.
class ChooseDateItemLambda protected constructor() : (Int) -> Any? {
    private var keyFn: ((Any?) -> Any?)? = null
    private var items: List<*>? = null

    fun getItem(i: Int): Any? {
        // Throws NullPointerException while keyFn or items is unset, and IndexOutOfBoundsException
        // for i outside items.
        return keyFn!!.invoke(items!![i])
    }


    override fun invoke(p1: Int): Any? {
        return getItem(p1)
    }
}
