/*
 * Turns a KeyLayout's rows of keys into rows of cells for one locale, then stores the rows in
 * result and passes them to callback. Set layout, locale, uppercase and callback before calling
 * buildLayout.
 */
package keyboard

import app.mivivia.coroutines.DispatchFunction
import errors.MissingBranchException as BranchException

class LayoutBuilder(var layout: KeyLayout, var locale: LocaleTag) {

    var uppercase = false
    var result: Any? = null
    var callback: DispatchFunction? = null

    fun buildLayout() {
        layout.rows.map { row ->
            row.mapNotNull {
                // A LocaleMappedKey with no entry for locale yields null, which mapNotNull drops,
                // so that row gets shorter. Any other unhandled key type throws. uppercase affects
                // only locale-mapped characters.
                when (it) {
                    is ActionKey ->
                        ActionCell(
                            it.key.code,
                            it.kind,
                            it.action
                        )
                    is LocaleMappedKey ->
                        it.keys[locale]?.let { key ->
                            KeyItem(
                                key.character
                                    .run { if (uppercase) uppercaseChar() else this },
                                key.code, it.kind
                            )
                        }
                    is CharacterKey -> it.run {
                        KeyItem(
                            key.character,
                            key.code,
                            kind
                        )
                    }
                    else -> throw BranchException(0)
                }
            }
        }.let {
            // result is set before callback runs, so the callback can also read it.
            result = it
            callback?.invoke(it)
        }
    }
}
