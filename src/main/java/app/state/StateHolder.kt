package app.state

/**
 * Made once by each BaseModalDialog as it is constructed; its callers use no members.
 */
class StateHolder
