package events

/** Posted on the EventBus when the VPN error screen's refresh button is pressed. */
class VpnClickEvent
