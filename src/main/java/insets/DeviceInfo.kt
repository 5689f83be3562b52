package insets

/** A view's relative padding (start and end follow the layout direction), in pixels. */
class DeviceInfo(
    @JvmField var start: Int,
    @JvmField var top: Int,
    @JvmField var end: Int,
    @JvmField var bottom: Int
)
