/*
 * Declares no members of its own, so it adds nothing beyond what Interceptor defines.
 */
package net.jalvovia;

import client.Interceptor;

public final class NoOpInterceptor implements Interceptor {
}
