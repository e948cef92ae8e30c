/*
 * Maps a shift-time DTO to the BranchShiftTime model, replacing each missing field with a fixed
 * default instead of passing null on.
 */
package net.fendevik.feature.grocery;

import net.fendevik.core.ui.domain.model.restaurant.BranchShiftTime;
import net.fendevik.feature.grocery.data.remote.dto.getNearestStore.BranchShiftTimeDto;

public abstract class RestaurantMapper {
    public static final BranchShiftTime toRestaurantModel(BranchShiftTimeDto node) {
        Integer shiftTime_dayOfWeekEndAt = node.getDayOfWeekEndAt();
        // A null day becomes Integer.MIN_VALUE rather than 0. For example, a null
        // getDayOfWeekEndAt() gives dayOfWeekEnd = -2147483648, and the start day is handled the
        // same way.
        int dayOfWeekEnd = shiftTime_dayOfWeekEndAt != null ? shiftTime_dayOfWeekEndAt.intValue() : Integer.MIN_VALUE;
        Integer shiftTime_dayOfWeekStartAt = node.getDayOfWeekStartAt();
        int dayOfWeekStart = shiftTime_dayOfWeekStartAt != null ? shiftTime_dayOfWeekStartAt.intValue() : Integer.MIN_VALUE;
        String shiftTime_endTime = node.getEndTime();
        // Null times become empty strings. The constructor takes the end value before the start
        // value, for both the days and the times.
        if (shiftTime_endTime == null) {
            shiftTime_endTime = "";
        }
        String shiftTime_startTime = node.getStartTime();
        return new BranchShiftTime(
                dayOfWeekEnd,
                dayOfWeekStart,
                shiftTime_endTime,
                shiftTime_startTime != null ? shiftTime_startTime : ""
        );
    }
}
