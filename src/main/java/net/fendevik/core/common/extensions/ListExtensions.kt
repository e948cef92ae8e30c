package net.fendevik.core.common.extensions

inline fun <T> MutableList<T>.removeWhere(condition: (T) -> Boolean) {
    // Removal goes through the iterator. Removing from the list directly inside the loop would
    // throw ConcurrentModificationException.
    val iterator = this.iterator()
    while (iterator.hasNext()) {
        if (condition(iterator.next())) iterator.remove()
    }
}

/**
 * Replaces every match and returns a new list. Unlike replaceOrAdd, it never appends.
 */
inline fun <T> List<T>.replaceWhen(value: T, crossinline block: (T) -> Boolean): List<T> =
    map {
        if (block(it)) value else it
    }


/**
 * Replaces the first element in the list that matches the [condition] with [value].
 * If no such element is found, [value] is added to the end of the list.
 */
inline fun <T> MutableList<T>.replaceOrAdd(value: T, crossinline condition: (T) -> Boolean) {
    val index = indexOfFirst(condition)
    if (index != -1) {
        this[index] = value
    } else {
        add(value)
    }
}
