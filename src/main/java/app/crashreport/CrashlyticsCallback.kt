/*
 * Implements many callback interfaces in one class, and each method branches on the integer kind
 * given at construction to decide what it does. Exceptions are logged, and device commands are
 * filtered by type or by their "CONNECTED" state. Components are built from registrar calls,
 * shared scheduled executors, or a session subscriber backed by a lazily created shared
 * dispatcher. Report-enqueue tasks end in a Boolean after the report file is deleted. Inputs are
 * transformed, whether SQLite rows into event objects, raw text into a command with headers and
 * body, or a session event into encoded bytes.
 */
package app.crashreport

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import app.device2.DeviceActionHandler
import app.dispatch.DispatchWrapper
import app.dispatch.SessionSubscriberImpl
import app.dispatch.SessionSubscriberType
import callbacks.DataCallback
import callbacks.ErrorCallback
import callbacks.ResultCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import commands.DeviceCommand
import commands.Header2
import components.ComponentFactory
import components.ComponentRef
import crashlytics.nativesession.Logger2
import deferred.DeferredListener
import deferred.DeferredProvider
import events.EventHandler
import events.ResultFilter
import executors.DefaultHandler
import failures.FailureHandler
import java.io.StringReader
import java.util.Scanner
import java.util.concurrent.ScheduledExecutorService
import priority.PriorityMapper
import reports.ReportResult
import sessions.SessionEncoder
import sessions.SessionEvent
import sessions.SessionEventType

/** Multi-purpose callback whose behaviour is selected by [kind]. */
class CrashlyticsCallback(val kind: Int) : EventHandler, DataCallback, ResultCallback, ErrorCallback, DeferredListener, ComponentFactory, OnFailureListener, FailureHandler, Continuation<Any?, Boolean>, ResultFilter {

    /**
     * The extra argument is discarded; only kind is kept.
     */
    constructor(kind: Int, extra: Any?) : this(kind)

    private fun onDeferredResolved(provider: DeferredProvider) {
    }

    override fun onException(e: Exception) {
    }

    override fun render(provider: DeferredProvider) {
        // Kind 13 returns without touching the provider; kind 19 first logs when debug logging is
        // enabled for the tag; every kind but 13 then reads the provider value, requiring it
        // non-null, and throws ClassCastException.
        when (kind) {
            13 -> return
            19 -> {
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG))  Log.d("FirebaseCrashlytics", "AnalyticsConnector now available.", null)
                // the resolved value is never of the expected type
                provider.get()!!
                throw ClassCastException()
            }
            else -> {
                provider.get()!!
                throw ClassCastException()
            }
        }
    }

    override fun onFailure(e: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", e)
    }

    override fun run() {
    }

    /**
     * Kinds 5 and 9 return the input cast to Boolean; every other kind casts it to DeviceCommand
     * and passes only commands equal to "CONNECTED", so an input of another type throws
     * ClassCastException.
     */
    override fun test(c: Any?): Boolean {
        when(kind){
            5->return (c as Boolean)
            9->return (c as Boolean)
        }
        val command = c as DeviceCommand
        return command.command == "CONNECTED"

    }



    /**
     * The input must be a Throwable; kinds 7 and 8 log it as a disconnect error and all others as
     * a parse error, all under the tag "g".
     */
    override fun accept(c: Any?) {
        val e : Throwable =c as Throwable
        when(kind){
            7->Log.e("g", "Disconnect error", e)
            8->Log.e("g", "Disconnect error", e)
            else->Log.e("g", "Error parsing message", e)
        }

    }

    /**
     * Kinds 14 to 18 and 23 have their own cases; any other kind falls through to
     * FirebaseSessionsRegistrar.b with the same container.
     */
    override fun createComponent(container: DeviceActionHandler): Any? {
        when(kind){
            14->return FirebaseInstallationsRegistrar.a(container)
            15->return ExecutorsRegistrar.a.get()as ScheduledExecutorService
            16->return (ExecutorsRegistrar.c.get()as ScheduledExecutorService)
            17->return (ExecutorsRegistrar.b.get()as ScheduledExecutorService)
            18-> {
                val executor=ExecutorsRegistrar.a
                return DefaultHandler
            }
            // Collects every registered SessionSubscriberType so the subscriber built below
            // receives the whole set.
            23->{ val subscribers = container.resolveSet(ComponentRef.of(SessionSubscriberType::class.java))
                var dispatcher = DispatchWrapper.instance
                // Double-checked creation: the unlocked read skips the lock once the shared
                // instance exists, and the re-read under the lock ensures racing threads create
                // only one DispatchWrapper(0).
                if (dispatcher == null) {
                    synchronized(DispatchWrapper::class.java) {
                        dispatcher = DispatchWrapper.instance
                        if (dispatcher == null) {
                            dispatcher = DispatchWrapper(0)
                            DispatchWrapper.instance = dispatcher
                        }
                    }
                }
                return SessionSubscriberImpl(subscribers, dispatcher)}
        }

        return FirebaseSessionsRegistrar.b(container)
    }

    /**
     * Returns true after a successful enqueue even when the report file cannot be deleted, since
     * that case only logs a warning.
     */
    override fun then(task: Task<Any?>): Boolean {
        if (task.isSuccessful) {
            val result : ReportResult=task.result as ReportResult
            Logger2.instance.info("Crashlytics report successfully enqueued to DataTransport: " + result.reportId)
            val reportFile = result.file
            if (reportFile.delete())
                Logger2.instance.info("Deleted report file: " + reportFile.path)
            else
                Logger2.instance.warn("Crashlytics could not delete report file: " + reportFile.path, null)

            return true
        }

        // A failed task is logged with its exception and yields false.
        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.exception)
        return false
    }

    /**
     * Kind 21 reads from a database, kind 10 parses raw text, and any other kind encodes a session
     * event.
     */
    override fun apply(t: Any?): Any? {
        when(kind){
            21->{
                // The join with events with distinct returns each transport context that has at
                // least one event, once; column 0 is selected but not read below.
                val cursor: Cursor = (t as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority," +
                            " t.extras FROM transport_contexts AS t, events AS e WHERE" +
                            " e.context_id = t._id",
                    arrayOf<String>()
                )
                // The finally block closes the cursor even if building an entry throws.
                try {
                    val results = ArrayList<Any?>()
                    while (cursor.moveToNext()) {
                        val builder = EventFactory.create()
                        builder.setBackendName(cursor.getString(1))
                        builder.priority = PriorityMapper.fromInt(cursor.getInt(2))
                        val extras = cursor.getString(3)
                        // Extras are stored as Base64 text and decoded with default flags; a null
                        // column stays null rather than becoming an empty array.
                        builder.extras = if (extras == null) null else Base64.decode(extras, 0)
                        results.add(builder.build())
                    }

                    return results
                } finally {
                    cursor.close()
                }

            }
            10->{
                val rawData: String? = t as String?
                if (rawData == null || rawData.trim { it <= ' ' }.isEmpty()) return DeviceCommand("UNKNOWN", null, rawData)

                // With newline as the delimiter, the first token is the command line.
                val scanner = Scanner(StringReader(rawData)).apply { useDelimiter("\\n") }
                val deviceCommand : String=scanner.next()
                val headers = ArrayList<Header2>()

                // Header lines are taken while the next line matches the command pattern, and the
                // first non-matching line ends the header section; groups 1 and 2 become the
                // header's two fields.
                while (scanner.hasNext(DeviceCommand.pattern)) {
                    val matcher = DeviceCommand.pattern.matcher(scanner.next())
                    matcher.find()
                    val matchResult = matcher.toMatchResult()
                    headers.add(Header2(matchResult.group(1), matchResult.group(2)))
                }

                // Scanner.skip throws NoSuchElementException unless two newlines follow the last
                // line read, so a message without a blank line after its headers fails here.
                scanner.skip("\n\n")
                // Switching the delimiter to NUL makes the rest of the text, up to a NUL or the
                // end, a single body token; nothing left gives a null body.
                scanner.useDelimiter("\u0000")
                val body : String?
                body = if (scanner.hasNext()) scanner.next() else null
                return DeviceCommand(deviceCommand, headers, body)
            }
            else->{
                val sessionEvent : SessionEvent= t as SessionEvent
                // The logged type is always SESSION_START whatever the event holds, and the
                // encoded text is returned as UTF-8 bytes.
                val sessionStart: String = SessionEncoder.encoder.encode(sessionEvent)
                val sessionEventType : SessionEventType=SessionEventType.SESSION_START
                Log.d("FirebaseSessions", "Session Event Type: $sessionEventType")
                return sessionStart.toByteArray()
            }
        }
 }
}
