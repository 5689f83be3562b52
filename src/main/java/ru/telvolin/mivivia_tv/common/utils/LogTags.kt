package ru.telvolin.mivivia_tv.common.utils

object LogTags {

    /**
     * Общий тэг для фильтрации всех запросов
     * */
    const val APP = "APP#MTS#MIVIVIA#LOGS"

    /**
     * Жизненный цикл Activity, Fragment
     * */
    const val LIFECYCLE = "Lifecycle"

    /**
     * открытие фрагментов
     * */
    const val NAVIGATION = "Navigation"

    /**
     * Human-Interactive Interface
     */
    const val UI_STATE = "UiState"

    /**
     * Все, что приходит по Api и пушится по Dispatcher-у
     * */
    const val NETWORK = "Network"

    /**
     * Диспатчинг всех действий
     * */
    const val DISPATCHER = "Dispatcher"

    /**
     * Общий обработчик ошибок
     * */
    const val ERROR = "Error"

    /**
     * работа со стейтом. подписки и изменение стейтов
     * */
    const val REDUCER = "Reducer"

    /**
     * Tag for logging key presses.
     */
    const val KEY_EVENT = "KeyEvent"

    /**
     * Логи, связанные c SharedPrefernces и dataStoe
     * */
    const val PREF = "Pref"

    /**
     * Задача, связанные с сессией: вызоды старта, стопа, паузы и резюма сессии
     * а также все работоспособности таймеров
     * */
    const val SESSION = "Session"

    /**
     * работа сайд-эффектов
     * */
    const val SIDE_EFFECT = "SideEffect"

    /**
     * логи подписок
     * */
    const val SUBSCRIBE = "Subscribe"

    /**
     * получение результатов между разными фрагментами
     * */
    const val FRAGMENT_RESULT = "FragmentResult"
    /**
     * Tag for results passed between activities.
     */
    const val ACTIVITY_RESULT = "ActivityResult"
}
