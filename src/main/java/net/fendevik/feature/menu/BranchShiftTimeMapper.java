/*
 * Maps a BranchShiftTimeDto to a BranchShiftTime, replacing nulls with fixed defaults: a missing
 * day of week becomes Integer.MIN_VALUE and a missing time becomes an empty string.
 */
package net.fendevik.feature.menu;

import net.fendevik.core.ui.domain.model.restaurant.BranchShiftTime;
import net.fendevik.feature.menu.data.remote.dto.getNearestStore.BranchShiftTimeDto;

public abstract class BranchShiftTimeMapper {

    public static final BranchShiftTime toDomain(BranchShiftTimeDto dto) {
        Integer dayOfWeekEndAt = dto.getDayOfWeekEndAt();
        // A dto with dayOfWeekEndAt null yields endDay -2147483648, never a null.
        int endDay = dayOfWeekEndAt != null ? dayOfWeekEndAt.intValue() : Integer.MIN_VALUE;
        Integer dayOfWeekStartAt = dto.getDayOfWeekStartAt();
        int startDay = dayOfWeekStartAt != null ? dayOfWeekStartAt.intValue() : Integer.MIN_VALUE;
        String endTime = dto.getEndTime();
        String end = endTime != null ? endTime : "";
        String startTime = dto.getStartTime();
        String start = startTime != null ? startTime : "";
        return new BranchShiftTime(endDay, startDay, end, start);
    }
}
