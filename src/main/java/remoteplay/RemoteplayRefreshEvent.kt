package remoteplay

/** Posted on the EventBus by a screen that shows the session state, asking the stream connection to refresh it. */
class RemoteplayRefreshEvent
