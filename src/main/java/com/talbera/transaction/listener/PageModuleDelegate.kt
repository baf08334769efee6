/*
 * Declares a contract with a no-argument init hook and a no-argument release hook.
 */
package com.talbera.transaction.listener

/**
 * PageModuleDelegate
 */
interface PageModuleDelegate {
    fun init()

    fun release()
}
