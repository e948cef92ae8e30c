package net.fendevik.menudetails.domain.model;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Java Predicate over the stored condition; test defers entirely to
 * NestedParentVariantOption.testCondition.
 */
public final class ConditionPredicate implements Predicate {
    public final kotlin.jvm.functions.l condition;

    public ConditionPredicate(kotlin.jvm.functions.l condition) {
        this.condition = condition;
    }

    /**
     * and, negate and or are routed through the Predicate$_CC helpers.
     */
    public Predicate and(Predicate other) {
        return Predicate$_CC.$default$and(this, other);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate other) {
        return Predicate$_CC.$default$or(this, other);
    }

    @Override
    public final boolean test(Object value) {
        return NestedParentVariantOption.testCondition(this.condition, value);
    }
}
