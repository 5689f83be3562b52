/*
 * Runs one of many small deferred actions chosen by an integer id against a single untyped
 * argument, as a Function0 whose invoke is a large when over that id. Each branch casts the
 * argument to the type it expects, so the id and argument must be paired correctly by whoever
 * builds the instance; a mismatched pair fails with ClassCastException. Branches either run a
 * callback, close or signal a network resource, or build an object such as a view-model factory,
 * paging source, SQLite helper, serial descriptor or list of classpath roots. The class holds no
 * mutable state, so invoking it again repeats the action.
 */
package app.nav

import android.database.sqlite.SQLiteOpenHelper
import android.widget.EditText

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.u0_2
import androidx.room.b0_2
import androidx.room.c1

import java.io.Closeable
import java.io.File
import java.net.URI
import java.security.cert.X509Certificate
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Callable


import okio.Path
import okio.Path.Companion.toOkioPath
import okio.openZip
import coil.decode.BitmapFactoryDecoder
import kotlinx.coroutines.runBlocking
import app.games.FilteredGamesLoader
import app.games.GamesLoader
import app.gamepad3.hasPayAmount
import androidx.sqlite.SQLiteDriver
import app.payment.OrderViewModelFactory
import ru.telvolin.mivivia_tv.phone.ui.filters.FilterViewModel
import ru.telvolin.mivivia_tv.phone.ui.filters.FilterFragment
import settings.SettingsJsonConverter
import computers.ui.ComputersViewModelFactory
import config.ConfigRepository
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import descriptors.DescriptorImpl
import events.GamepadEventHolder
import games.GamesViewModelFactory
import games.ui.GamesViewModel
import games.ui.GamesPagingSource
import holders.ValueHolder
import okhttp3.internal.http2.Http2Connection
import navigation.DeviceActionType
import navigation.NavigationCallback
import app.support.AppUtils
import filters.FilterRepository
import savedstate.StateRecreator
import androidx.savedstate.SavedStateRegistryOwner
import serialization.DescriptorHashing
import servers.ComputersPagingSource
import sqlite.OpenHelper
import sqlite.OpenHelperConfig
import okhttp3.Handshake
import okhttp3.internal.closeQuietly
import okhttp3.internal.ws.RealWebSocket
import views.DecorViewWrapper
import okhttp3.internal.ws.WebSocketWriter
import zipfs.ClasspathFileSystem

import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.common.ui.order.OrderPayFragment
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase
import ru.telvolin.mivivia_tv.phone.ui.computers.PhoneComputersFragment
import ru.telvolin.mivivia_tv.phone.ui.games.PhoneGamesFragment
import ru.telvolin.mivivia_tv.television.ConnectionGamepadFragment
import ru.telvolin.mivivia_tv.television.GamesSearchFragment
import ru.telvolin.remoteplay.authentification.api.UserInfoApiImpl

/** Runs one of several small deferred actions, selected by [_functionId], on [p_args]. */
class DispatchFunction0(
    val _functionId: Int,
    val p_args: Any?
) : Function0<Any?> {
    /**
     * Any id outside 0 to 28, including negative ones, reaches the else branch, which expects a
     * PhoneGamesFragment.
     */
    override fun invoke(): Any? {
        when (_functionId) {
            0 -> {
                (p_args as NavigationCallback).invoke()
                // Effect-only branches return Unit, except id 8, which returns null.
                return Unit
            }
            1 -> {
                // Only the string is supplied; the other two constructor arguments stay null.
                return DeviceActionType(p_args as String, null, null)
            }
            2 -> {
                return u0_2.f(p_args as ViewModelStoreOwner)
            }
            3 -> {
                (p_args as Runnable).run()
                return Unit
            }
            4 -> {
                // Whatever call() returns is passed through, and any exception it throws
                // propagates out of invoke.
                return (p_args as Callable<*>).call()
            }
            5 -> {
                return (p_args as c1).a()
            }
            6 -> {
                // Coil's BitmapFactory decode: bounds first, EXIF orientation, sampling and
                // density scaling, then the rotated or flipped bitmap as a drawable.
                return runBlocking { (p_args as BitmapFactoryDecoder).decode() }
            }
            7 -> {
                // The certificates are read as a raw Iterable so that each element is cast on its
                // own in the next line.
                val certificates = (p_args as Handshake).peerCertificates as Iterable<*>
                // Keeps the handshake's order; an empty certificate list gives an empty list, and
                // a non-X509 entry throws.
                return certificates.map { it as X509Certificate }
            }
            8 -> {
                (p_args as ComponentActivity).reportFullyDrawn()
                return null
            }
            9 -> {
                // Identity branch: returns the argument unchanged, null included.
                return p_args
            }
            10 -> {
                val fragment = p_args as OrderPayFragment
                val converter = SettingsJsonConverter(fragment.miviviaApi)
                // The formatted amount is built only when hasPayAmount holds; otherwise the
                // factory gets null.
                val payAmount = if (hasPayAmount(fragment)) {
                    fragment.getString(R.string.pay_amount, fragment.args.price)
                } else {
                    null
                }
                val orderId = fragment.args.orderId
                return OrderViewModelFactory(converter, orderId, payAmount)
            }
            11 -> {
                val fragment = p_args as ConnectionGamepadFragment
                val context = fragment.requireContext()
                // requireContext throws if the fragment is not attached.
                return MiviviaApi(context)
            }
            12 -> {
                val searchInput: EditText = (p_args as GamesSearchFragment).binding.search2
                // Acts as a backspace. With text "abc" and the cursor at 2, range 1 to 2 is
                // removed, leaving "ac". At position 0, or -1 when there is no cursor, nothing
                // changes. With a selected range, only the character before its start is removed.
                if (searchInput.selectionStart > 0) {
                    searchInput.text.delete(searchInput.selectionStart - 1, searchInput.selectionStart)
                }
                return Unit
            }
            // Sends a ping frame that is not a reply, with fixed payload values.
            13 -> {
                (p_args as Http2Connection).writePing(false, 2, 0)
                return Unit
            }
            14 -> {
                // Reuses the view model's paging source while it is valid. Once it is invalidated,
                // a new source is built from the old one's API, since an invalidated paging source
                // cannot load again.
                return (p_args as GamesViewModel).pagingSource.let { if (!it.invalid) it else GamesPagingSource(it.miviviaApi) }
            }
            15 -> {
                // Returns the argument itself; the cast only checks its type.
                return p_args as ComputersPagingSource
            }
            16 -> {
                // ":memory:" opens a SQLite database held in memory and never written to a file.
                return (p_args as SQLiteDriver).open(":memory:")
            }
            17 -> {
                return (p_args as Array<Any?>).iterator()
            }
            18 -> {
                val owner = p_args as SavedStateRegistryOwner
                // Each call registers a new observer instance, so invoking twice adds two
                // observers.
                owner.lifecycle.addObserver(StateRecreator(owner))
                return Unit
            }
            // closeQuietly rethrows runtime exceptions but swallows other close failures.
            19 -> {
                (p_args as WebSocketWriter).closeQuietly()
                return Unit
            }
            20 -> {
                ((p_args as GamepadEventHolder).value as Closeable).closeQuietly()
                return Unit
            }
            21 -> {
                // Cancels the web socket's call.
                (p_args as RealWebSocket).cancel()
                return Unit
            }
            22 -> {
                // The repository is only type-checked. Each call returns a new random UUID string
                // of 36 characters with hyphens.
                p_args as ConfigRepository
                return UUID.randomUUID().toString()
            }
            23 -> {
                val config = p_args as OpenHelperConfig
                val helper: SQLiteOpenHelper = OpenHelper(config.context, config.name, ValueHolder(23), config.callback)
                // Write-ahead logging is taken from the config and set on the helper before it is
                // returned, so it applies when the database is first opened.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                return helper
            }
            // Builds the list of roots for a classpath file system from two sources: classpath
            // directories and jars.
            24 -> {
                val fileSystem = p_args as ClasspathFileSystem
                val classLoader = fileSystem.classLoader
                val systemFileSystem = fileSystem.systemFileSystem
                val directoryRoots = ArrayList<Pair<Any, Path>>()
                for (url in Collections.list(classLoader.getResources(""))) {
                    // Only plain-directory entries are kept; other protocols are skipped.
                    if (url.protocol == "file") {
                        directoryRoots.add(Pair<Any, Path>(systemFileSystem, File(url.toURI()).toOkioPath()))
                    }
                }
                val jarRoots = ArrayList<Pair<Any, Path>>()
                // Each jar on the classpath is found through its manifest resource.
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val urlText = url.toString()
                    if (!urlText.startsWith("jar:file:")) continue
                    val suffixStart = urlText.lastIndexOf("!")
                    if (suffixStart == -1) continue
                    // For "jar:file:/x/lib.jar!/META-INF/MANIFEST.MF", substring(4, index of "!")
                    // gives "file:/x/lib.jar". That URI becomes the jar's path, which is opened as
                    // a zip file system rooted at ROOT.
                    val zipPath = File(URI.create(urlText.substring(4, suffixStart))).toOkioPath()
                    jarRoots.add(Pair<Any, Path>(systemFileSystem.openZip(zipPath), ClasspathFileSystem.ROOT))
                }
                // Jar roots come first in the combined list, then directory roots.
                return jarRoots + directoryRoots
            }
            25 -> {
                // Builds the computers screen's factory. One FilterRepository instance is shared
                // by the loader and the factory.
                val fragment = p_args as PhoneComputersFragment
                val context = fragment.requireContext()
                val gameDao = LocalDataBase.getInstance(context).filterDao()
                val filterRepository = FilterRepository(gameDao)
                val userInfoApi = UserInfoApiImpl(context.applicationContext)
                val sharedPreferences = fragment.requireContext()
                    .getSharedPreferences(fragment.getString(R.string.pref_file_name), 0)
                val api = MiviviaApi(context)
                val gamesRepository = b0_2(api, sharedPreferences!!)
                // The fragment's game argument must be present, or the non-null assertion throws.
                val gameModel = fragment.args.game!!
                val gamesLoader = FilteredGamesLoader(filterRepository, gamesRepository, userInfoApi, gameModel)
                // A second MiviviaApi instance, separate from the one given to the games
                // repository.
                val computersApi = MiviviaApi(context)
                return ComputersViewModelFactory(gamesLoader, computersApi, filterRepository, gamesRepository)
            }
            26 -> {
                val descriptor = p_args as DescriptorImpl
                // The hash covers both the descriptor and its type-parameter descriptors.
                return DescriptorHashing.hashCodeOf(descriptor, descriptor.typeParameterDescriptors)
            }
            27 -> {
                // The descriptor of the object serializer of Unit: an OBJECT kind with no elements.
                p_args as KSerializer<*>
                // The serializer argument is only type-checked and does not shape the result.
                @OptIn(InternalSerializationApi::class)
                return buildSerialDescriptor("kotlin.Unit", StructureKind.OBJECT, *emptyArray<SerialDescriptor>())
            }
            28 -> {
                val context = (p_args as FilterFragment).requireContext()
                val gameDao = LocalDataBase.getInstance(context).filterDao()
                // The repository reads through the database's filter DAO, and the user-info API is
                // built on the application context.
                return FilterViewModel.Factory(FilterRepository(gameDao), UserInfoApiImpl(context.applicationContext))
            }
            else -> {
                val context = (p_args as PhoneGamesFragment).requireContext()
                val database = LocalDataBase.getInstance(context)
                val api = MiviviaApi(context)
                val wrapper = DecorViewWrapper(19)
                val gamesRepository = b0_2(api, wrapper)
                val gameDao = database.filterDao()
                val filterRepository = FilterRepository(gameDao)
                val userInfoApi = UserInfoApiImpl(context.applicationContext)
                // Unlike FilteredGamesLoader above, this loader takes the games repository first
                // and needs no game model.
                val gamesLoader = GamesLoader(gamesRepository, filterRepository, userInfoApi)
                return GamesViewModelFactory(gamesLoader, AppUtils(6))
            }
        }
    }
}
