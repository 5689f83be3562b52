/*
 * Declares two lookups whose results may be null, not only empty.
 */
package ru.telvolin.remoteplay.authentification.api

interface UserInfoApi {
    fun getUserInfo(): UserInfo?
    fun getDeviceList(): List<UserDevice>?
}
