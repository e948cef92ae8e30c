/*
 * Converts ProfileDetails into UiProfileItem, copying the plain fields and deriving the date of
 * birth in two forms: a formatted display string and numeric day, month and year. A missing birth
 * date displays "-", but the numeric parts still receive today's local day, month and year.
 */
package com.zenrara.profile.presentation.data

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.DateFormatter
import com.zenrara.profile.domain.model.ProfileDetails
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class UiProfileItemMapper {

    /**
     * Created lazily, and used only to supply appLanguage to each DateFormatter.
     */
    private val sessionSource by lazy { SessionLocalStoreImpl() }

    fun map(domain: ProfileDetails): UiProfileItem {
        return UiProfileItem(
            email = domain.email,
            fullName = domain.fullName,
            gender = domain.gender,
            phoneNumber = domain.phoneNumber,
            userId = domain.userId,
            dateOfBirthString = domain.dateOfBirth?.let {
                // The date's string form is parsed with the language's datePattern and rewritten
                // as dd/MM/yyyy. For example, 5 March 1990 is shown as 05/03/1990.
                DateFormatter(sessionSource.appLanguage).formatDate(
                    dateString = it.toString(),
                    pattern = DateFormatter(sessionSource.appLanguage).datePattern,
                    format = "dd/MM/yyyy"
                )
            } ?: "-",
            // Without a date of birth, the current local date is used
            dateOfBirthDay = domain.dateOfBirth?.dayOfMonth
                ?: Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).dayOfMonth,
            dateOfBirthMonth = domain.dateOfBirth?.monthNumber
                ?: Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).monthNumber,
            dateOfBirthYear = domain.dateOfBirth?.year
                ?: Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).year,
            wishlistCount = domain.wishlistCount
        )
    }

}
