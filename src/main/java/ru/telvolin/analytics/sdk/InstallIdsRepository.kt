/*
 * Keeps the install ID and app-set ID, either in key-value preferences or through a DAO, chosen by
 * storageType, which is fixed to KEY_VALUE. getState reads the current pair and returns an empty
 * Preference if reading throws. load switches to the provided dispatcher, creates any missing IDs
 * and reports true when it generated new ones.
 */
package ru.telvolin.analytics.sdk

import java.util.UUID
import kotlinx.coroutines.withContext

internal class InstallIdsRepository(
    private val dispatchers: DispatcherProvider,
    private val preferenceDao: InstallIdRepository,
    keyValueSource: PreferenceStorage,
) : SettingsSource {

    private val keyValueSource: PreferenceStorage = keyValueSource

    // Где хранятся идентификаторы
    private val storageType = StorageType.KEY_VALUE

    /**
     * runCatching swallows any storage exception. A DAO returning null also falls back to the
     * default Preference().
     */
    override fun getState(): Preference {
        val preference: Preference? = runCatching {
            when (storageType) {
                StorageType.DATABASE -> preferenceDao.getPreference()?.let {
                    Preference(
                        id = it.id,
                        installId = it.installId,
                        appSetId = it.appSetId
                    )
                }
                StorageType.KEY_VALUE -> Preference(
                    installId = keyValueSource.getValue("ru.telvolin.analytics.shared.prefs.KEY_INSTALL_ID", null),
                    appSetId = keyValueSource.getValue("ru.telvolin.analytics.shared.prefs.KEY_APP_SET_ID", null)
                )
            }
        }.getOrNull()
        return preference ?: Preference()
    }

    /**
     * Returns true only when this call generated and saved new IDs.
     */
    override suspend fun load(): Boolean = withContext(dispatchers.dispatcher) {
        when (storageType) {
            StorageType.KEY_VALUE -> createIdsIfMissing()
            StorageType.DATABASE -> ensureIdsSuspend()
        }
    }

    /**
     * Whether to generate is decided by keyValueSource.isAvailable(), not by the stored values.
     * When it reports false, both IDs are generated and written.
     */
    private fun createIdsIfMissing(): Boolean {
        val hasIds = keyValueSource.isAvailable()
        if (!hasIds) {
            val installId = generateRandomString()
            val appSetId = UUID.randomUUID().toString()
            keyValueSource.saveValue("ru.telvolin.analytics.shared.prefs.KEY_INSTALL_ID", installId)
            keyValueSource.saveValue("ru.telvolin.analytics.shared.prefs.KEY_APP_SET_ID", appSetId)
        }
        return !hasIds
    }

    internal suspend fun ensureIdsSuspend(): Boolean {
        val pref = getState()
        // A null or empty install ID triggers generation of both IDs. Any existing appSetId is
        // replaced too, while id is kept.
        val isNewGeneration = pref.installId.isNullOrEmpty()
        if (isNewGeneration) {
            val installId = generateRandomString()
            val appSetId = UUID.randomUUID().toString()
            val newPref = Preference(pref.id, installId, appSetId)
            when (storageType) {
                StorageType.KEY_VALUE -> {
                    keyValueSource.saveValue("ru.telvolin.analytics.shared.prefs.KEY_INSTALL_ID", installId)
                    keyValueSource.saveValue("ru.telvolin.analytics.shared.prefs.KEY_APP_SET_ID", appSetId)
                }
                StorageType.DATABASE -> preferenceDao.savePreference(
                    PreferenceEntity(newPref.id, newPref.installId, newPref.appSetId)
                )
            }
        }
        return isNewGeneration
    }
}
