/*
 * One custom field; its name is accepted but never stored.
 */
package net.fendevik.core.zendesk

class CustomField(
    val fieldKey: String,
    fieldName: String,
    val fieldValue: String,
)
