/*
 * Holds a status string and a boolean, both private to callers.
 */
package net.fendevik.trackdriver.domain.model

data class ChangeContactStatus(
    private val status: String,
    private val data: Boolean,
) {
    override fun toString(): String = "ChangeContact(status=$status, data=$data)"
}
