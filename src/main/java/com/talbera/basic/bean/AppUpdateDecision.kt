/*
 * Turns a version-check payload into an update decision, or null when no update applies. An
 * extension separately flags payloads whose newest is 0 yet carry no client version.
 */
package com.talbera.basic.bean

data class AppUpdateDecision(
    val versionBean: VersionBean,
    val client: ClientVersion,
    val isMandatory: Boolean
) {
    companion object {
        fun from(versionBean: VersionBean?, currentVersionCode: Int): AppUpdateDecision? {
            if (versionBean == null || versionBean.newest == 1) {
                return null
            }
            val clientVersion = versionBean.newestClientVersion ?: return null
            // Equal codes give no update, e.g. server 105 against installed 105 returns null.
            if (clientVersion.versionCode <= currentVersionCode) {
                return null
            }
            return AppUpdateDecision(
                versionBean = versionBean,
                client = clientVersion,
                isMandatory = versionBean.updateMust == 1
            )
        }
    }
}

fun VersionBean.isInvalidVersionCheckPayload(): Boolean {
    return newest == 0 && newestClientVersion == null
}
