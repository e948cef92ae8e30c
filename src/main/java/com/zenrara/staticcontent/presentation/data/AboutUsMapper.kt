/*
 * Converts the domain about-us model into its UI model by copying only its content.
 */
package com.zenrara.staticcontent.presentation.data

import com.zenrara.staticcontent.domain.model.AboutUsModel

internal class AboutUsMapper {

    fun map(domain: AboutUsModel): AboutUsUiModel {
        return AboutUsUiModel(domain.content)
    }

}
