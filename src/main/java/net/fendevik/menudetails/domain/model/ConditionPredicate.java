/*
 * Adapts a Kotlin one-argument function to java.util.function.Predicate, so the condition can be
 * used where a Java predicate is expected. test hands the stored function and the tested value to
 * NestedParentVariantOption.testCondition and returns its answer.
 */
package net.fendevik.menudetails.domain.model;

import java.util.function.Predicate;

public final class ConditionPredicate implements Predicate {
    /**
     * This function is passed unchanged to testCondition on every call to test.
     */
    public final kotlin.jvm.functions.Function1 condition;

    public ConditionPredicate(kotlin.jvm.functions.Function1 condition) {
        this.condition = condition;
    }

    /**
     * and, negate and or are routed through Predicate's default methods.
     */
    public Predicate and(Predicate other) {
        return Predicate.super.and(other);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate other) {
        return Predicate.super.or(other);
    }

    @Override
    public final boolean test(Object value) {
        return NestedParentVariantOption.testCondition(this.condition, value);
    }
}
