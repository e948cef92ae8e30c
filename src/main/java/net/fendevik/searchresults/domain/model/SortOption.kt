/*
 * Sort choice pairing a public id with an Int title. Equals and hashCode both use the two fields,
 * so instances behave as values in sets and maps.
 */
package net.fendevik.searchresults.domain.model

class SortOption(
    val id: String,
    val title: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SortOption) return false

        if (id != other.id) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title
        return result
    }

    override fun toString(): String {
        return "SortBy(id=$id, title=$title)"
    }
}
