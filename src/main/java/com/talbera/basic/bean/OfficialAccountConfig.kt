/*
 * Pairs the official account switch, held as an Int, with the account name.
 */
package com.talbera.basic.bean

data class OfficialAccountConfig(
    var officialAccountSwitch: Int, var officialAccountName: String
)
