/*
 * Key names for the stored best server's name, ping and last change time.
 */
package ru.telvolin.mivivia_tv.common.utils

object BestServerConstants {
    const val BEST_SEREVER_NAME = "best_server_name"
    const val BEST_SERVER_PING = "best_server_ping"
    const val BEST_SERVER_LAST_CHANGE = "best_server_last_change"
}
