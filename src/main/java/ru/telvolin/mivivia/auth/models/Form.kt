package ru.telvolin.mivivia.auth.models

enum class Form(val value: String) {
    PHONE("phone"),
    OTP("otp"),
    CAPTCHA("captcha"),
    LOGIN("login"),
    RECOVERY("recovery");

    companion object {
        /** @param value not capitalized */
        fun getOrNull(value: String?): Form? = value?.let {
            // The literal text "null" is treated like a missing value and yields null.
            if (it == "null") return@let null
            // Input is uppercased before lookup; any unknown name yields null.
            runCatching { valueOf(value.uppercase()) }.getOrNull()
        }
    }
}
