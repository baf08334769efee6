/*
 * Keeps a list of host observers and passes the current host to each of them, in registration
 * order, when notifyObservers runs. The list is not synchronized.
 */
package com.talbera.basic.data.network

object ObservableChangHost {
    private val observers = ArrayList<Observer>()
    var host = ""

    fun notifyObservers() {
        for (observer in observers) {
            observer.update(host)
        }
    }

    fun registerObserver(observer: Observer) {
        observers.add(observer)
    }

    fun unregisterObserver(observer: Observer) {
        observers.remove(observer)
    }
}
