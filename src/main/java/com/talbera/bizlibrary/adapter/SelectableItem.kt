/*
 * Marks a list item that carries a mutable selected flag.
 */
package com.talbera.bizlibrary.adapter

interface SelectableItem {
    var isSelected: Boolean
}
