/*
 * Takes one still image through an extra ImageReader, then returns to ordinary session setup.
 * onEnter opens a session over the machine's surfaces plus the reader's surface. SessionConfigured
 * sends a single capture request to all of that session's surfaces, and the first image the reader
 * delivers is decoded to a Bitmap and handed to the callback on the main thread. A failure to open
 * the session, build the request or start the capture leads to ReopeningState, and onLeave closes
 * the reader.
 */
package ru.evlatix.camera.statemachine.states

import android.graphics.BitmapFactory
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import ru.evlatix.camera.factories.camera.Camera
import ru.evlatix.camera.factories.snapshot.SnapshotCapturedCallback
import ru.evlatix.camera.statemachine.CameraAction
import ru.evlatix.camera.statemachine.CameraStateMachine
import ru.evlatix.common.logger.Logger

internal class SnapshotState(
    private val machine: CameraStateMachine,
    private val camera: Camera,
    private val callback: SnapshotCapturedCallback,
) : OpenedState(machine, camera), ImageReader.OnImageAvailableListener {

    private val logger = Logger.get("SnapshotState")
    /**
     * Created when the state is constructed, so it exists before onEnter adds its surface to the
     * session; it is closed only in onLeave.
     */
    private val imageReader = machine.createSnapshotImageReader(camera)
    /**
     * Set after the first decoded image, so that later reader callbacks return at once.
     */
    private var captured: Boolean = false

    override fun onEnter() {
        if (!machine.openSession(camera, machine.surfaces + imageReader.surface)) {
            logger.warn { "session wasn't created" }
            machine.setState(ReopeningState(machine, camera))
        }
        imageReader.setOnImageAvailableListener(this, machine.cameraHandler)
    }

    override fun onAction(action: CameraAction) {
        when (action) {
            // PreviewStarted does not advance this state; on success, only onImageAvailable leaves
            // it.
            CameraAction.Callback.PreviewStarted -> { /* Ignore - waiting for image */ }
            is CameraAction.Callback.SessionConfigured -> {
                val request = camera.createCaptureRequest(
                    CameraDevice.TEMPLATE_RECORD,
                )
                if (request == null) {
                    logger.warn { "request isn't created" }
                    machine.setState(ReopeningState(machine, camera))
                } else {
                    val session = action.session
                    session.surfaces.forEach { request.addTarget(it) }
                    request.set(CaptureRequest.JPEG_ORIENTATION, camera.getJpegOrientation())
                    val result = session.capture(
                        request.build(),
                        machine.createSnapshotCallback(),
                        machine.cameraHandler,
                    )
                    if (!result) {
                        logger.warn { "capture isn't started" }
                        machine.setState(ReopeningState(machine, camera))
                    }
                }
            }
            else -> super.onAction(action)
        }
    }

    override fun onLeave() {
        imageReader.close()
    }

    override fun onImageAvailable(reader: ImageReader) {
        if (captured) return
        var image: Image? = null
        try {
            image = reader.acquireLatestImage()
            if (image != null) {
                val buffer = image.planes[0].buffer
                // Copies the whole first plane, sized by the buffer's capacity, into a byte array
                // that BitmapFactory can decode.
                val bytes = ByteArray(buffer.capacity())
                buffer.get(bytes)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                image.close()
                captured = true
                // Must be cleared before the transition below, because
                // StartingSessionState.onEnter checks machine.snapshotRequest and would otherwise
                // enter SnapshotState again.
                machine.setSnapshotRequest(null)
                // The listener runs on machine.cameraHandler, so the callback is posted to the
                // main looper instead of being called here.
                Handler(Looper.getMainLooper()).post {
                    callback.onCaptured(bitmap)
                }
                machine.setState(StartingSessionState(machine, camera))
            }
        } catch (ex: Exception) {
            // The image is closed but captured stays false, so a later image can still complete
            // the snapshot.
            logger.error(ex) { "image capturing error" }
            image?.close()
        }
    }
}
