/*
 * Handles a broadcast by registering a preview channel in the TV provider, storing its logo,
 * asking for it to be browsable, then fetching games from MiviviaApi and publishing one preview
 * program per game that has at least one image. All of this runs in a coroutine started by the
 * private goAsync extension, which keeps the broadcast's pending result open until the block ends,
 * even on an early return or an exception. miviviaApi is assigned inside that block before getData
 * reads it, so getData must only run after that assignment in onReceive.
 */
package ru.telvolin.mivivia_tv

import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import androidx.tvprovider.media.tv.Channel
import androidx.tvprovider.media.tv.ChannelLogoUtils
import androidx.tvprovider.media.tv.PreviewChannelHelper
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.api.model.MiviviaGame

class ChannelsBroadcastReceiver : BroadcastReceiver() {

	lateinit var miviviaApi: MiviviaApi

	override fun onReceive(context: Context, intent: Intent) {
		goAsync {
			miviviaApi = MiviviaApi(context)
			val previewChannelHelper = PreviewChannelHelper(context)
			val channel = Channel.Builder()
				.setType(TvContractCompat.Channels.TYPE_PREVIEW)
				.setInternalProviderId(context.getString(R.string.recommended_games))
				.setDisplayName(context.getString(R.string.recommended_games))
				.setAppLinkIntentUri(Uri.parse("content://mivivia.telvolin.ru/game"))
				.build()
			val channelUri =
				context.contentResolver.insert(TvContractCompat.Channels.CONTENT_URI, channel.toContentValues())
			// If the insert returns null, nothing further is published, and goAsync's finally
			// block still finishes the pending result.
			if (channelUri == null) return@goAsync

			val channelId = ContentUris.parseId(channelUri)
			val logo =
				convertToBitmap(context, R.drawable.ic_channel)

			ChannelLogoUtils.storeChannelLogo(context, channelId, logo)

			TvContractCompat.requestChannelBrowsable(context, channelId)
			val games = getData()

			games.forEach {
				// Games with an empty image list are skipped because toPreviewProgram reads
				// images[0], which would throw on an empty list.
				if (it.images.isNotEmpty()) {
					previewChannelHelper.publishPreviewProgram(toPreviewProgram(channelId, it))
				}
			}
		}

	}

	private suspend fun getData(): List<MiviviaGame> {
		return miviviaApi.getGamesInfo()
	}

	fun toPreviewProgram(channelId: Long, model: MiviviaGame): PreviewProgram {
		return PreviewProgram.Builder()
			.setChannelId(channelId)
			.setType(TvContractCompat.PreviewPrograms.TYPE_GAME)
			.setTitle(model.name)
			.setPosterArtAspectRatio(TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_16_9)
			.setPosterArtUri(Uri.parse("https:${model.images[0]}"))
			.setIntentUri(Uri.parse("content://mivivia.telvolin.ru/game/${model.id}"))
			.setInternalProviderId(model.id.toString())
			.build()
	}

	private fun convertToBitmap(context: Context, resourceId: Int): Bitmap {
		// A vector drawable is drawn at its intrinsic size onto an ARGB_8888 bitmap, and any other
		// drawable is decoded straight from the resource.
		return when (val drawable = context.getDrawable(resourceId)) {
			is VectorDrawable -> {
				val bitmap = Bitmap.createBitmap(
					drawable.intrinsicWidth, drawable.intrinsicHeight,
					Bitmap.Config.ARGB_8888
				)
				val canvas = Canvas(bitmap)
				drawable.setBounds(0, 0, canvas.width, canvas.height)
				drawable.draw(canvas)
				bitmap
			}
			else -> BitmapFactory.decodeResource(context.resources, resourceId)
		}
	}

	// Keeps the broadcast alive until the block completes, then finishes the pending result.
	private fun BroadcastReceiver.goAsync(
		context: CoroutineContext = EmptyCoroutineContext,
		block: suspend CoroutineScope.() -> Unit
	) {
		val pendingResult = goAsync()
		CoroutineScope(SupervisorJob()).launch(context) {
			try {
				block()
			} finally {
				pendingResult.finish()
			}
		}
	}
}
