/*
 * Declares suspending fetches for the user info and the device list, each carrying failure inside
 * a Result.
 */
package ru.telvolin.remoteplay.authentification.api.services

interface UserInfoApi {
    suspend fun getUserInfo(): Result<UserInfo>
    suspend fun getDeviceList(): Result<List<UserDevice>>
}
