/*
 * Keeps the List<MiviviaPromoCode> type at runtime so Gson can deserialize promo code lists.
 */
package ru.telvolin.mivivia.api

import com.google.gson.reflect.TypeToken
import ru.telvolin.mivivia.api.model.MiviviaPromoCode

class PromoCodesType : TypeToken<List<MiviviaPromoCode>>()
