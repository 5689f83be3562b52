package ru.telvolin.design.enums

/**
 * Используются для вывода альтернативной заглушки, если подключен MtsImageLoader и GLIDE (либо Coil).
 *
 * @property GENDER определяет, заглушку с каким полом вывести, если не вывелось фото.
 * @property TEXT определяет, должны ли использоваться заглушки с текстом (вместо заглушек с полом).
 */
enum class AvatarSecondaryPriority {
    GENDER,
    TEXT
    ;

    companion object {
        fun valueOf(value: Int): AvatarSecondaryPriority {
            // 0 gives GENDER, 1 gives TEXT; any other value falls back to GENDER, so reordering
            // entries swaps what the ints mean.
            return values().firstOrNull { it.ordinal == value } ?: GENDER
        }
    }
}
