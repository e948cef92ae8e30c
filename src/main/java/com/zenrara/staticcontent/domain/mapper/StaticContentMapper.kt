/*
 * Turns a static-content response into an AboutUsModel, putting "-" in place of absent content so
 * the model's content is never null.
 */
package com.zenrara.staticcontent.domain.mapper

import com.zenrara.staticcontent.data.remote.dto.getStaticContent.GetStaticContentDto
import com.zenrara.staticcontent.domain.model.AboutUsModel

class StaticContentMapper {

    fun map(apiDTO: GetStaticContentDto): AboutUsModel {
        return AboutUsModel(
            content = apiDTO.content ?: "-"
        )
    }
}
