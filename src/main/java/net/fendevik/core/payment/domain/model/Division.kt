/*
 * Lists payment divisions, each carrying a name string; SIDE_MENU reuses ORDER's name.
 */
package net.fendevik.core.payment.domain.model

enum class Division(val divisionName:String) {
    PRIME("PRIME"),
    ORDER("ORDER"),
    CHARITY_ORDER("CHARITY_ORDER"),
    WALLET("WALLET"),
    RESERVATION("RESERVATION"),
    DIGITAL_CARDS("DIGITAL_CARDS"),
    //side menu
    SIDE_MENU("ORDER")


}
