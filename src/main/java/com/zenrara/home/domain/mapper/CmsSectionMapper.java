/*
 * Converts one CMS banner response into a BannerItem model, replacing each missing value with a
 * fallback rather than failing. Text, image and video choose their English or Arabic variant
 * through TextFormatter.chooseByLocale, with "-" in place of a missing side. The image URL is
 * sized by the section type given at construction, unless the banner is a GIF, which only has the
 * base URL prepended. Missing destination ids become String.valueOf(Long.MIN_VALUE), and nested
 * branches are mapped one by one through a shared CmsBranchMapper.
 */
package com.zenrara.home.domain.mapper;

import static com.zenrara.core.utilities.ImageHelper.ImageSize.HOME_CAROUSEL;
import static com.zenrara.core.utilities.ImageHelper.ImageSize.HOME_SECTION_1_IMAGE;
import static com.zenrara.core.utilities.ImageHelper.ImageSize.HOME_SECTION_2_IMAGES;
import static com.zenrara.core.utilities.ImageHelper.ImageSize.HOME_SECTION_4_IMAGES;

import com.zenrara.core.utilities.ImageHelper;
import com.zenrara.core.utilities.TextFormatter;
import com.zenrara.core.utilities.UrlBuilder;
import com.zenrara.home.data.remote.dto.cmsSections.response.BannerItemResponseDto;
import com.zenrara.home.data.remote.dto.cmsSections.response.BranchItemResponseDto;
import com.zenrara.home.domain.model.BannerItem;
import com.zenrara.home.domain.model.SlidingBannerIcon;
import com.zenrara.home.presentation.data.CmsMediaTypeEnums;
import com.zenrara.home.presentation.data.CmsSectionTypeEnums;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class CmsSectionMapper {

    /**
     * May be null; a null or unmatched value makes toModel use the carousel image size.
     */
    private final Integer sectionType;
    /**
     * Created once per mapper and reused for every branch of every banner mapped.
     */
    private final CmsBranchMapper itemMapper = new CmsBranchMapper();

    public CmsSectionMapper(Integer sectionType) {
        this.sectionType = sectionType;
    }

    /**
     * A null banner is accepted: every lookup then takes its fallback value rather than throwing.
     */
    public BannerItem toModel(BannerItemResponseDto banner) {

        // English and Arabic values go to chooseByLocale together. A missing one is replaced by "-"
        // rather than null.
        String image = TextFormatter.Companion.chooseByLocale(
                banner != null && banner.getEnglishImage() != null ? banner.getEnglishImage() : "-",
                banner != null && banner.getArabicImage() != null ? banner.getArabicImage() : "-");

        ImageHelper.ImageSize imageSize;

        // Checked in order and the first match wins; THREE_IMAGES shares the two-image size and
        // DIGITAL_CARDS the one-image size. Example: a null sectionType fails every test and gives
        // HOME_CAROUSEL.
        Integer value = sectionType;
        if (value != null && value == CmsSectionTypeEnums.SLIDER.getValue())
            imageSize = HOME_CAROUSEL;
        else if (value != null && value == CmsSectionTypeEnums.ONE_IMAGE.getValue())
            imageSize = HOME_SECTION_1_IMAGE;
        else if (value != null && value == CmsSectionTypeEnums.TWO_IMAGES.getValue())
            imageSize = HOME_SECTION_2_IMAGES;
        else if (value != null && value == CmsSectionTypeEnums.THREE_IMAGES.getValue())
            imageSize = HOME_SECTION_2_IMAGES;
        else if (value != null && value == CmsSectionTypeEnums.FOUR_IMAGES.getValue())
            imageSize = HOME_SECTION_4_IMAGES;
        else if (value != null && value == CmsSectionTypeEnums.DIGITAL_CARDS.getValue())
            imageSize = HOME_SECTION_1_IMAGE;
        else imageSize = HOME_CAROUSEL;

        // GIF media only has the base URL prepended, so imageSize is not applied to it, while
        // every other type, including a missing media type, goes through resolveUrl with the size
        // chosen above.
        image = banner != null
                && banner.getMediaType() != null
                && banner.getMediaType() == CmsMediaTypeEnums.GIF.getValue()
                ? new UrlBuilder().prependBaseUrl(image)
                : new ImageHelper().resolveUrl(image, imageSize);

        String video = TextFormatter.Companion.chooseByLocale(
                banner != null && banner.getEnglishVideo() != null ? banner.getEnglishVideo() : "-",
                banner != null && banner.getArabicVideo() != null ? banner.getArabicVideo() : "-");
        // The video path always gets the base URL prepended, even when it is the "-" fallback.
        video = new UrlBuilder().prependBaseUrl(video);

        // Integer.MIN_VALUE marks a missing media type; destination below uses the same marker.
        int mediaType =
                banner != null && banner.getMediaType() != null ? banner.getMediaType() : Integer.MIN_VALUE;

        // Every banner gets LABEL_ICON; nothing in the response changes it.
        SlidingBannerIcon slidingBannerIcon = SlidingBannerIcon.LABEL_ICON;

        String title = TextFormatter.Companion.chooseByLocale(
                banner != null && banner.getEnglishText() != null ? banner.getEnglishText() : "-",
                banner != null && banner.getArabicText() != null ? banner.getArabicText() : "-");

        int destination = banner != null && banner.getDestination() != null ? banner.getDestination() : Integer.MIN_VALUE;

        // Falls back to the id of the first listed branch when no branch id is given
        String branchId = banner != null && banner.getDestinationValue() != null
                && banner.getDestinationValue().getBranchId() != null
                ? banner.getDestinationValue().getBranchId()
                :
                banner != null && banner.getDestinationValue() != null
                        && banner.getDestinationValue().getBranches() != null
                        && CollectionsKt.firstOrNull(banner.getDestinationValue().getBranches()) != null
                        && CollectionsKt.firstOrNull(banner.getDestinationValue().getBranches()).getId() != null
                        ?
                        CollectionsKt.firstOrNull(banner.getDestinationValue().getBranches()).getId().toString()
                        :
                        String.valueOf(Long.MIN_VALUE);

        // These four ids, like branchId, use String.valueOf(Long.MIN_VALUE), which is
        // "-9223372036854775808", when absent, so a missing id always has the same string form.
        String industryId =
                banner != null && banner.getDestinationValue() != null && banner.getDestinationValue().getIndustryId() != null ? banner.getDestinationValue().getIndustryId() : String.valueOf(Long.MIN_VALUE);
        String productId =
                banner != null && banner.getDestinationValue() != null && banner.getDestinationValue().getProductId() != null ? banner.getDestinationValue().getProductId() : String.valueOf(Long.MIN_VALUE);
        String storeId =
                banner != null && banner.getDestinationValue() != null && banner.getDestinationValue().getStoreId() != null ? banner.getDestinationValue().getStoreId() : String.valueOf(Long.MIN_VALUE);
        String subIndustryId =
                banner != null && banner.getDestinationValue() != null && banner.getDestinationValue().getSubIndustryId() != null ? banner.getDestinationValue().getSubIndustryId() : String.valueOf(Long.MIN_VALUE);

        List branches;

        if (banner != null && banner.getDestinationValue() != null && banner.getDestinationValue().getBranches() != null) {
            List<BranchItemResponseDto> branchDtos = banner.getDestinationValue().getBranches();
            // Presized to the list's size; the default of 10 applies only to an Iterable that is
            // not a Collection, which a List never is. Branch order is kept.
            List mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(branchDtos, 10));
            for (BranchItemResponseDto dto : branchDtos) {
                mapped.add(itemMapper.map(dto));
            }
            branches = mapped;
        } else {
            // An absent branch list yields an empty list, never null.
            branches = CollectionsKt.emptyList();
        }

        // Each URI falls back to another navigation field and then to "": androidUri and iosUri
        // fall back to inAppNavigationScreenName, while inAppNavigationScreenName falls back to
        // androidUri. Example: with only androidUri set, androidUri and inAppNavigationScreenName
        // both hold it and iosUri is "".
        String androidUri =
                banner != null
                        && banner.getDestinationValue() != null
                        && banner.getDestinationValue().getImagesDestination() != null
                        && banner.getDestinationValue().getImagesDestination().getAndroidUri() != null
                        ? banner.getDestinationValue().getImagesDestination().getAndroidUri()
                        :
                        Objects.requireNonNullElse(banner != null && banner.getDestinationValue() != null && banner.getDestinationValue().getImagesDestination() != null ? banner.getDestinationValue().getImagesDestination().getInAppNavigationScreenName() : null, "");

        String iosUri =
                banner != null && banner.getDestinationValue() != null && banner.getDestinationValue().getImagesDestination() != null
                        && banner.getDestinationValue().getImagesDestination().getIosUri() != null ? banner.getDestinationValue().getImagesDestination().getIosUri() :
                        Objects.requireNonNullElse(banner != null && banner.getDestinationValue() != null && banner.getDestinationValue().getImagesDestination() != null ? banner.getDestinationValue().getImagesDestination().getInAppNavigationScreenName() : null, "");

        String inAppNavigationScreenName =
                banner != null && banner.getDestinationValue() != null && banner.getDestinationValue().getImagesDestination() != null
                        && banner.getDestinationValue().getImagesDestination().getInAppNavigationScreenName() != null ? banner.getDestinationValue().getImagesDestination().getInAppNavigationScreenName() :
                        Objects.requireNonNullElse(banner != null && banner.getDestinationValue() != null && banner.getDestinationValue().getImagesDestination() != null ? banner.getDestinationValue().getImagesDestination().getAndroidUri() : null, "");

        BannerItem.DestinationValue destinationValue = new BannerItem.DestinationValue(branchId, industryId, productId, storeId, subIndustryId, branches, androidUri, iosUri, inAppNavigationScreenName);

        return new BannerItem(image, video, mediaType, slidingBannerIcon, title, destination, destinationValue);
    }
}
