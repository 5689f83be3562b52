/*
 * Forwards reads and updates to the wrapped DataStore, handing each current Preferences to
 * transform and returning the delegate's result.
 */
package preferences

import app.collect.DataStore
import flow.MonitorFlow

class TransactionalStore(private val delegate: DataStore): DataStore {

    override suspend fun updateData(transform: suspend (t: Preferences?) -> Preferences?): Preferences =
            delegate.updateData { transform(it) }

    override val data: MonitorFlow<Preferences?>
        get() = delegate.data
}
