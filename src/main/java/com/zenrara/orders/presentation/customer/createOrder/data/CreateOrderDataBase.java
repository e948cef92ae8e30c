/*
 * Empty abstract base type with no members, fields or behaviour.
 */
package com.zenrara.orders.presentation.customer.createOrder.data;

public abstract class CreateOrderDataBase {
}
