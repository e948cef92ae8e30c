/*
 * Turns one coupon DTO and its nested restaurant DTOs into domain objects in a single pass,
 * keeping no state between calls. Each nullable getter is read once into a local and replaced by
 * its fallback, and the twelve results then go to the DomainCoupon constructor in positional
 * order.
 */
package net.fendevik.feature.coupons;

import java.util.ArrayList;
import java.util.List;

import net.fendevik.feature.coupons.data.remote.dto.CouponDto;
import net.fendevik.feature.coupons.data.remote.dto.RestaurantDto;
import net.fendevik.feature.coupons.presentation.data.CouponSupType;
import net.fendevik.feature.coupons.presentation.data.CouponType;

/**
 * Converts a {@link CouponDto} to {@link DomainCoupon}.
 *
 * - Missing strings become empty, missing numbers become Double.MIN_VALUE or Integer.MIN_VALUE.
 * - Unknown coupon type and subtype fall back to CASHBACK and FIXED_AMOUNT.
 * - The nested restaurant list is mapped and defaults to an empty list.
 */
public abstract class CouponMapper {
    public static final DomainCoupon toCoupon(CouponDto dto) {
        String couponCodeValue = dto.getCode();
        String couponCode = couponCodeValue == null ? "" : couponCodeValue;
        Double discountAmountValue = dto.getDiscount();
        // Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not a negative number,
        // so a missing amount still tests greater than zero; this local holds the same value used
        // inline for the other amounts.
        double missingAmount = Double.MIN_VALUE;
        double discountAmount = discountAmountValue != null ? discountAmountValue.doubleValue() : Double.MIN_VALUE;
        String discountEndDate = dto.getEndDate();
        if (discountEndDate == null) {
            discountEndDate = "";
        }
        Double maximumDiscountValue = dto.getMaximumDiscountAmount();
        double maximumDiscountAmount = maximumDiscountValue != null ? maximumDiscountValue.doubleValue() : Double.MIN_VALUE;
        Double minimumOrderValue = dto.getMinimumOrderAmount();
        double minimumOrderAmount = minimumOrderValue != null ? minimumOrderValue.doubleValue() : missingAmount;
        String discountNameValue = dto.getName();
        String discountName = discountNameValue == null ? "" : discountNameValue;
        // A null from fromValue is what selects the fallback on the next line; subtype and type
        // are resolved independently.
        CouponSupType subTypeValue = CouponSupType.Companion.fromValue(dto.getSubType());
        CouponSupType discountSubType = subTypeValue == null ? CouponSupType.FIXED_AMOUNT : subTypeValue;
        CouponType typeValue = CouponType.Companion.fromValue(dto.getType());
        CouponType discountType = typeValue == null ? CouponType.CASHBACK : typeValue;
        Integer allowedUsageValue = dto.getAllowedNumberOfUsagePerCustomer();
        // A missing count becomes -2147483648, which arithmetic can overflow, e.g. subtracting 1
        // wraps to 2147483647.
        int allowedNumberOfUsagePerCustomer = allowedUsageValue != null ? allowedUsageValue.intValue() : Integer.MIN_VALUE;
        String currencySignValue = dto.getCurrency();
        String useCurrencySign = currencySignValue == null ? "" : currencySignValue;
        Integer restaurantCountValue = dto.getNumberOfResturants();
        int numberOfRestaurants = restaurantCountValue != null ? restaurantCountValue.intValue() : Integer.MIN_VALUE;
        Iterable restaurantDtos = dto.getResturants();
        ArrayList mappedRestaurants;
        if (restaurantDtos != null) {
            // collectionSizeOrDefault gives the size when restaurantDtos is a Collection and 10
            // otherwise; it is only the initial capacity, so three DTOs give an ArrayList sized
            // for three.
            mappedRestaurants = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(restaurantDtos, 10));
            for (RestaurantDto restaurantDto : (Iterable<RestaurantDto>) restaurantDtos) {
                String countryAbbreviate;
                String img;
                String name;
                String nameEn;
                Integer restaurantId;
                String tenantCode;
                DomainRestaurant restaurant;
                // Arguments are positional: the third comes from getNameAr and the sixth from
                // getRestaurantName, whatever the local names say, and a missing restaurantId
                // becomes Integer.MIN_VALUE.
                restaurant = new DomainRestaurant(
                        (countryAbbreviate = restaurantDto.getCountryCode()) == null ? "" : countryAbbreviate,
                        (img = restaurantDto.getLogo()) == null ? "" : img,
                        (name = restaurantDto.getNameAr()) == null ? "" : name,
                        (nameEn = restaurantDto.getNameEn()) == null ? "" : nameEn,
                        (restaurantId = restaurantDto.getRestaurantId()) != null ? restaurantId.intValue() : Integer.MIN_VALUE,
                        (tenantCode = restaurantDto.getRestaurantName()) == null ? "" : tenantCode);
                mappedRestaurants.add(restaurant);
            }
        } else {
            mappedRestaurants = null;
        }
        // A null list gives Kotlin's shared emptyList, while a present but empty list gives a
        // fresh empty ArrayList; both have size 0.
        List restaurants = mappedRestaurants == null ? kotlin.collections.CollectionsKt.emptyList() : mappedRestaurants;
        // Argument order must match the DomainCoupon constructor; maximumDiscountAmount and
        // minimumOrderAmount are adjacent doubles, so swapping them would still compile.
        return new DomainCoupon(couponCode, discountAmount, discountEndDate, maximumDiscountAmount, minimumOrderAmount,
                discountName, discountSubType, discountType, allowedNumberOfUsagePerCustomer,
                useCurrencySign, numberOfRestaurants, restaurants);
    }
}
