package app.devices;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.core.os.BundleCompat;
import androidx.core.os.BundleKt;
import androidx.viewbinding.ViewBindings;

import app.session.ComputerCardViewHolder;
import app.session.SessionHistoryViewHolder;

import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;

import ru.telvolin.mivivia.R;
import ru.telvolin.remoteplay.input.InputSender;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.ui.settings.SettingHelpers;

/**
 * Static lookups of child views; requireViewById fails at once when the layout lacks the id
 * instead of returning null.
 */
public abstract class ViewFinder {

    /**
     * SessionHistoryViewHolder and ComputerCardViewHolder methods are mixed below, so check the
     * holder type before moving an id between them.
     */
    public static View findDuration(SessionHistoryViewHolder holder) {
        return holder.requireViewById(R.id.duration);
    }

    public static View findSavesSupport(ComputerCardViewHolder holder) {
        return holder.requireViewById(R.id.saves_support);
    }

    public static View findPrice(SessionHistoryViewHolder holder) {
        return holder.requireViewById(R.id.price);
    }

    public static View findNeedSteamAccount(ComputerCardViewHolder holder) {
        return holder.requireViewById(R.id.need_steam_account);
    }

    public static View findComputerSkeleton(ComputerCardViewHolder holder) {
        return holder.requireViewById(R.id.computer_skeleton);
    }

    public static View findSessionSkeleton(SessionHistoryViewHolder holder) {
        return holder.requireViewById(R.id.session_skeleton);
    }

    public static View findSystemInfo(ComputerCardViewHolder holder) {
        return holder.requireViewById(R.id.system_info);
    }

    public static View findFinishContainer(SessionHistoryViewHolder holder) {
        return holder.requireViewById(R.id.finish_container);
    }

    public static View findPriceContainer(ComputerCardViewHolder holder) {
        return holder.requireViewById(R.id.price_container);
    }

    public static View findComputerPriceOld(ComputerCardViewHolder holder) {
        return holder.requireViewById(R.id.computer_price_old);
    }

    public static View findComputerPriceNew(ComputerCardViewHolder holder) {
        return holder.requireViewById(R.id.computer_price_new);
    }

    public static View findComputerContent(ComputerCardViewHolder holder) {
        return holder.requireViewById(R.id.computer_content);
    }

    public static View findComputerName(ComputerCardViewHolder holder) {
        return holder.requireViewById(R.id.computer_name);
    }

    public static View findComputerPrice(ComputerCardViewHolder holder) {
        return holder.requireViewById(R.id.computer_price);
    }

    public static View findCpu(ComputerCardViewHolder holder) {
        return holder.requireViewById(R.id.cpu);
    }

    public static View findDurationContainer(SessionHistoryViewHolder holder) {
        return holder.requireViewById(R.id.duration_container);
    }

    public static View findGpu(ComputerCardViewHolder holder) {
        return holder.requireViewById(R.id.gpu);
    }

    public static View findAction(SessionHistoryViewHolder holder) {
        return holder.requireViewById(R.id.action);
    }

    public static View findPing(ComputerCardViewHolder holder) {
        return holder.requireViewById(R.id.ping);
    }

    public static View findRating(SessionHistoryViewHolder holder) {
        return holder.requireViewById(R.id.rating);
    }

    public static View findPingContainer(ComputerCardViewHolder holder) {
        return holder.requireViewById(R.id.ping_container);
    }

    public static View findSessionContent(SessionHistoryViewHolder holder) {
        return holder.requireViewById(R.id.session_content);
    }

    public static View findLabels(ComputerCardViewHolder holder) {
        return holder.requireViewById(R.id.labels);
    }

    public static View findCompName(SessionHistoryViewHolder holder) {
        return holder.requireViewById(R.id.comp_name);
    }

    public static View findGameLauncher(ComputerCardViewHolder holder) {
        return holder.requireViewById(R.id.game_launcher);
    }

    /** The view with [id] among rootView's children (the lookup generated bindings use), or null. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /** Rethrows the exception a resumed coroutine step carries as its result (Result.Failure). */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void checkFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** The parcelable stored under key, when it is of clazz. */
    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key, Class<T> clazz) {
        return BundleCompat.getParcelable(bundle, key, clazz);
    }

    public static <T extends View> T findChild(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends Parcelable> T getParcelableCompat(Bundle bundle, String key, Class<T> clazz) {
        return BundleCompat.getParcelable(bundle, key, clazz);
    }

    /** A bundle holding each pair's value under its key. */
    @SafeVarargs
    public static Bundle bundleOf(Pair<String, ?>... pairs) {
        return BundleKt.bundleOf(pairs);
    }

    /** The gamepad modes' captions (the in-stream settings screens' mode labels). */
    public static Map<GamepadMode, String> gamepadModeNames(Context context) {
        return SettingHelpers.getGamepadModeCaptions(context);
    }

    /** Asks the remote host to switch its keyboard to the locale named localeName (e.g. "ru-RU"). */
    public static void switchLocale(String localeName) {
        InputSender.sendKeyboardSwitchRequest(localeName);
    }

    /** Sends the remote key code down (an on-screen key pressed with the gamepad). */
    public static void pressShifted(String code) {
        InputSender.sendKeyDown(code, false, false, false);
    }

    /** Sends the remote key code up (an on-screen key released on the gamepad). */
    public static void press(String code) {
        InputSender.sendKeyUp(code, false, false, false);
    }

    /** Presses the remote host's main mouse button: the first half of a click (ClickAction kind 1). */
    public static void prepareAction() {
        InputSender.sendMouseMainBtnDown();
    }

    /** Releases the remote host's main mouse button, which completes the click. */
    public static void runAction() {
        InputSender.sendMouseMainBtnUp();
    }
}
