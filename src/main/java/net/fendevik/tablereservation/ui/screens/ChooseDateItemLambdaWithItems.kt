package net.fendevik.tablereservation.ui.screens

// Maps an index of the date list to the value keyFn gives for that item.
class ChooseDateItemLambdaWithItems(keyFn: (Any?) -> Any?, items: List<*>) : (Int) -> Any? {
    private val keyFn: (Any?) -> Any? = keyFn
    private val items: List<*> = items

    fun getItem(i: Int): Any? {
        // i must lie in 0 until items.size. With three items, getItem(3) throws
        // IndexOutOfBoundsException.
        return keyFn(items[i])
    }


    override fun invoke(p1: Int): Any? {
        return getItem(p1)
    }
}
