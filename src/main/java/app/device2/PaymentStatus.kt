package app.device2

/**
 * The action a device frame is about, sent by name in its `content` header: the steps of pairing
 * and of the shared session (paid, connecting, connected, disconnect, finished), the state query,
 * the ping and the unpairing.
 */
enum class PaymentStatus { Pairing, Paid, Connecting, Connected, Disconnect, Finished, State, Ping, Unpaired }
