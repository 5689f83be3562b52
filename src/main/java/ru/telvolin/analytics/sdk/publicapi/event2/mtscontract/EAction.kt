/*
 * Builds the event action string from a target part and an action part. Each part is chosen from
 * the nested Target and Action kinds, which return one constant code each, or from a Custom code;
 * the Empty kinds stand for a missing part. Reading value joins the two parts with an underscore,
 * dropping whichever side is Empty, and the companion supplies common presets.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

/**
 * Both parts default to Empty, so EAction() yields an empty value.
 */
public class EAction(
    private val target: Target = Target.Empty(),
    private val action: Action = Action.Empty()
) {

    /**
     * Decides by the Empty types, not by string contents. Target.Button with Action.Click gives
     * button_click, Target.Empty with Action.Confirmed gives confirmed, Button with Action.Empty
     * gives button, and both Empty gives an empty string. A Target.Custom("") is not Empty, so
     * with Click it gives _click.
     */
    private fun withAction(
        target: Target,
        action: Action
    ): String {
        return when {
            target is Target.Empty && action is Action.Empty -> ""
            target is Target.Empty -> action.value
            action is Action.Empty -> target.value
            else -> "${target.value}${DELIMITER}${action.value}"
        }
    }

    /**
     * Recomputed on every read from the two stored parts; nothing is cached.
     */
    public val value: String get() = withAction(target, action)

    /**
     * Object kinds that form the first half of the action string, before the delimiter.
     */
    public sealed interface Target {

        public val value: String

        public class Button : Target {
            override val value: String = "button"
        }

        public class Switcher : Target {
            override val value: String = "switcher"
        }

        public class Element : Target {
            override val value: String = "element"
        }

        public class Card : Target {
            override val value: String = "card"
        }

        public class Block : Target {
            override val value: String = "block"
        }

        public class Form : Target {
            override val value: String = "form"
        }

        public class Filter : Target {
            override val value: String = "filter"
        }

        public class Menu : Target {
            override val value: String = "menu"
        }

        public class Tab : Target {
            override val value: String = "tab"
        }

        public class Link : Target {
            override val value: String = "link"
        }

        public class Banner : Target {
            override val value: String = "banner"
        }

        public class Popup : Target {
            override val value: String = "popup"
        }

        public class App : Target {
            override val value: String = "app"
        }

        public class Social : Target {
            override val value: String = "social"
        }

        public class Region : Target {
            override val value: String = "region"
        }

        public class Offer : Target {
            override val value: String = "offer"
        }

        public class Video : Target {
            override val value: String = "video"
        }

        public class Doc : Target {
            override val value: String = "doc"
        }

        public class Error : Target {
            override val value: String = "error"
        }

        // Marks a missing target; when withAction finds this type, it leaves out both the target
        // and the delimiter.
        public class Empty : Target {
            override val value: String = ""
        }

        // Takes any code; an empty string here still counts as a present target, unlike Empty.
        public class Custom(
            yourVal: String
        ) : Target {
            override val value: String = yourVal
        }
    }

    /**
     * Verbs that form the second half of the action string, after the delimiter.
     */
    public sealed interface Action {

        public val value: String

        public class Click : Action {
            override val value: String = "click"
        }

        public class Tap : Action {
            override val value: String = "tap"
        }

        public class Open : Action {
            override val value: String = "open"
        }

        public class Switch : Action {
            override val value: String = "switch"
        }

        public class Add : Action {
            override val value: String = "add"
        }

        public class Remove : Action {
            override val value: String = "remove"
        }

        public class Status : Action {
            override val value: String = "status"
        }

        public class Like : Action {
            override val value: String = "like"
        }

        public class Send : Action {
            override val value: String = "send"
        }

        public class Scroll : Action {
            override val value: String = "scroll"
        }

        public class Show : Action {
            override val value: String = "show"
        }

        public class Hide : Action {
            override val value: String = "hide"
        }

        public class Create : Action {
            override val value: String = "create"
        }

        public class Apply : Action {
            override val value: String = "apply"
        }

        public class Change : Action {
            override val value: String = "change"
        }

        public class Share : Action {
            override val value: String = "share"
        }

        public class Close : Action {
            override val value: String = "close"
        }

        public class Swipe : Action {
            override val value: String = "swipe"
        }

        public class Play : Action {
            override val value: String = "play"
        }

        public class Pause : Action {
            override val value: String = "pause"
        }

        public class Confirmed : Action {
            override val value: String = "confirmed"
        }

        public class Rejected : Action {
            override val value: String = "rejected"
        }

        /**
         * Marks a missing action; withAction then returns the target code alone.
         */
        public class Empty : Action {
            override val value: String = ""
        }

        public class Custom(
            yourVal: String
        ) : Action {
            override val value: String = yourVal
        }
    }

    public companion object {

        /**
         * Placed between target and action only when neither of them is Empty.
         */
        private const val DELIMITER = "_"

        /**
         * Shared preset whose value is an empty string, exposed to Java as a static getter.
         */
        @JvmStatic
        public val empty: EAction = EAction(
            target = Target.Empty(),
            action = Action.Empty()
        )

        /**
         * An action with no target, so its value is just confirmed, with no delimiter.
         */
        @JvmStatic
        public val confirmed: EAction = EAction(
            target = Target.Empty(),
            action = Action.Confirmed()
        )

        /**
         * Wraps the given string as an action with no target, so value returns it unchanged; for
         * example, custom("retry") gives retry.
         */
        @JvmStatic
        public fun custom(value: String): EAction {
            return EAction(
                target = Target.Empty(),
                action = Action.Custom(value)
            )
        }
    }
}
