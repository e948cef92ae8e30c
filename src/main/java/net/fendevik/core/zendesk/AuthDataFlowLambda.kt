/*
 * Maps the fetched token response into domain auth data, logs in with that token and its custom
 * fields, and only then emits the data, so collectors see it after login.
 */
package net.fendevik.core.zendesk

import kotlinx.coroutines.flow.FlowCollector

// Fetches the Zendesk token, logs the user in and emits the resulting auth data.
class AuthDataFlowLambda(
    private val repository: ZendeskAuthRepository,
) {
    suspend operator fun invoke(collector: FlowCollector<DomainZendeskAuthData>) {
        val response = (repository.remoteSource as ZendeskTokenRemoteSource).fetchToken()

        val data = DomainZendeskAuthData(
            token = response.token ?: error("Token is null"),
            customFields = response.customFields?.map {
                CustomField(
                    fieldKey = it.fieldKey ?: error("Field key is null"),
                    fieldName = it.fieldName ?: error("Field name is null"),
                    fieldValue = it.fieldValue ?: error("Field value is null")
                )
            } ?: emptyList()
        )

        // A repeated key keeps the later value.
        val customFieldsMap = data.customFields.associate { it.fieldKey to it.fieldValue }

        repository.zendeskManager.authenticateUserWithFields(data.token, customFieldsMap)
        repository.zendeskManager.authenticateUser(data.token)

        collector.emit(data)
    }
}
