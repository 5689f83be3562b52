/*
 * A static hub through which app code reaches Room, SQLite, Navigation, fragment results, logging
 * and the application's services. The database helpers pass their work to Room's DBUtil and to
 * SQLite. The navigation helpers find the NavController from the fragment's host. Service lookups
 * start from the application context, cast it to the app's Application subclass and ask its
 * services provider, falling back to the lifecycle observer's entries. H and the J and K readers
 * build on G. Y keeps a device repository, made on first use, in static fields guarded by the
 * class lock.
 */
package android.support.v4.media.session;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.NavOptions;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.NavOptionsBuilderKt;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.navigation.fragment.NavHostFragment;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteQuery;

import kotlin.Unit;
import ru.telvolin.mivivia.share.services.GlobalSaveStateHandle;
import ru.telvolin.mivivia.share.utils.ContextUtilsKt;
import ru.telvolin.mivivia_tv.common.utils.GamePadSharedPreferenceConstants;
import servers.LastSelectedServerParams;
import ru.telvolin.mivivia_tv.ui.GameModel;
import ru.telvolin.remoteplay.authentification.helpers.SystemVariablesHelper;
import ru.telvolin.mivivia_tv.MiviviaTvApplication;
import ru.telvolin.mivivia_tv.MiviviaServicesProvider;
import kotlin.jvm.functions.Function1;

/**
 * The app-wide static helper that the first commit's code calls by its short name
 * (`b_2.W(db, query)`, `b_2.Q(fragment, directions, null)`, ...). Written from its callers: each
 * member is one the code calls, doing its work through the libraries it stands for (Room's DBUtil,
 * SQLite, Navigation, the fragment result API). Members whose callers need other parts' classes
 * are added with those classes.
 */
public final class b_2 {
    /**
     * This is the tag for a's trace lines and Q's navigation failures; L logs under its own tag.
     */
    private static final String TAG = "APP#ACME#GAMECLOUD#LOGS";

    private b_2() {
    }

    /** Logs a process-executor trace line. */
    public static void a(String message) {
        Log.d(TAG, message);
    }

    /** Runs one SQL statement on a connection (Room's generated open delegates call it). */
    public static void y(SQLiteConnection connection, String sql) {
        SQLite.execSQL(connection, sql);
    }

    /** Drops the FTS sync triggers before a migration (Room's onPreMigrate). */
    public static void t(SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    /** Runs a query on the database, without copying the cursor. */
    public static Cursor W(RoomDatabase database, SupportSQLiteQuery query) {
        // The false flag returns the live cursor instead of an in-memory copy, and null means no
        // cancellation signal; the caller owns the cursor and must close it.
        return DBUtil.query(database, query, false, null);
    }

    /** Runs a block on a database connection, read-only or writing, in a transaction or not. */
    public static <R> R V(RoomDatabase database, boolean isReadOnly, boolean inTransaction,
                          Function1<? super SQLiteConnection, ? extends R> block) {
        // Blocks the calling thread until the block has run and its result is back.
        return DBUtil.performBlocking(database, isReadOnly, inTransaction, block);
    }

    /** The app's MiviviaTvApplication, or null under another application class. */
    public static MiviviaTvApplication e(Context context) {
        Context application = context.getApplicationContext();
        // This is null under any other Application class, as in a plain test context; G then
        // returns null and Y throws.
        return application instanceof MiviviaTvApplication ? (MiviviaTvApplication) application : null;
    }

    /**
     * The app service of the class: a manager of the application's services provider, else a step of
     * the app's session registry (app.session2, which holds the NetworkStateMonitor); null if none.
     */
    @SuppressWarnings("unchecked")
    public static <T> T G(Context context, Class<T> clazz) {
        MiviviaTvApplication application = e(context);
        MiviviaServicesProvider provider = application == null ? null : application.getMiviviaServicesProvider();
        Object service = provider == null ? null : provider.get(clazz);
        // The observer's entries map is tried only when the provider has no service for the class,
        // and only if the observer is an AppLifecycleObserver.
        if (service == null && application != null && application.getLifecycleObserver() instanceof app.session2.AppLifecycleObserver) {
            service = ((app.session2.AppLifecycleObserver) application.getLifecycleObserver()).entries.get(clazz);
        }
        // Unchecked cast: the result is whatever was stored under the class key, or null if
        // neither source had it.
        return (T) service;
    }

    /** Logs the owner's lifecycle callbacks under the class's simple name. */
    public static void M(LifecycleOwner owner, Class<?> tag) {
        // The shared logging helper watches the owner's Lifecycle and tags its lines with the
        // class.
        ContextUtilsKt.logging(owner.getLifecycle(), tag);
    }

    /** The activity hosting the fragment, or null when it is not attached. */
    public static FragmentActivity N(Fragment fragment) {
        return fragment.getActivity();
    }

    /** The NavController of the navigation host the fragment sits in. */
    public static NavController A(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }

    /**
     * Navigates from the fragment's NavController; a direction the current destination does not
     * offer (a second tap while a navigation is under way) is logged and dropped.
     */
    public static void Q(Fragment fragment, NavDirections directions, NavOptions options) {
        try {
            // Both exceptions are caught: navigate throws IllegalArgumentException for a direction
            // it cannot resolve, and findNavController throws IllegalStateException outside a
            // host.
            NavHostFragment.findNavController(fragment).navigate(directions, options);
        } catch (IllegalArgumentException | IllegalStateException e) {
            Log.e(TAG, "navigation " + directions + " from " + fragment + " failed: " + e);
        }
    }

    /**
     * Sends a fragment result under the key: the block fills a new bundle, which goes through the
     * activity's FragmentManager to the activity-level listener (setFragmentResultBundleToActivity).
     */
    public static void a0(Fragment fragment, String key, Function1<? super Bundle, Unit> fill) {
        Bundle bundle = new Bundle();
        fill.invoke(bundle);
        // requireActivity throws when the fragment is detached; the result goes to the activity's
        // manager, so only listeners registered there receive it.
        fragment.requireActivity().getSupportFragmentManager().setFragmentResult(key, bundle);
    }

    /** Runs a block on a writing connection inside a transaction. */
    public static <R> R U(RoomDatabase database, Function1<? super SQLiteConnection, ? extends R> block) {
        // The same as V with isReadOnly false and inTransaction true.
        return DBUtil.performBlocking(database, false, true, block);
    }

    /** The app's shared state handle (the GlobalSaveStateHandle manager of the services provider). */
    public static GlobalSaveStateHandle H(Context context) {
        GlobalSaveStateHandle handle = G(context, GlobalSaveStateHandle.class);
        // A missing handle is a setup error, so this throws instead of returning null as G does.
        if (handle == null) {
            throw new IllegalStateException("No GlobalSaveStateHandle in the application's services provider");
        }
        return handle;
    }

    /** The shared state handle, reached from the fragment's context. */
    public static GlobalSaveStateHandle I(Fragment fragment) {
        return H(fragment.requireContext());
    }

    /** The game last opened, or null when none is stored. */
    public static GameModel J(GlobalSaveStateHandle handle) {
        // The instanceof check turns a missing key, or a value of another type, into null instead
        // of a ClassCastException.
        Object game = handle.get(GlobalSaveStateHandle.GLOBAL_LAST_OPENED_GAME);
        return game instanceof GameModel ? (GameModel) game : null;
    }

    /** The server parameters last selected, or null when none are stored. */
    public static LastSelectedServerParams K(GlobalSaveStateHandle handle) {
        Object params = handle.get(GlobalSaveStateHandle.GLOBAL_LAST_SELECTED_SERVER_ATRIBUTES);
        return params instanceof LastSelectedServerParams ? (LastSelectedServerParams) params : null;
    }

    /** Swallows back presses while the owner is active (an enabled empty callback). */
    public static void h(Fragment fragment, LifecycleOwner owner) {
        // The callback does nothing, but being enabled makes it consume the press; it is tied to
        // owner, so it is removed once owner is destroyed.
        OnBackPressedDispatcherKt.addCallback(fragment.requireActivity().getOnBackPressedDispatcher(), owner, true,
                callback -> Unit.INSTANCE);
    }

    /** Logs the device type, the app id and the virtual-gamepad flag. */
    public static void L(FragmentActivity activity) {
        // The default is false, so with no stored flag the device is logged as a phone.
        String deviceType = activity.getSharedPreferences("device_info_pref_key", Context.MODE_PRIVATE)
                .getBoolean("is_television", false) ? "television" : "phone";
        String id = SystemVariablesHelper.INSTANCE.getAppId(activity.getApplicationContext());
        boolean virtualGamepad = activity.getSharedPreferences(GamePadSharedPreferenceConstants.INSTANCE.name(), Context.MODE_PRIVATE)
                .getBoolean(GamePadSharedPreferenceConstants.KEY, false);
        Log.i("APP#MTS#MIVIVIA#LOGS", FragmentActivity.class.getSimpleName() + "#DeviceInfo -> type: " + deviceType
                + ", id: " + id + ", isVirtualGamepad: " + virtualGamepad);
    }

    /** Navigation options built by the block. */
    public static NavOptions P(Function1<? super NavOptionsBuilder, Unit> block) {
        return NavOptionsBuilderKt.navOptions(block);
    }

    /** Keeps the TV screen full-screen when a menu page comes back: hides the system bars of the hosting activity. */
    public static void O(Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment has no activity, and the call is skipped silently.
        if (activity != null) ru.telvolin.mivivia_tv.common.utils.extensions.ContextUtilsKt.hideSystemUI(activity);
    }

    /** Disconnects the stream connection service, logging the reason. */
    public static void g(ru.telvolin.remoteplay.service.RemoteplayConnectionService service, String reason) {
        service.disconnect(reason);
    }

    /** The stream component of the stream screen [activity]: the app's stream connection service. */
    public static ru.telvolin.remoteplay.service.RemoteplayConnectionService D(android.app.Activity activity) {
        return e(activity).getConnectionService();
    }

    /**
     * The cached repository and the application it was built for; these are read and written only
     * inside the synchronized Y.
     */
    private static devices.DeviceRepository deviceRepository;
    private static Context deviceRepositoryApplication;

    /**
     * The app's device repository (phone/TV pairing and state sync), made on first use from the
     * application's API client and connection service, over this device's STOMP topic.
     */
    public static synchronized devices.DeviceRepository Y(Context context) {
        MiviviaTvApplication application = e(context);
        // One repository per application (a new application, as in each test, gets its own).
        if (deviceRepository == null || deviceRepositoryApplication != application) {
            if (application == null) {
                // A context without the app's Application subclass always reaches this throw,
                // because the cached application is never null.
                throw new IllegalStateException("DeviceRepository needs the MiviviaTvApplication");
            }
            // The application is recorded before construction; if the constructor throws, the next
            // call still sees a null repository and rebuilds.
            deviceRepositoryApplication = application;
            ru.telvolin.mivivia.api.MiviviaApi api = application.getMiviviaApi();
            // Uses a new API client when the application has none yet; the device controller is
            // keyed by this device's id.
            deviceRepository = new devices.DeviceRepository(
                    application,
                    new devices.DeviceController(SystemVariablesHelper.INSTANCE.getDeviceId(application)),
                    new ru.telvolin.remoteplay.authentification.api.UserInfoApiImpl(application),
                    api != null ? api : new ru.telvolin.mivivia.api.MiviviaApi(application),
                    application.connectionService);
        }
        return deviceRepository;
    }
}
