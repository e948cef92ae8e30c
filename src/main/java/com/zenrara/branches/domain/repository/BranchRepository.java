/*
 * Declares branch and product lookups that follow Kotlin's coroutine convention of a trailing
 * Continuation and an Object return. It also has static helpers that set an omitted boolean flag
 * to false before calling the instance method.
 */
package com.zenrara.branches.domain.repository;

import kotlin.coroutines.Continuation;

public interface BranchRepository {
    Object getBranchDetails(long branchId, boolean flag, Continuation continuation);

    Object getProductDetails(long id, String key, boolean flag, Continuation continuation);

    abstract class DefaultImpls {
        /**
         * A non-null handler is rejected. Otherwise mask bit value 2 marks flag as omitted, so
         * mask 2 forces flag to false and mask 0 keeps the value passed in.
         */
        public static Object getBranchDetails$default(BranchRepository branchRepository, long branchId, boolean flag, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBranchDetails");
            }
            if ((mask & 2) != 0) {
                flag = false;
            }
            return branchRepository.getBranchDetails(branchId, flag, continuation);
        }

        public static Object getProductDetails$default(BranchRepository branchRepository, long id, String key, boolean flag, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getProductDetails");
            }
            // Here flag is the third parameter, so bit value 4 marks it as omitted; id and key are
            // passed through untouched.
            if ((mask & 4) != 0) {
                flag = false;
            }
            return branchRepository.getProductDetails(id, key, flag, continuation);
        }
    }
}
