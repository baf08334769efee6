package com.sdk.cphone.coresdk.enums

/**
 * Picture quality levels; `level` is the resolutionLevel sent in setPlayParams (the app's
 * Constants.QUALITY_* values: 1 high definition ... 4 top speed).
 */
enum class ResolutionLevel(val level: Int) {
    QUALITY_HIGH_DEFINITION(1),
    QUALITY_STANDARD_DEFINITION(2),
    QUALITY_FLUENCY(3),
    QUALITY_TOP_SPEED(4);

    companion object {
        /** The level with this number; IllegalArgumentException for any other. */
        @JvmStatic
        fun valueOf(level: Int): ResolutionLevel =
            entries.firstOrNull { it.level == level }
                ?: throw IllegalArgumentException("No resolution level $level")
    }
}
