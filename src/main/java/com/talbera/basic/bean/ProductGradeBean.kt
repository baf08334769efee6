/*
 * Mutable record of a product grade's id, name, icon and reorder value.
 */
package com.talbera.basic.bean

data class ProductGradeBean(
    var productGradeId: Long,
    var gradeName: String,
    var gradeIcon: String,
    var reorder: Int
)
