/*
 * Empty abstract base type with no members, fields or behaviour.
 */
package com.zenrara.payment.domain.model;

public abstract class PaymentMethodModel {
}
