/*
 * Callback contract for receiving PublicDeviceInfo updates.
 */
package ru.evlatix.services.published.deviceinfo.entities

interface PublicDeviceInfoListener {

    fun onPublicDeviceInfo(publicDeviceInfo: PublicDeviceInfo)
}
