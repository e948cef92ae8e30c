/*
 * Converts a branch shift time DTO into the BranchShiftTime model, replacing null day numbers with
 * Integer.MIN_VALUE and null time strings with an empty string.
 */
package net.fendevik.feature.search;

import net.fendevik.core.ui.domain.model.restaurant.BranchShiftTime;
import net.fendevik.feature.search.data.remote.dto.BranchShiftTimeDto2;

public abstract class RestaurantMappers {
    /**
     * Throws NullPointerException when the DTO itself is null, since its getters are called
     * without a check.
     */
    public static final BranchShiftTime toRestaurantModel(BranchShiftTimeDto2 branchShiftTimeDto) {
        Integer dayValue = branchShiftTimeDto.getDayOfWeekEndAt();
        int dayOfWeekEndAt;
        if (dayValue != null) {
            dayOfWeekEndAt = dayValue;
        } else {
            dayOfWeekEndAt = Integer.MIN_VALUE;
        }

        dayValue = branchShiftTimeDto.getDayOfWeekStartAt();
        int dayOfWeekStartAt;
        if (dayValue != null) {
            dayOfWeekStartAt = dayValue;
        } else {
            dayOfWeekStartAt = Integer.MIN_VALUE;
        }

        String endValue = branchShiftTimeDto.getEndTime();
        String endTime;
        if (endValue != null) {
            endTime = endValue;
        } else {
            endTime = "";
        }

        String startValue = branchShiftTimeDto.getStartTime();
        String startTime;
        if (startValue != null) {
            startTime = startValue;
        } else {
            startTime = "";
        }

        // Argument order is end day, start day, end time, start time; a DTO with start day 1, null
        // end day, start time "09:00" and null end time gives BranchShiftTime(MIN_VALUE, 1, "",
        // "09:00").
        return new BranchShiftTime(dayOfWeekEndAt, dayOfWeekStartAt, endTime, startTime);
    }
}
