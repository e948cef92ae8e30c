package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

private class ItemsIndexedGetKey(
    private val items: List<Any?>
) : (Int) -> Any? {

    // Reads the item at the index and yields no value for it
    fun getKey(index: Int): Any? {
        // The read still throws for an index outside items.
        items[index]
        return null
    }

    override fun invoke(index: Int): Any? {
        return getKey(index)
    }
}
