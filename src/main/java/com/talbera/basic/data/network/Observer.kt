/*
 * ObservableChangHost calls this with the new host on each base URL change.
 */
package com.talbera.basic.data.network

interface Observer {
    fun update(data: String?)
}
