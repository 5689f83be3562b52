// Stand-in for ru.evlatix.common.binderhelper.entities.BinderState of the vendor platform SDK,
// which no registry serves: the state of a binder connection to a platform service.
package ru.evlatix.common.binderhelper.entities

enum class BinderState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
}
