// Stand-in: the device-identity library that the analytics SDK imports (identity.*), which no
// registry serves.
package identity

/** Version of the device-id scheme asked for; V5 takes the four ids of [identifiers.DeviceIds]. */
enum class IdentityVersion {
    V5,
}
