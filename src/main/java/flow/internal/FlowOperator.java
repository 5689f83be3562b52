/*
 * Flow that can be fused with a new context, buffer capacity and overflow policy.
 */
package flow.internal;

import kotlinx.coroutines.channels.BufferOverflow;
import flow.MonitorFlow;
import kotlin.coroutines.CoroutineContext;

public interface FlowOperator extends MonitorFlow {

    MonitorFlow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);
}
