package k3

/** What a [o3.PlayStationCheck] is asked in: the gamepad whose layout is wanted. */
interface CheckContext
