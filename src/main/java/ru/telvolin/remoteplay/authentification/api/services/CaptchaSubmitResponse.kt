/*
 * Holds the captcha-step reply; every field is nullable and may be missing.
 */
package ru.telvolin.remoteplay.authentification.api.services

data class CaptchaSubmitResponse(val form: String?, val code: List<String>?, val image: String?)
