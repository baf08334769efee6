/*
 * Groups six configuration sections, each nullable and defaulting to null, so any subset may be
 * present.
 */
package com.talbera.basic.bean

/**
 * Every property is var, so sections can be filled after construction; all defaults also yield a
 * no-argument constructor.
 */
data class ConfigOperationBean(var officialAccountConfig: OfficialAccountConfig? = null,
                               var subscribePicConfig: SubscribeConfig? = null,
                               var shareConfig: SharingConfig? = null,
                               var instanceReplaceConfig: ReplaceConfig? = null,
                               var insSimulateConfig: SimulateConfig? = null,
                               var customerServiceConfig: CustomerServiceConfig? = null)
