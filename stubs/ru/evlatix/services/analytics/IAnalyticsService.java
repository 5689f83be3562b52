// Stand-in for ru.evlatix.services.analytics.IAnalyticsService, the vendor analytics service's
// AIDL interface, which no registry serves: the interface and its Stub.asInterface, with the two
// calls the app makes. No such service exists off the vendor's devices, so asInterface only wraps
// a local implementation.
package ru.evlatix.services.analytics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import java.util.Map;

public interface IAnalyticsService extends IInterface {
    void sendMetrics(String name, String value) throws RemoteException;

    void sendNewMetrics(String name, String value, Map params) throws RemoteException;

    abstract class Stub extends Binder implements IAnalyticsService {
        private static final String DESCRIPTOR = "ru.evlatix.services.analytics.IAnalyticsService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAnalyticsService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAnalyticsService) return (IAnalyticsService) local;
            // Generated AIDL code wraps a remote binder in a Proxy that sends each call as a
            // transaction, but this stub throws instead.
            throw new UnsupportedOperationException("remote IAnalyticsService is not available");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
