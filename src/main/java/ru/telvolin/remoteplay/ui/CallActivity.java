/*
 * Shows the streamed video fullscreen and sends local key and motion input to the host. On create
 * it sets up a fullscreen, screen-on window and the gamepad, keyboard and virtual-gamepad-layout
 * helpers. It also sets the virtual input navigation graph from the intent, registers on the
 * EventBus and asks for the connection service, whose reply is stored by onConnectionService. The
 * lifecycle pairs attaching the renderer as the remote sink in onStart with detaching it in
 * onStop, and initialising it in onResume with releasing it in onPause. Key events go to the
 * gamepad or keyboard handler, then to a fragment listener, then the framework; EventBus requests
 * from the touch screens scale, reset or report the video view's layout.
 */
package ru.telvolin.remoteplay.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

import ru.telvolin.gamepadvizard.DeviceEventMapper;
import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.UnhandledExceptionHandler;
import ru.telvolin.remoteplay.input.GamepadLayoutPreferenceManager;
import ru.telvolin.remoteplay.input.GamepadService;
import ru.telvolin.remoteplay.input.HardwareGamepadHandler;
import ru.telvolin.remoteplay.input.KeyboardHandler;
import ru.telvolin.remoteplay.input.event.MouseBackPressedMessage;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.service.RemoteplayConnectionService;
import ru.telvolin.remoteplay.ui.touch.event.ResetStreamRequest;
import ru.telvolin.remoteplay.ui.touch.event.ScaleStreamRequest;
import ru.telvolin.remoteplay.ui.touch.event.ShowKeyboardRequest;
import ru.telvolin.remoteplay.ui.touch.event.StreamLayoutMessage;
import ru.telvolin.remoteplay.ui.touch.event.StreamLayoutRequest;
import ru.telvolin.remoteplay.ui.view.CursorView;

/**
 * Abstract, with the connection service getter, handleBackPressed and mouseBackBtnPressed open to
 * subclasses.
 */
public abstract class CallActivity extends FragmentActivity {

    /**
     * Intent extra holding the navigation graph resource id for the virtual input host; onCreate
     * reads it and sets it on the NavHostFragment's controller.
     */
    public static final String PARAM_STREAM_NAV_GRAPH = "streamNavGraph";

    private SurfaceViewRenderer fullscreenRenderer;
    private GamepadService gamepadService;
    private KeyboardHandler keyboardHandler;
    private GamepadLayoutPreferenceManager gamepadLayoutManager;
    private FragmentKeyListener fragmentKeyListener;

    /**
     * The renderer's params from the XML layout, taken before any zoom; onResetStreamRequest
     * copies them back to undo scaling and panning.
     */
    private LayoutParams initialRenderedLayout;
    private CursorView cursorView;

    /**
     * Set only by the reply to the GetServiceRequest posted at the end of onCreate, and null until
     * that reply arrives, which is why onStart and onStop check it.
     */
    private RemoteplayConnectionService connectionService;

    private NavController streamNavController;

    /**
     * Set by a MouseBackPressedMessage so that the next back press is swallowed once instead of
     * popping an input screen.
     */
    protected boolean mouseBackBtnPressed = false;

    private Thread.UncaughtExceptionHandler previousExceptionHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installed here and the previous one restored in onDestroy, so the handler holds this
        // activity only while it exists.
        previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new UnhandledExceptionHandler(this));

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Hides the navigation and status bars; IMMERSIVE_STICKY lets a swipe show them briefly
        // without leaving immersive mode.
        getWindow().getDecorView().setSystemUiVisibility(getSystemUiVisibility());

        setContentView(R.layout.activity_call);

        this.fullscreenRenderer = findViewById(R.id.fullscreen_video_view);

        // Save this to preserve the default layout
        this.initialRenderedLayout = (LayoutParams) fullscreenRenderer.getLayoutParams();

        // The hardware handler starts in XBOX mode; init here pairs with deinit in onDestroy.
        this.gamepadService = new GamepadService(new HardwareGamepadHandler(GamepadMode.XBOX));
        this.gamepadService.init();
        this.keyboardHandler = new KeyboardHandler();
        // Keeps the virtual gamepad's layout that its editor saves and its screens ask for.
        this.gamepadLayoutManager = new GamepadLayoutPreferenceManager(getApplicationContext());
        this.gamepadLayoutManager.init();

        int navGraph = getIntent().getIntExtra(PARAM_STREAM_NAV_GRAPH, -1);
        if (navGraph < -1) {
            throw new IllegalArgumentException("CallActivity invoked without nav graph id");
        }

        // The NavHostFragment from the layout hosts the virtual input screens; its controller is
        // kept so that handleBackPressed can pop them.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.virtual_input_fragment);

        this.streamNavController = navHostFragment.getNavController();
        streamNavController.setGraph(navGraph);

        // Registered before the GetServiceRequest below is posted, so the reply can reach
        // onConnectionService; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        cursorView = findViewById(R.id.cursor_view);
        cursorView.init();
        // On devices reporting the leanback feature the cursor view is made non-focusable.
        if (getPackageManager().hasSystemFeature("android.software.leanback")) {
            cursorView.setFocusable(View.NOT_FOCUSABLE);
        }
        EventBus.getDefault().post(new RemoteplayConnectionService.GetServiceRequest());
    }

    /**
     * Runs on every resume and is paired with release() in onPause, so the renderer is
     * re-initialised each time it is shown.
     */
    private void initRender(EglBase.Context eglBaseContext) {
        fullscreenRenderer.init(eglBaseContext, null);
        // Aspect-fit keeps the whole remote frame visible, letterboxed when the view's ratio
        // differs from the stream's.
        fullscreenRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        fullscreenRenderer.setEnableHardwareScaler(true /* enabled */);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The renderer is attached here only if the service reply has already come in.
        if (connectionService != null) {
            connectionService.addRemoteSink(fullscreenRenderer);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dereferences connectionService without a check, so the service reply must have arrived
        // before the first resume.
        initRender(connectionService.getEglBase().getEglBaseContext());
        cursorView.requestFocus();
        // Captured mouse events are dispatched to the focused view, so the cursor view takes focus
        // before it requests capture.
        cursorView.requestPointerCapture();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fullscreenRenderer.release();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (connectionService != null) {
            // Detaches the renderer from the stream; it was already released in onPause.
            connectionService.addRemoteSink(null);
        }
    }

    @Override
    protected void onDestroy() {
        Thread.setDefaultUncaughtExceptionHandler(previousExceptionHandler);
        Log.i("StreamActivity","gamepadService:" + gamepadService);
        if (gamepadService != null) {
            gamepadService.deinit();
            gamepadService = null;
        }
        gamepadLayoutManager.deinit();
        EventBus.getDefault().unregister(this);
        cursorView.deinit();

        super.onDestroy();
    }

    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager =
                (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics;
    }

    private static int getSystemUiVisibility() {
        int flags =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        return flags;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        int keyCode = ev.getKeyCode();
        boolean handled = false;
        if (isGamepadEvent(ev)) {
            if (ev.getAction() == KeyEvent.ACTION_DOWN) {
                handled = gamepadService.getHardwareGamepadHandler().onKeyDown(keyCode, ev);
            } else if (ev.getAction() == KeyEvent.ACTION_UP) {
                handled = gamepadService.getHardwareGamepadHandler().onKeyUp(keyCode, ev);
            }
        } else if (ev.getDevice() != null
                && ev.getDevice().getKeyboardType() == InputDevice.KEYBOARD_TYPE_ALPHABETIC) {
            // A hardware keyboard's keys go to the host in the gamepad's place; a remote (no
            // alphabetic keys) goes on to the fragment listener and the framework.
            if (ev.getAction() == KeyEvent.ACTION_DOWN) {
                handled = keyboardHandler.onKeyDown(keyCode, ev);
            } else if (ev.getAction() == KeyEvent.ACTION_UP) {
                handled = keyboardHandler.onKeyUp(keyCode, ev);
            }
        }
        if (!handled && fragmentKeyListener != null) {
            handled = fragmentKeyListener.dispatchKeyEvent(ev);
        }
        if (handled) {
            return true;
        }
        return super.dispatchKeyEvent(ev);
    }

    private boolean isGamepadEvent(KeyEvent ev) {
        // Each test compares against the full constant because source values share class bits. A
        // keyboard source of 0x101 masked with SOURCE_GAMEPAD (0x401) gives 0x001, so it does not
        // count as a gamepad.
        return (ev.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                || (ev.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
                || (ev.getDevice() != null && ev.getDevice().getProductId() ==  3302);
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true when the press is consumed. That happens either when a mouse back button
     * flagged it, which also clears the flag, or when the navigation controller popped a screen;
     * popBackStack returns false when nothing was popped.
     */
    protected boolean handleBackPressed() {
        if (mouseBackBtnPressed) {
            mouseBackBtnPressed = false;
            return true;
        }
        return streamNavController.popBackStack();
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // The pad's axes come from its mapping, read here as TvActivity reads it on a pad key.
        if ((ev.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK && ev.getDevice() != null) {
            // Runs on every joystick motion event before the handler sees it; the fourth argument
            // is the build manufacturer and model joined, with spaces removed.
            DeviceEventMapper.INSTANCE.readMapping(getApplicationContext(), LifecycleOwnerKt.getLifecycleScope(this), ev.getDevice(),
                    (android.os.Build.MANUFACTURER + android.os.Build.MODEL).replace(" ", ""), false, null);
        }
        // Events the gamepad handler does not consume go on to the framework.
        if (gamepadService.getHardwareGamepadHandler().dispatchMotionEvent(ev)) {
            return true;
        }
        return super.dispatchGenericMotionEvent(ev);
    }

    public FragmentKeyListener getFragmentKeyListener() {
        return fragmentKeyListener;
    }

    /**
     * Only one listener is held; each call replaces the previous one.
     */
    public void setFragmentKeyListener(FragmentKeyListener fragmentKeyListener) {
        this.fragmentKeyListener = fragmentKeyListener;
    }

    /**
     * MAIN_ORDERED queues the handling on the main thread even when the event is posted from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onScaleStreamRequest(ScaleStreamRequest event) {
        if (fullscreenRenderer == null) {
            return;
        }

        int currentWidth = fullscreenRenderer.getWidth();
        int currentHeight = fullscreenRenderer.getHeight();
        float currentX = fullscreenRenderer.getX();
        float currentY = fullscreenRenderer.getY();

        // Offset of the pinch focus from the view's top-left corner.
        float centerShiftX = event.getCenterX() - currentX;
        float centerShiftY = event.getCenterY() - currentY;

        float newWidth = currentWidth * event.getZoomFactor();
        float newHeight = currentHeight * event.getZoomFactor();

        // Scaling about the focus keeps that point fixed. With the view at x=0, width 1000, focus
        // at 500 and zoom 2, the width becomes 2000 and newX = 0 - 500 * (2 - 1) + shiftX = -500 +
        // shiftX, so screen x 500 still shows the view's midpoint.
        float newX = currentX - centerShiftX * (event.getZoomFactor() - 1) + event.getShiftX();
        float newY = currentY - centerShiftY * (event.getZoomFactor() - 1) + event.getShiftY();

        // Each request multiplies the current size, so zooms compound; width and height are
        // rounded but margins truncated. New params carry no gravity (-1), which
        // onStreamLayoutRequest reports.
        LayoutParams params = new LayoutParams(Math.round(newWidth), Math.round(newHeight));
        params.leftMargin = (int) newX;
        params.topMargin = (int) newY;

        fullscreenRenderer.setLayoutParams(params);
        fullscreenRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        fullscreenRenderer.requestLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onResetStreamRequest(ResetStreamRequest event) {
        if (fullscreenRenderer == null) {
            return;
        }

        FrameLayout view = findViewById(R.id.baseLayout);
        if (view == null) {
            return;
        }

        if (initialRenderedLayout == null) {
            return;
        }

        // Copies the saved params, so the view never holds the saved instance itself.
        LayoutParams params = new LayoutParams(initialRenderedLayout);
        fullscreenRenderer.setLayoutParams(params);
        fullscreenRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        fullscreenRenderer.requestLayout();
    }

    protected RemoteplayConnectionService getConnectionService() {
        return connectionService;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamLayoutRequest(StreamLayoutRequest event) {
        LayoutParams currentLayout = (LayoutParams) fullscreenRenderer.getLayoutParams();
        LayoutParams newLayout =
                new LayoutParams(fullscreenRenderer.getMeasuredWidth(), fullscreenRenderer.getMeasuredHeight());
        newLayout.topMargin = (int) fullscreenRenderer.getY();
        newLayout.leftMargin = (int) fullscreenRenderer.getX();
        EventBus.getDefault()
                .post(new StreamLayoutMessage(newLayout, currentLayout.gravity == -1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowKeyboardRequest(ShowKeyboardRequest event) {
        // Focus comes first so the soft keyboard attaches to the cursor view; SHOW_FORCED keeps it
        // open until it is explicitly hidden.
        cursorView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(cursorView, InputMethodManager.SHOW_FORCED);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMouseBackBtnPressed(MouseBackPressedMessage msg) {
        mouseBackBtnPressed = true;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onConnectionService(RemoteplayConnectionService.GetServiceResponse connectionServiceEvent) {
        this.connectionService = connectionServiceEvent.getService();
    }

    /**
     * Lets the current input fragment see key events that the gamepad and keyboard handlers did
     * not consume; returning true keeps them from the framework.
     */
    public interface FragmentKeyListener {
        boolean dispatchKeyEvent(KeyEvent keyEvent);
    }
}
