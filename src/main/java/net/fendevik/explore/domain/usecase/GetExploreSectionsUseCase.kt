/*
 * Builds a cold flow that loads explore sections for the device's current location and the session
 * user, then turns the API response into domain sections. Nothing runs until the flow is
 * collected. It first emits Outcome.Empty, then one final Outcome: either Success with the
 * converted and filtered sections, or the response's Failure or Empty passed through unchanged.
 */
package net.fendevik.explore.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddata.remote.toResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.LocaleUtil
import net.fendevik.explore.domain.model.ExploreSection
import net.fendevik.explore.domain.model.ExploreSectionType

class GetExploreSectionsUseCase(
    private val apiService: MainApi,
    private val mGetCurrentLocationUseCase: GetCurrentLatLngUseCase,
    private val session: SessionV2,
    private val localeUtil: LocaleUtil
) {

    suspend fun getExploreSections(): Flow<Outcome<List<ExploreSection>>> = flow {
        emit(Outcome.Empty) // Start with Empty state

        // Latitude and longitude each come from a separate call to getCurrentLatLng.
        val latitude = mGetCurrentLocationUseCase.getCurrentLatLng().latitude
        val longitude = mGetCurrentLocationUseCase.getCurrentLatLng().longitude
        val userId = session.getUserId()
        
        val response = apiService.getExploreSections(latitude, longitude, userId)
        val result: Outcome<List<ExploreSection>> = when (val outcome = response.toResult()) {
            is Outcome.Success -> {
                // DTOs whose conversion returns null are dropped. Each DTO is converted with the
                // current language code, and the result is then filtered by image count.
                val sections = outcome.data.mapNotNull { dto ->
                    dto.toExploreSection(localeUtil.getLanguageCode())
                }.filter { section ->
                    when (section.sectionsType) {
                        // OneImage needs at least one image, while the other image types need
                        // exactly their count. For example, a TwoImages section with 3 images is
                        // dropped. Any other section type is kept as is.
                        ExploreSectionType.OneImage -> section.imageContent.isNotEmpty()
                        ExploreSectionType.TwoImages -> section.imageContent.isNotEmpty() && section.imageContent.size == 2
                        ExploreSectionType.ThreeImages -> section.imageContent.isNotEmpty() && section.imageContent.size == 3
                        ExploreSectionType.FourImages -> section.imageContent.isNotEmpty() && section.imageContent.size == 4
                        else -> true
                    }
                }
                Outcome.Success(sections)
            }
            is Outcome.Failure -> {
                outcome
            }
            is Outcome.Empty -> {
                outcome
            }
        }
        // Exactly one result follows the initial Empty. If the request throws, the exception ends
        // the flow instead.
        emit(result)
    }

}
