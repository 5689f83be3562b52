package app.settings

import stability.Stability
import versions.ValueVersion

/** How a kind of settings value is stored: its format version, default and compatibility level. */
class ValueDescriptor(val version: ValueVersion, val defaultValue: Value?, val stability: Stability)
