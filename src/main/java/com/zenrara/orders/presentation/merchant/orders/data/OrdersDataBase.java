/*
 * Empty abstract base type with no members, fields or behaviour.
 */
package com.zenrara.orders.presentation.merchant.orders.data;

public abstract class OrdersDataBase {
}
