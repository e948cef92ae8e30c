/*
 * Login token and custom fields, compared and copied by value.
 */
package net.fendevik.core.zendesk

data class DomainZendeskAuthData(
    val customFields: List<CustomField>,
    val token: String,
)
