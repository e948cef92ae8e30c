package zendesk.ui.compose.android.utils

import java.time.LocalDateTime
import zendesk.core.ui.android.internal.model.ConversationEntry

/**
 * Sample factory method for ConversationItem.
 */
internal fun SampleTimestamp.createConversationItem(
    id: String = "79b49c4d-29a7-4137-9c03-33e0fad3bae3",
    latestMessage: String = "Sample text",
    formattedDateTimestampString: String = "Nov 21",
    dateTimeStamp: LocalDateTime = SampleTimestamp.fixedTime,
    participantName: String = "Name Surname",
    avatarUrl: String = "www.defaultUrl.com",
    firstValue: Int = 0,
    secondValue: Int = 1111111,
    thirdValue: Int = 1111111,
    fourthValue: Int = 1111111,
    fifthValue: Int = 1111111,
) = ConversationEntry.ConversationItem(
    id = id,
    dateTimeStamp = dateTimeStamp,
    timestamp = formattedDateTimestampString,
    avatarName = participantName,
    avatarUrl = avatarUrl,
    latestMessage = latestMessage,
    unreadMessageCount = firstValue,
    latestMessageType = secondValue,
    messageStatus = thirdValue,
    avatarLabel = fourthValue,
    conversationDeliveryChannel = fifthValue
)
