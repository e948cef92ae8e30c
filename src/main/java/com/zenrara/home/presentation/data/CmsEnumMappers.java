/*
 * Maps stored int codes to three CMS enums by scanning each enum's values() for the first constant
 * whose getValue() matches.
 */
package com.zenrara.home.presentation.data;

public abstract class CmsEnumMappers {
    public static final CmsDestinationEnums destinationFromValue(int input) {
        for (CmsDestinationEnums cmsDestinationEnums : CmsDestinationEnums.values()) {
            if (cmsDestinationEnums.getValue() == input) {
                return cmsDestinationEnums;
            }
        }

        // An unknown destination code falls back to NO_DESTINATION instead of failing.
        return CmsDestinationEnums.NO_DESTINATION;
    }

    public static final CmsMediaTypeEnums mediaTypeFromValue(int input) {
        for (CmsMediaTypeEnums cmsMediaTypeEnums : CmsMediaTypeEnums.values()) {
            if (cmsMediaTypeEnums.getValue() == input) {
                return cmsMediaTypeEnums;
            }
        }

        // Unmatched media codes default to IMAGE.
        return CmsMediaTypeEnums.IMAGE;
    }

    public static final CmsSectionTypeEnums sectionTypeFromValue(int input) {
        for (CmsSectionTypeEnums cmsSectionTypeEnums : CmsSectionTypeEnums.values()) {
            if (cmsSectionTypeEnums.getValue() == input) {
                return cmsSectionTypeEnums;
            }
        }

        // Unlike the other two mappers, an unmatched section code is an error: if no constant has
        // value 99, input 99 throws with 99 in the message.
        throw new IllegalArgumentException("No section type found for input " + input);
    }
}
