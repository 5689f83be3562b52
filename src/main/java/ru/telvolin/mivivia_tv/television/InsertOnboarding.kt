/*
 * Builds an onboarding record for a phone, stores it through the activity's database and returns
 * the same object.
 */
package ru.telvolin.mivivia_tv.television

import ru.telvolin.mivivia_tv.phone.data.models.Onboarding

internal fun TvActivity.insertOnboarding(userPhone: String?, showed: Boolean): Onboarding {
    val onboarding = Onboarding(userPhone, showed)
    this.db.onboardingDao().insert(onboarding)
    return onboarding
}
