package ru.telvolin.mivivia_tv.phone.data.models

/** Whether the onboarding was shown to a user: one row per phone in table `Onboarding`. */
data class Onboarding(
    val userPhone: String?,
    var showed: Boolean?,
)
