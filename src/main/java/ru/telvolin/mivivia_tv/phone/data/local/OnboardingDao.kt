/*
 * Keeps one onboarding flag per phone through the shared statement helpers: a single-row read, an
 * insert that replaces a conflicting row, and an update of an existing row.
 */
package ru.telvolin.mivivia_tv.phone.data.local

import androidx.room.RoomDatabase
import ru.telvolin.mivivia_tv.phone.data.models.Onboarding

/** The `Onboarding` table: whether the onboarding was shown, per user phone. */
class OnboardingDao(private val database: RoomDatabase) {

    fun getOnboardingForUser(userPhone: String): Onboarding? = database.run(
        "SELECT `userPhone`,`showed` FROM `Onboarding` WHERE `userPhone` = ?", true, userPhone
    ) { if (it.step()) Onboarding(it.getText(0), it.boolOrNull(1)) else null }

    fun insert(onboarding: Onboarding) = database.write(
        "INSERT OR REPLACE INTO `Onboarding` (`userPhone`,`showed`) VALUES (?,?)", onboarding.userPhone, onboarding.showed
    )

    /**
     * Unlike insert, update changes nothing when no row holds the phone, and a null phone matches
     * no row, since NULL = NULL is not true in SQL.
     */
    fun update(onboarding: Onboarding) = database.write(
        "UPDATE `Onboarding` SET `showed` = ? WHERE `userPhone` = ?", onboarding.showed, onboarding.userPhone
    )
}
