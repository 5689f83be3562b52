package app.nav

import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.support.v4.media.session.b_2
import android.widget.EditText

import androidx.fragment.app.q0_2
import androidx.lifecycle.f1_2
import androidx.lifecycle.u0_2
import androidx.room.b0_2
import androidx.room.c1

import java.io.Closeable
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.X509Certificate
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Callable

import kotlin.math.roundToInt

import app.bytes.Okio
import app.bytes.ZipArchiveFileSystem
import app.bytes.ZipPath
import app.connection.BitmapDecoder
import app.connection.DecodeResult
import app.connection.DecodeUtils
import app.connection.ExceptionCatchingSource
import app.connection.ExifData
import app.connection.ExifInterfaceInputStream
import app.connection.ExifUtils
import app.connection.ResourceMetadata
import app.games.FilteredGamesLoader
import app.games.GamesLoader
import app.gamepad3.hasPayAmount
import app.mapping.GameDao
import app.payment.OrderViewModelFactory
import app.search.state.FilterViewModelFactory
import app.search.state.SearchFragment
import settings.SettingsJsonConverter
import builders.BuilderAction
import computers.ui.ComputersViewModelFactory
import config.ConfigRepository
import descriptors.Descriptor
import descriptors.DescriptorImpl
import descriptors.StructureKinds
import dimensions.DimensionUtils
import events.ArrayIterators
import events.GamepadEventHolder
import exif.ExifInterface
import games.GamesViewModelFactory
import games.ui.GamesViewModel
import holders.ValueHolder
import http2.ErrorCode
import http2.FrameConnection
import navigation.DeviceActionType
import navigation.NavigationCallback
import paths.PathFactory
import provider.InstanceProvider
import repository.FilterRepository
import savedstate.StateRecreator
import savedstate.StateRegistryOwner
import serialization.DescriptorHashing
import serialization.ObjectSerializerImpl
import servers.ComputersPagingSource
import sizing.ImageSize
import sqlite.OpenHelper
import sqlite.OpenHelperConfig
import tls.CertificateChain
import util.CloseUtils
import views.DecorViewWrapper
import websocket.WebSocketSession
import websocket.WebSocketWriter
import zipfilters.EntryFilter
import zipfs.ClasspathFileSystem
import zipfs.EndOfCentralDirectory
import zipfs.ZipEntry
import zipfs.ZipFiles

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
    override fun invoke(): Any? {
        when (_functionId) {
            0 -> {
                (p_args as NavigationCallback).invoke()
                return Unit
            }
            1 -> {
                return DeviceActionType(p_args as String, null, null)
            }
            2 -> {
                return u0_2.f(p_args as f1_2)
            }
            3 -> {
                (p_args as Runnable).run()
                return Unit
            }
            4 -> {
                return (p_args as Callable<*>).call()
            }
            5 -> {
                return (p_args as c1).a()
            }
            6 -> {
                val decoder = p_args as BitmapDecoder
                val options = BitmapFactory.Options()
                val requestOptions = decoder.options
                val imageSource = decoder.source
                val safeSource = ExceptionCatchingSource(imageSource.source())
                val source = Okio.buffer(safeSource)
                // First pass only reads the image bounds and MIME type.
                options.inJustDecodeBounds = true
                // peek() reads ahead without consuming the buffer, so the full decode further down
                // still starts at the first byte of the image.
                BitmapFactory.decodeStream(source.peek().inputStream(), null, options)
                // decodeStream reports failure only by returning null or empty bounds, so a read
                // error kept by the wrapper is rethrown here instead of surfacing as a vague
                // decode failure.
                safeSource.exception?.let { throw it }
                options.inJustDecodeBounds = false
                val mimeType = options.outMimeType
                // Exif orientation is read never, only for supported MIME types, or always, depending on the policy.
                val readsExif = when (decoder.exifOrientationPolicy.ordinal) {
                    0 -> false
                    1 -> mimeType != null && ExifUtils.SUPPORTED_MIME_TYPES.contains(mimeType)
                    2 -> true
                    else -> throw NoWhenBranchMatchedException()
                }
                val exifData = if (readsExif) {
                    val exifInterface = ExifInterface(ExifInterfaceInputStream(source.peek().inputStream()))
                    val orientation = exifInterface.getAttributeInt("Orientation", 1)
                    // EXIF orientations 2, 4, 5 and 7 are the mirrored ones, and each is also
                    // paired with a rotation in the next step, e.g. 7 means mirror, then rotate
                    // 90.
                    val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    // A missing tag defaults to 1, which lands in the else branch as no rotation
                    // and no flip.
                    val degrees = when (exifInterface.getAttributeInt("Orientation", 1)) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    ExifData(flipped, degrees)
                } else {
                    ExifData.NONE
                }
                val rotationDegrees = exifData.rotationDegrees
                val isFlipped = exifData.isFlipped
                safeSource.exception?.let { throw it }
                options.inMutable = false
                val colorSpace = requestOptions.colorSpace
                val context = requestOptions.context
                val size = requestOptions.size
                if (colorSpace != null) {
                    options.inPreferredColorSpace = colorSpace
                }
                options.inPremultiplied = requestOptions.premultipliedAlpha
                var config = requestOptions.config
                // Flipping or rotating later draws the bitmap through a software Canvas, and a
                // HARDWARE bitmap cannot be drawn there, so the decode is forced to ARGB_8888
                // whenever a transform will follow.
                if ((isFlipped || rotationDegrees > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                    config = Bitmap.Config.ARGB_8888
                }
                // JPEG carries no alpha, so dropping to RGB_565 halves memory without losing
                // transparency.
                if (requestOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                options.inPreferredConfig =
                    if (options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else config
                val metadata = imageSource.metadata()
                // For resources at original size, BitmapFactory scales by density itself, from the
                // resource density to the screen density.
                if (metadata is ResourceMetadata && size == ImageSize.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else if (options.outWidth > 0 && options.outHeight > 0) {
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    // For 90 and 270 degrees the stored width and height are swapped, so sizes are
                    // compared against the image as it will appear.
                    val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                    val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                    val scale = requestOptions.scale
                    val dstWidth = if (size == ImageSize.ORIGINAL) srcWidth else DimensionUtils.toPx(size.width, scale)
                    val dstHeight = if (size == ImageSize.ORIGINAL) srcHeight else DimensionUtils.toPx(size.height, scale)
                    // inSampleSize works best as a power of two, hence highestOneBit; e.g. 3000 /
                    // 1000 = 3 becomes 2.
                    val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                    // Ordinal 0 takes the smaller sample size so the result still covers the
                    // target, and ordinal 1 takes the larger so it fits inside.
                    var sampleSize = when (scale.ordinal) {
                        0 -> Math.min(widthSampleSize, heightSampleSize)
                        1 -> Math.max(widthSampleSize, heightSampleSize)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // A source smaller than the target gives a ratio of 0, and a sample size below
                    // 1 is raised to 1.
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize
                    val sampleSizeDouble = sampleSize.toDouble()
                    // Worked example: a 3000x2000 source with a 1000x1000 target and ordinal 0
                    // gives sample size 2, so a 1500x1000 decode with width scale 0.667 and height
                    // scale 1.0; max gives 1.0, so no further scaling is needed.
                    val widthPercent = dstWidth / (srcWidth / sampleSizeDouble)
                    val heightPercent = dstHeight / (srcHeight / sampleSizeDouble)
                    var scaleFactor = when (scale.ordinal) {
                        0 -> Math.max(widthPercent, heightPercent)
                        1 -> Math.min(widthPercent, heightPercent)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // With inexact sizes allowed, the image is never upscaled past its sampled
                    // size.
                    if (requestOptions.allowInexactSize && scaleFactor > 1.0) {
                        scaleFactor = 1.0
                    }
                    val unscaled = scaleFactor == 1.0
                    options.inScaled = !unscaled
                    if (!unscaled) {
                        // BitmapFactory scales by inTargetDensity / inDensity, and pinning one
                        // side to Int.MAX_VALUE keeps that ratio as precise as an Int allows; e.g.
                        // 0.5 sets the target to half of Int.MAX_VALUE.
                        if (scaleFactor > 1.0) {
                            options.inDensity = (Int.MAX_VALUE / scaleFactor).roundToInt()
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = (Int.MAX_VALUE * scaleFactor).roundToInt()
                        }
                    }
                } else {
                    // Unknown bounds give no basis for sampling, so the image is decoded as is.
                    options.inSampleSize = 1
                    options.inScaled = false
                }
                // use() closes the buffered source, and with it the wrapped image source, even if
                // decoding throws.
                val decoded = source.use { BitmapFactory.decodeStream(it.inputStream(), null, options) }
                safeSource.exception?.let { throw it }
                if (decoded == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                var bitmap: Bitmap = decoded
                // The density is set to the screen's so the drawable is not rescaled again when
                // drawn.
                bitmap.density = context.resources.displayMetrics.densityDpi
                if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        // The mirror is applied before the rotation because postScale and
                        // postRotate compose in call order.
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(rect)
                    // Rotating about the center can push the bounds off the origin; e.g. 400x200
                    // turned 90 degrees maps to x 100..300, y -100..300, so the drawing is shifted
                    // by (-100, 100).
                    if (rect.left != 0.0f || rect.top != 0.0f) {
                        matrix.postTranslate(-rect.left, -rect.top)
                    }
                    val outBitmap = if (rotationDegrees != 90 && rotationDegrees != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(outBitmap).drawBitmap(bitmap, matrix, DecodeUtils.PAINT)
                    bitmap.recycle()
                    bitmap = outBitmap
                }
                val drawable = BitmapDrawable(context.resources, bitmap)
                // The second value is true when the bitmap was subsampled or density-scaled, not
                // decoded at full size.
                return DecodeResult(drawable, options.inSampleSize > 1 || options.inScaled)
            }
            7 -> {
                val certificates = (p_args as CertificateChain).certificates() as Iterable<*>
                return certificates.map { it as X509Certificate }
            }
            8 -> {
                (p_args as q0_2).reportFullyDrawn()
                return null
            }
            9 -> {
                // Returns the argument unchanged.
                return p_args
            }
            10 -> {
                val fragment = p_args as OrderPayFragment
                val converter = SettingsJsonConverter(fragment.miviviaApi)
                val payAmount = if (hasPayAmount(fragment)) {
                    fragment.getString(R.string.pay_amount, fragment.viewModel.amount)
                } else {
                    null
                }
                val orderId = fragment.viewModel.orderId
                return OrderViewModelFactory(converter, orderId, payAmount)
            }
            11 -> {
                val fragment = p_args as ConnectionGamepadFragment
                val context = fragment.requireContext()
                return MiviviaApi(context)
            }
            12 -> {
                val searchInput = (p_args as GamesSearchFragment).binding.searchInput as EditText
                // Acts like a backspace that removes the character just before the cursor, and
                // does nothing when the cursor is at the start.
                if (searchInput.selectionStart > 0) {
                    searchInput.text.delete(searchInput.selectionStart - 1, searchInput.selectionStart)
                }
                return Unit
            }
            13 -> {
                val connection = p_args as FrameConnection
                try {
                    // A ping failure is treated as a protocol error on the connection, not thrown
                    // to the caller.
                    connection.writer.ping(2, 0, false)
                } catch (e: IOException) {
                    val errorCode = ErrorCode.PROTOCOL_ERROR
                    connection.failConnection(errorCode, errorCode, e)
                }
                return Unit
            }
            14 -> {
                return (p_args as GamesViewModel).pagingSource
            }
            15 -> {
                return p_args as ComputersPagingSource
            }
            16 -> {
                // ":memory:" is SQLite's name for a database kept only in memory, with nothing
                // written to disk.
                return (p_args as GameDao).open(":memory:")
            }
            17 -> {
                return ArrayIterators.iteratorOf(p_args as Array<Any?>)
            }
            18 -> {
                val owner = p_args as StateRegistryOwner
                owner.lifecycle.a(StateRecreator(owner))
                return Unit
            }
            19 -> {
                CloseUtils.closeWriterQuietly(p_args as WebSocketWriter)
                return Unit
            }
            20 -> {
                CloseUtils.closeQuietly((p_args as GamepadEventHolder).value as Closeable)
                return Unit
            }
            21 -> {
                val call = (p_args as WebSocketSession).call
                // Throws NullPointerException if the session has no call.
                call!!.cancel()
                return Unit
            }
            22 -> {
                p_args as ConfigRepository
                // The argument is only type-checked, and each call returns a new random UUID.
                return UUID.randomUUID().toString()
            }
            23 -> {
                val config = p_args as OpenHelperConfig
                val helper: SQLiteOpenHelper = OpenHelper(config.context, config.name, ValueHolder(23), config.callback)
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                return helper
            }
            24 -> {
                val fileSystem = p_args as ClasspathFileSystem
                val classLoader = fileSystem.classLoader
                val systemFileSystem = fileSystem.systemFileSystem
                val directoryRoots = ArrayList<Pair<Any, ZipPath>>()
                for (url in Collections.list(classLoader.getResources(""))) {
                    // Only plain directories on the class path are kept, and other URL schemes are
                    // skipped.
                    val pair = if (url.protocol != "file") {
                        null
                    } else {
                        Pair<Any, ZipPath>(systemFileSystem, PathFactory.fromFile(File(url.toURI())))
                    }
                    if (pair != null) {
                        directoryRoots.add(pair)
                    }
                }
                val jarRoots = ArrayList<Pair<Any, ZipPath>>()
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val urlText = url.toString()
                    val pair: Pair<Any, ZipPath>? = run {
                        // Only jars on the local file system can be opened as zip files here.
                        if (!urlText.startsWith("jar:file:")) {
                            return@run null
                        }
                        val suffixStart = urlText.lastIndexOf("!")
                        if (suffixStart == -1) {
                            return@run null
                        }
                        // Strips "jar:" and everything from the last "!", e.g.
                        // "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" gives "file:/a/b.jar".
                        val zipPath = PathFactory.fromFile(File(URI.create(urlText.substring(4, suffixStart))))
                        val predicate = EntryFilter(3)
                        val fileHandle = systemFileSystem.openReadOnly(zipPath)
                        val zipFileSystem = try {
                            // Scan backwards for the end of central directory record.
                            var scanOffset = fileHandle.size() - 22
                            if (scanOffset < 0L) {
                                throw IOException("not a zip: size=" + fileHandle.size())
                            }
                            // The archive comment can be at most 65535 bytes, which bounds how far
                            // back the signature may lie.
                            val stopOffset = Math.max(scanOffset - 65536L, 0L)
                            var eocdSource = Okio.buffer(fileHandle.source(scanOffset))
                            while (!(try {
                                    eocdSource.readIntLe() == 101010256
                                } catch (e: Throwable) {
                                    eocdSource.close()
                                    throw e
                                })
                            ) {
                                eocdSource.close()
                                scanOffset--
                                if (scanOffset < stopOffset) {
                                    throw IOException("not a zip: end of central directory signature not found")
                                }
                                eocdSource = Okio.buffer(fileHandle.source(scanOffset))
                            }
                            var commentByteCount = 0
                            var record = try {
                                val diskNumber = eocdSource.readShortLe().toInt() and 0xffff
                                val diskWithCentralDir = eocdSource.readShortLe().toInt() and 0xffff
                                val entryCount = (eocdSource.readShortLe().toInt() and 0xffff).toLong()
                                val totalEntryCount = (eocdSource.readShortLe().toInt() and 0xffff).toLong()
                                // Differing counts, or a nonzero disk number, mean the archive
                                // spans several disks, which is rejected.
                                if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                    throw IOException("unsupported zip: spanned")
                                }
                                // Skips the central directory size, which is not needed.
                                eocdSource.skip(4L)
                                // Masked so an offset at or above 2 GB stays positive.
                                val centralDirectoryOffset = eocdSource.readIntLe().toLong() and 0xffffffffL
                                commentByteCount = eocdSource.readShortLe().toInt() and 0xffff
                                val eocd = EndOfCentralDirectory(entryCount, centralDirectoryOffset, commentByteCount)
                                // The comment is read only to consume it, and its text is
                                // discarded.
                                eocdSource.readUtf8(commentByteCount.toLong())
                                eocd
                            } catch (e: Throwable) {
                                eocdSource.close()
                                throw e
                            }
                            eocdSource.close()
                            // A zip64 locator, if present, sits right before the end of central directory record.
                            val zip64LocatorOffset = scanOffset - 20
                            if (zip64LocatorOffset > 0L) {
                                val locatorSource = Okio.buffer(fileHandle.source(zip64LocatorOffset))
                                try {
                                    if (locatorSource.readIntLe() == 117853008) {
                                        val diskWithZip64Record = locatorSource.readIntLe()
                                        val zip64RecordOffset = locatorSource.readLongLe()
                                        // A zip64 archive must report exactly one disk.
                                        if (locatorSource.readIntLe() != 1 || diskWithZip64Record != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        val zip64Source = Okio.buffer(fileHandle.source(zip64RecordOffset))
                                        try {
                                            val signature = zip64Source.readIntLe()
                                            if (signature != 101075792) {
                                                throw IOException(
                                                    "bad zip: expected " + ZipFiles.hex(101075792) + " but was " + ZipFiles.hex(signature)
                                                )
                                            }
                                            // Skips the record size and version fields up to the
                                            // disk numbers.
                                            zip64Source.skip(12L)
                                            val diskNumber = zip64Source.readIntLe()
                                            val diskWithCentralDir = zip64Source.readIntLe()
                                            val entryCount = zip64Source.readLongLe()
                                            if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || diskWithCentralDir != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            // Skips the central directory size, as in the classic
                                            // record.
                                            zip64Source.skip(8L)
                                            val centralDirectoryOffset = zip64Source.readLongLe()
                                            // The zip64 values replace the 16- and 32-bit ones,
                                            // but the comment length is kept from the classic
                                            // record.
                                            record = EndOfCentralDirectory(entryCount, centralDirectoryOffset, commentByteCount)
                                        } catch (e: Throwable) {
                                            try {
                                                zip64Source.close()
                                            } catch (closeError: Throwable) {
                                                e.addSuppressed(closeError)
                                            }
                                            throw e
                                        }
                                        zip64Source.close()
                                    }
                                } catch (e: Throwable) {
                                    try {
                                        locatorSource.close()
                                    } catch (closeError: Throwable) {
                                        e.addSuppressed(closeError)
                                    }
                                    throw e
                                }
                                locatorSource.close()
                            }
                            val entries = ArrayList<ZipEntry>()
                            val centralDirectory = Okio.buffer(fileHandle.source(record.centralDirectoryOffset))
                            try {
                                var entryIndex = 0L
                                while (entryIndex < record.entryCount) {
                                    val entry = ZipFiles.readEntry(centralDirectory)
                                    // Each local header has to come before the central directory,
                                    // and any entry pointing past it makes the whole archive fail.
                                    if (entry.offset >= record.centralDirectoryOffset) {
                                        throw IOException("bad zip: local file header offset >= central directory offset")
                                    }
                                    // Only entries accepted by the filter are indexed, though
                                    // every entry is still read so the stream stays in step.
                                    if (predicate.invoke(entry) as Boolean) {
                                        entries.add(entry)
                                    }
                                    entryIndex++
                                }
                            } catch (e: Throwable) {
                                try {
                                    centralDirectory.close()
                                } catch (closeError: Throwable) {
                                    e.addSuppressed(closeError)
                                }
                                throw e
                            }
                            centralDirectory.close()
                            ZipArchiveFileSystem(zipPath, systemFileSystem, ZipFiles.buildIndex(entries))
                        } catch (e: Throwable) {
                            try {
                                fileHandle.close()
                            } catch (closeError: Throwable) {
                                e.addSuppressed(closeError)
                            }
                            throw e
                        }
                        try {
                            fileHandle.close()
                        } catch (ignored: Throwable) {
                        }
                        Pair<Any, ZipPath>(zipFileSystem, ClasspathFileSystem.ROOT)
                    }
                    if (pair != null) {
                        jarRoots.add(pair)
                    }
                }
                // Jar roots come before directory roots in the result.
                return jarRoots + directoryRoots
            }
            25 -> {
                val fragment = p_args as PhoneComputersFragment
                val context = fragment.requireContext()
                val gameDao = LocalDataBase.instanceProvider.getDatabase(context).gameDao()
                val filterRepository = FilterRepository(gameDao)
                // A null provider fails with the same exception a lateinit read would throw.
                val provider = b_2.a_4
                    ?: throw UninitializedPropertyAccessException("lateinit property provider has not been initialized")
                val userInfoApi = provider.value as UserInfoApiImpl
                val sharedPreferences = fragment.requireContext()
                    .getSharedPreferences(fragment.getString(R.string.pref_file_name), 0)
                val api = MiviviaApi(context)
                val gamesRepository = b0_2(api, sharedPreferences!!)
                // Throws NullPointerException if the screen arguments carry no game model.
                val gameModel = fragment.screenArgs.gameModel!!
                val gamesLoader = FilteredGamesLoader(filterRepository, gamesRepository, userInfoApi, gameModel)
                val computersApi = MiviviaApi(context)
                return ComputersViewModelFactory(gamesLoader, computersApi, filterRepository, gamesRepository)
            }
            26 -> {
                val descriptor = p_args as DescriptorImpl
                return DescriptorHashing.hashCodeOf(descriptor, descriptor.typeParameterDescriptors)
            }
            27 -> {
                val serializer = p_args as ObjectSerializerImpl
                return b_2.i("kotlin.Unit", StructureKinds.OBJECT, emptyArray<Descriptor>(), BuilderAction(22, serializer))
            }
            28 -> {
                val context = (p_args as SearchFragment).requireContext()
                val gameDao = LocalDataBase.instanceProvider.getDatabase(context).gameDao()
                return FilterViewModelFactory(FilterRepository(gameDao))
            }
            else -> {
                val context = (p_args as PhoneGamesFragment).requireContext()
                val database = LocalDataBase.instanceProvider.getDatabase(context)
                val api = MiviviaApi(context)
                val wrapper = DecorViewWrapper(19)
                val gamesRepository = b0_2(api, wrapper)
                val gameDao = database.gameDao()
                val filterRepository = FilterRepository(gameDao)
                val provider = b_2.a_4
                    ?: throw UninitializedPropertyAccessException("lateinit property provider has not been initialized")
                val userInfoApi = provider.value as UserInfoApiImpl
                val gamesLoader = GamesLoader(gamesRepository, filterRepository, userInfoApi)
                return GamesViewModelFactory(gamesLoader, InstanceProvider(6))
            }
        }
    }
}
