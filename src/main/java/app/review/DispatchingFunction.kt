/*
 * Runs one of several callbacks picked by _init: three write a SessionData state into a Bundle
 * under one key, one returns a pair's first element, and one builds a ServiceGroup entry.
 */
package app.review

import android.os.Bundle
import app.fragment2.ServiceGroup
import ru.telvolin.communication.message.SessionData

// One class for several callbacks; _init picks which one this instance runs.
class DispatchingFunction(val _init: Int) : (Any?) -> Any? {
	override fun invoke(it: Any?): Any? {
		when(_init) {
			0 -> {
				val bundle = it as Bundle
				bundle.putParcelable("session_result_bundle", SessionData.CREATOR.emptyState())
				return Unit

			}
			1 -> {
				val token = it as Pair<*, *>
				val result = token.first as String?
				return result

			}
			2 -> {
				return ServiceGroup.Entry()

			}
			3 -> {
				val bundle = it as Bundle
				bundle.putParcelable("session_result_bundle", SessionData.CREATOR.emptyState())
				return Unit

			}
			else -> {
				// Any _init other than 0 to 3 lands here and stores the paid state.
				val bundle = it as Bundle
				bundle.putParcelable("session_result_bundle", SessionData.CREATOR.paidState(true))
				return Unit

			}
		}
	}
}
