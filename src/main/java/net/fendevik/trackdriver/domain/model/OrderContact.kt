package net.fendevik.trackdriver.domain.model

/**
 * The order's contact number as the server answers it: a status and, in data, the phone number.
 */
data class OrderContact(
    val status: String,
    val data: String,
) {
    val phoneNumber: String
        get() = data
}
