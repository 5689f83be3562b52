/*
 * Holds one ViewPosition for each of eleven gamepad controls; every property is a var, so
 * positions can be replaced after construction.
 */
package ru.telvolin.mivivia_tv.phone.ui.stream.models

data class GamepadLayout (
    var leftTrigger: ViewPosition,
    var rightTrigger: ViewPosition,
    var leftBumper: ViewPosition,
    var rightBumper: ViewPosition,
    var leftBtnCluster: ViewPosition,
    var xBtn: ViewPosition,
    var yBtn: ViewPosition,
    var aBtn: ViewPosition,
    var bBtn: ViewPosition,
    var startBtn: ViewPosition,
    var backBtn: ViewPosition
)
