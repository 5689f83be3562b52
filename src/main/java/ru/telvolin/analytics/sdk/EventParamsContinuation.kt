/*
 * Returns a map holding "ma_mfid" from the provider when withMfid is true, and an empty map
 * otherwise.
 */
package ru.telvolin.analytics.sdk

internal suspend fun eventParams(withMfid: Boolean, mfidProvider: AutoDataRepositoryImpl): HashMap<String, String> {
    val params = HashMap<String, String>()
    if (withMfid) {
        val mfid = mfidProvider.getMfid()
        params.put("ma_mfid", mfid)
    }
    return params
}
