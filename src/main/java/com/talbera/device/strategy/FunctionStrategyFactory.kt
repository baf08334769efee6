/*
 * Maps a function type string to a newly constructed strategy on every call.
 */
package com.talbera.device.strategy

object FunctionStrategyFactory {
    /**
     * Matching is exact and case-sensitive. Any unlisted value, including an empty string, throws
     * IllegalArgumentException carrying that value; for example, "type_Reboot" fails.
     */
    fun create(functionType: String): FunctionStrategy {
        return when (functionType) {
            "type_app_manage" -> AppManageStrategy()
            "type_clear" -> ClearStrategy()
            "type_newPhone" -> NewParamsStrategy()
            "type_proxy_bind" -> ProxyBindStrategy()
            "type_reboot" -> RebootStrategy()
            "type_rename" -> RenameStrategy()
            "type_renewal" -> RenewalStrategy()
            "type_reset" -> ResetStrategy()
            "type_sharing" -> SharingStrategy()
            "type_transfer" -> TransferStrategy()
            "type_upload" -> UploadStrategy()
            else -> throw IllegalArgumentException("Unknown function type: $functionType")
        }
    }
}
