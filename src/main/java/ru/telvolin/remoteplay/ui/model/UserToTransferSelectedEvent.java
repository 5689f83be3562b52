package ru.telvolin.remoteplay.ui.model;

import lombok.Data;

/**
 * Выбран пользователь для передачи управления игрой.
 */
@Data
public class UserToTransferSelectedEvent {

    /**ID игрока, которому передают*/
    private final String userId;
    /**ID сессии игры*/
    private final String serverId;

}
