package app.device2

/**
 * The session's device manager under the name its callers use: devices.DeviceRepository, which
 * logs as "SessionDeviceManager" (pairing, device state, session finish over the device channel).
 */
typealias SessionDeviceManager = devices.DeviceRepository
