/*
 * Holds dated slot entries as one serializable list for scheduling.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.model

import java.io.Serializable

class ScheduleOrderDatesResponse : ArrayList<ScheduleOrderDatesResponseItem>(), Serializable
