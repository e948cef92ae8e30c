/*
 * Value object for one filter choice, holding a private id and an Int title. Equality and hashing
 * use both fields, so two instances with the same id and title count as equal.
 */
package net.fendevik.searchresults.domain.model

class FilterOption(
    private val id: String,
    val title: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FilterOption) return false

        if (id != other.id) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Folds the title into the id's hash with the usual multiplier 31, matching the two fields
        // that equals compares.
        result = 31 * result + title
        return result
    }

    override fun toString(): String {
        return "FilterCategory(id=$id, title=$title)"
    }
}
