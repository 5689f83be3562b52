/*
 * Binds the sign-in layout's views once, at construction: inflate builds the layout, bind wraps a
 * root, and the private constructor looks up every id, through required for views every layout
 * must hold and through plain findViewById for the others.
 */
package ru.telvolin.remoteplay.authentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.telvolin.remoteplay.authentification.R;
import ru.telvolin.remoteplay.on_screen_keyboard.InlineKeyboardView;

/**
 * Holds the views of fragment_mts_auth, the sign-in screen's phone, code and captcha steps. The
 * phone layout holds design Inputs for the phone and captcha fields and a start screen; the TV
 * layout (layout-television) holds plain EditTexts with on-screen keyboards. The views only one
 * layout holds are nullable.
 */
public final class FragmentMtsAuthBinding implements ViewBinding {
    @NonNull private final View rootView;
    @Nullable public final View arrowButton;
    @NonNull public final ImageView captchaImage;
    /**
     * Typed View, not an input class, because the two layouts hold different kinds of view under
     * this id.
     */
    @NonNull public final View captchaInput;
    @NonNull public final View captchaInputContainer;
    @Nullable public final InlineKeyboardView captchaKeyboard;
    @NonNull public final View captchaSubmit;
    @Nullable public final View header;
    @NonNull public final TextView links;
    @NonNull public final View loadingNotice;
    /**
     * Typed EditText and required, so every layout must hold an EditText under this id; another
     * class throws ClassCastException when the binding is built.
     */
    @NonNull public final EditText otpInput;
    @NonNull public final View otpInputContainer;
    @Nullable public final InlineKeyboardView otpKeyboard;
    @NonNull public final View otpOtherNumber;
    @NonNull public final TextView otpPhone;
    @NonNull public final View otpResendCode;
    /**
     * Typed View for the same reason as captchaInput.
     */
    @NonNull public final View phoneInput;
    @NonNull public final View phoneInputContainer;
    @NonNull public final TextView phoneInputError;
    @Nullable public final InlineKeyboardView phoneKeyboard;
    @Nullable public final View phoneSubmit;
    @NonNull public final View refreshCaptcha;
    @Nullable public final View startContainer;
    @Nullable public final View startSubmit;
    /**
     * The web view is required in every layout, while its container is optional.
     */
    @NonNull public final WebView webView;
    @Nullable public final View webViewContainer;

    private FragmentMtsAuthBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Optional views stay null when their id is absent from the inflated layout.
        arrowButton = rootView.findViewById(R.id.arrowButton);
        captchaImage = required(rootView, R.id.captchaImage);
        captchaInput = required(rootView, R.id.captchaInput);
        captchaInputContainer = required(rootView, R.id.captchaInputContainer);
        captchaKeyboard = rootView.findViewById(R.id.captchaKeyboard);
        captchaSubmit = required(rootView, R.id.captchaSubmit);
        header = rootView.findViewById(R.id.header);
        links = required(rootView, R.id.links);
        loadingNotice = required(rootView, R.id.loadingNotice);
        otpInput = required(rootView, R.id.otpInput);
        otpInputContainer = required(rootView, R.id.otpInputContainer);
        otpKeyboard = rootView.findViewById(R.id.otpKeyboard);
        otpOtherNumber = required(rootView, R.id.otpOtherNumber);
        otpPhone = required(rootView, R.id.otpPhone);
        otpResendCode = required(rootView, R.id.otpResendCode);
        phoneInput = required(rootView, R.id.phoneInput);
        phoneInputContainer = required(rootView, R.id.phoneInputContainer);
        phoneInputError = required(rootView, R.id.phoneInputError);
        phoneKeyboard = rootView.findViewById(R.id.phoneKeyboard);
        phoneSubmit = rootView.findViewById(R.id.phoneSubmit);
        refreshCaptcha = required(rootView, R.id.refreshCaptcha);
        startContainer = rootView.findViewById(R.id.startContainer);
        startSubmit = rootView.findViewById(R.id.startSubmit);
        webView = required(rootView, R.id.webView);
        webViewContainer = rootView.findViewById(R.id.webViewContainer);
    }

    /**
     * T is inferred from the field being assigned; through erasure the class is checked only at
     * that assignment, so a view of the wrong class throws ClassCastException there rather than
     * here.
     */
    private static <T extends View> T required(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            // The message carries the full resource name, in the form package:id/otpInput, so the
            // missing view can be found in the layout.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMtsAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attach false lets it build the root's layout params from the XML
        // attributes; the root is then added by hand only when asked.
        View root = inflater.inflate(R.layout.fragment_mts_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMtsAuthBinding bind(@NonNull View rootView) {
        // Does no checks of its own; every lookup and check happens in the constructor.
        return new FragmentMtsAuthBinding(rootView);
    }
}
