/*
 * Turns a sub-industry response DTO into a BranchSubCategory, replacing each missing piece with a
 * placeholder so the result always has an id and two names.
 */
package com.zenrara.branches.domain.mapper;

import com.zenrara.branches.data.remote.dto.getBranch.response.BranchCategorySubIndustryResponseDto;
import com.zenrara.branches.domain.model.BranchCategory;

public final class BranchSubCategoryMapper {
    public BranchCategory.BranchSubCategory toBranchSubCategory(BranchCategorySubIndustryResponseDto serviceDto) {
        Long id;
        // A null DTO or a null id both give Long.MIN_VALUE instead of failing when the Long is
        // unboxed.
        long safeId = (serviceDto == null || (id = serviceDto.getId()) == null)
                ? Long.MIN_VALUE
                : id;
        String arabic;
        String arabicName = (serviceDto == null || (arabic = serviceDto.getArabicName()) == null)
                ? "-"
                : arabic;
        String english;
        String englishName = (serviceDto == null || (english = serviceDto.getEnglishName()) == null)
                ? "-"
                : english;
        // The English name goes before the Arabic one, so id 7 with English null and Arabic "x"
        // gives (7, "-", "x").
        return new BranchCategory.BranchSubCategory(safeId, englishName, arabicName);
    }
}
