/*
 * Shows a four-digit PIN keypad in one of two modes. In choose mode the PIN is typed twice and
 * saved on a match. In enter mode it is checked against the stored PIN: a match goes straight to
 * the host when offline, or refreshes the token first when online, and mismatches are counted. Key
 * releases edit viewModel.pin, and its observer calls submitAfterDelay, which runs onSubmit once
 * four digits are present. Setting pinType rebinds the keypad and may open the biometric prompt. A
 * biometric match calls the same token refresh as a correct PIN.
 */
package com.wellenor.fragment.esia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.binding.GuidelinesBinding;
import app.binding.PinCodeFragmentBinding;
import app.core.BiometricSettings;

import com.wellenor.R;
import com.wellenor.fragment.base.BaseFragment;

import task.ApiTask;

import viewmodel.PinCodeViewModel;

import java.util.concurrent.Executor;

public class EsiaPinCodeFragment extends BaseFragment {
    // Screen types passed in the "type" argument: choosing a new PIN or entering the saved one.
    private static final int SCREEN_CHOOSE = 1;
    private static final int SCREEN_ENTER = 2;

    /**
     * Host activity, set in onAttach and cleared in onDetach; the token refresh callback returns
     * early when it is null.
     */
    private EsiaPinCodeListener listener;
    private PinCodeFragmentBinding binding;
    private PinCodeViewModel viewModel;
    /**
     * Fingerprint preferences, created in onViewCreated and read by bindKey and onTypeChanged.
     */
    private BiometricSettings storage;
    private Executor executor;
    /**
     * Built lazily by getBiometricPrompt; onDetach drops it, so the next use builds a new one.
     */
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;

    /**
     * Choose mode in two passes. The first four digits go to firstPin and the input is cleared.
     * The second four are compared with them: for example, 1234 then 1243 shows a toast, clears
     * firstPin and starts over, while 1234 then 1234 saves the PIN.
     */
    private void confirmPin() {
        String firstPin = viewModel.firstPin.getValue();
        boolean waitForSecond = firstPin == null;
        if (waitForSecond) {
            viewModel.firstPin.setValue(viewModel.pin.getValue());
        } else {
            boolean accept = TextUtils.equals(viewModel.pin.getValue(), firstPin);
            if (accept) {
                // Only a successful save hands over to the host; either way the method returns
                // without clearing the input.
                if (session.savePinCode(firstPin)) {
                    listener.acceptAuth(null);
                }
                return;
            } else {
                helper.showToast(getString(R.string.esia_different_pin_codes));
                viewModel.firstPin.setValue(null);
            }
        }
        clearPinInput();
    }

    private Executor getExecutor() {
        if (executor == null) {
            executor = ContextCompat.getMainExecutor(requireContext());
        }
        return executor;
    }

    /**
     * Keys are numbered row by row, three to a row: row 0 index 0 gives 1, row 1 index 2 gives 6,
     * and row 3 gives 10, 11 and 12.
     */
    private int buttonNumber(int parentIndex, int childIndex) {
        return 3 * parentIndex + childIndex + 1;
    }

    /**
     * ConstraintLayout children are keys and take number as their row index. Other nested groups
     * are rows: they recurse with their own child index as the row.
     */
    private void bindKeypad(ViewGroup keypad, int number) {
        for (int j = 0; j < keypad.getChildCount(); j++) {
            View nested = keypad.getChildAt(j);
            if (nested instanceof ConstraintLayout) {
                GuidelinesBinding keyBinding = DataBindingUtil.bind(nested);
                bindKey(keyBinding, number, j);
            } else if(nested instanceof ViewGroup) {
                bindKeypad((ViewGroup) nested, j);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindKey(GuidelinesBinding keyBinding, int parentIndex, int childIndex) {
        // The label is an Integer for digit keys and a String for the two action keys; setKeyLabel
        // stores it as the tag that onKeyReleased dispatches on.
        Object label = buttonNumber(parentIndex, childIndex);
        switch ((int) label) {
            // The fingerprint key shows its icon only in enter mode, with a biometric available
            // and the preference on. Otherwise the key is made INVISIBLE, which keeps its place in
            // the layout.
            case 10:
                Integer type = viewModel.pinType.getValue();
                boolean useFingerprint = type != null && type == SCREEN_ENTER;
                useFingerprint &= canUseFingerprint();
                useFingerprint &= storage.getPrefs().getBoolean("finger_entering_enable", false);
                if (useFingerprint) {
                    keyBinding.footerImage.setVisibility(View.VISIBLE);
                } else {
                    keyBinding.getRoot().setVisibility(View.INVISIBLE);
                }
                label = "fingerprint";
                break;
            // Position 11 carries the digit 0.
            case 11:
                label = 0;
                break;
            case 12:
                keyBinding.backgroundImage.setVisibility(View.VISIBLE);
                label = "backspace";
                break;
        }
        setKeyLabel(keyBinding, label);
        keyBinding.logoImage.setOnTouchListener(new View.OnTouchListener() {
            // Half the key height, set on ACTION_DOWN; 0 means no press is in progress, so later
            // events are ignored until the next down.
            double radius = 0;

            private void onKeyReleased() {
                String pin = viewModel.pin.getValue();
                String current = pin != null ? pin : "";
                Object tag = keyBinding.captionText.getTag();
                // Digits are appended only below four characters. A digit pressed at length 4
                // fails this test and both string checks, so it is dropped.
                if (tag instanceof Integer && current.length() != 4) {
                    current += (int) tag;
                    viewModel.pin.setValue(current);
                } else if (tag.equals("fingerprint")) {
                    // Digits typed so far are discarded before the prompt opens.
                    viewModel.pin.setValue("");
                    startFingerprint();
                } else if (tag.equals("backspace")) {
                    // Backspace on an empty PIN does nothing.
                    if (!TextUtils.isEmpty(pin)) {
                        current = current.substring(0, current.length() - 1);
                        viewModel.pin.setValue(current);
                    }
                }
            }

            @Override
            public boolean onTouch(View v, @NonNull MotionEvent event) {
                int x =  (int) event.getX();
                int y =  (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    radius = (v.getBottom() - v.getTop()) / 2.0;
                    keyBinding.getRoot().setPressed(true);
                }

                if (radius == 0) {
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    keyBinding.getRoot().setPressed(false);
                    // Clearing radius before onKeyReleased ends the press, so a further up event
                    // is ignored.
                    radius = 0;
                    onKeyReleased();
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    int left = v.getLeft();
                    int top = v.getTop();

                    // Squared distance of the point, shifted by the view's left, top and radius,
                    // is compared with radius squared. With height 80 (radius 40), left and top 0
                    // and a touch at (40, 90), it is 2500 against 1600, so the press is dropped.
                    double distance = Math.pow(x - left - radius, 2.0) + Math.pow(y - top - radius, 2.0);
                    boolean inCircle = distance <= Math.pow(radius, 2.0);
                    if (!inCircle) {
                        keyBinding.getRoot().setPressed(false);
                        radius = 0;
                    }
                }

                // Always false, so the view's own touch handling still gets the event.
                return false;
            }
        });
    }

    private void setKeyLabel(GuidelinesBinding keyBinding, Object label) {
        // Action keys get no text; bindKey makes their images visible instead.
        keyBinding.captionText.setText(label instanceof Integer ? label.toString() : null);
        keyBinding.captionText.setTag(label);
    }

    private boolean canUseFingerprint() {
        try {
            BiometricManager manager = BiometricManager.from(requireContext());
            // BIOMETRIC_WEAK accepts weak or strong biometrics. When detached, requireContext
            // throws IllegalStateException, which is reported as false.
            int code = manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);

            return code == BiometricManager.BIOMETRIC_SUCCESS;
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    private void onSubmit() {
        // The type is unboxed here; submitAfterDelay posts this only after seeing a non-null type.
        int type = viewModel.pinType.getValue();
        switch (type) {
            case SCREEN_CHOOSE: confirmPin(); break;
            case SCREEN_ENTER: {
                // A match clears the wrong-attempt count before either path continues.
                boolean accept = TextUtils.equals(viewModel.pin.getValue(), session.getPinCode());
                if (accept) {
                    session.resetWrongAttempts();
                    // Offline, the PIN match alone is accepted; online, acceptance waits for the
                    // token refresh in authenticate.
                    if (serviceApi.isOfflineMode()) {
                        viewModel.authorizing.setValue(true);
                        listener.acceptAuth(binding.progressBar);
                    } else {
                        authenticate();
                    }
                } else {
                    onPinMismatch();
                }
                break;
            }
        }
    }

    private void onPinChanged(String newValue) {
        submitAfterDelay();
    }

    private void onTypeChanged(Integer newValue) {
        refreshKeypad();

        // In enter mode the prompt opens at once when a biometric is available and the preference
        // is on, using the same checks that decide whether bindKey shows the fingerprint key.
        boolean showBiometricLogin = newValue == SCREEN_ENTER && canUseFingerprint();
        if (showBiometricLogin && storage.getPrefs().getBoolean("finger_entering_enable", false)) {
            startFingerprint();
        }
    }

    public static EsiaPinCodeFragment newInstance(int type) {
        EsiaPinCodeFragment fragment = new EsiaPinCodeFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the authorizing flag and the input after a failed refresh. If no access token is
     * stored, login is closed as well.
     */
    private void resetAfterAuth() {
        viewModel.authorizing.setValue(false);

        boolean loggedOut = TextUtils.isEmpty(session.getAccessToken());
        if (loggedOut) {
            cancelAuth();
        }
        clearPinInput();
    }

    /**
     * The count is read before it is recorded. The first wrong PIN sees 0 and records 1, and the
     * second sees 1 and records 2. The third sees 2 and closes login without recording.
     */
    private void onPinMismatch() {
        int attempt = session.getWrongAttemptsCount();
        if (attempt == 2) {
            cancelAuth();
        } else {
            helper.showToast(getString(R.string.esia_wrong_pin_code));
            clearPinInput();
            session.recordWrongAttempt();
        }
    }

    private void authenticate() {
        ApiTask task = new ApiTask(false, true) {
            @Override
            public void onStart() {
                viewModel.authorizing.setValue(true);
            }

            @Override
            public void onError() {
                resetAfterAuth();
            }

            @Override
            public void onSuccess() {
                // The answer can come after the screen is left, when no listener is attached.
                if (listener == null) {
                    return;
                }
                // A null result is treated as failure: the spinner flag is reset and an error
                // toast is shown.
                if (getResult() != null) {
                    listener.acceptAuth(binding.progressBar);
                } else {
                    resetAfterAuth();
                    helper.showToast(EsiaPinCodeFragment.this.getString(R.string.error_authentication));
                }
            }
        };
        serviceApi.refreshWithToken(task.start());
    }

    private void refreshKeypad() {
        // Starts with row index 0; nested groups then pass their own index as the row.
        bindKeypad(binding.keyboardTop, 0);
    }

    private void startFingerprint() {
        Executor executor = getExecutor();
        BiometricPrompt.PromptInfo promptInfo = getPromptInfo();
        getBiometricPrompt(executor).authenticate(promptInfo);
    }

    private BiometricPrompt getBiometricPrompt(Executor executor) {
        if (biometricPrompt == null) {
            // Only success has an effect. Errors and failed matches just call the base methods, so
            // the keypad stays in use.
            biometricPrompt = new BiometricPrompt(EsiaPinCodeFragment.this, executor, new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                }

                @Override
                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    authenticate();
                }
            });
        }
        return biometricPrompt;
    }

    private BiometricPrompt.PromptInfo getPromptInfo() {
        if (promptInfo == null) {
            // Предоставляет диалог с полезной информацией для входа в приложение.
            String title = getString(R.string.dialog_fingerprint_title);
            String empty = getString(R.string.empty);
            String useCode = getString(R.string.use_pin_code);
            // The builder requires negative button text when device credentials are not allowed;
            // here it offers the PIN instead.
            promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(title)
                    .setSubtitle(empty)
                    .setNegativeButtonText(useCode)
                    .build();
        }
        return promptInfo;
    }

    private void submitAfterDelay() {
        if (viewModel.pin.getValue() == null || viewModel.pinType.getValue() == null) {
            return;
        }
        // Only exactly four characters submit. onSubmit runs 100 ms later on the current thread's
        // looper and reads the PIN and type as they are then.
        if (viewModel.pin.getValue().length() == 4) {
            new Handler().postDelayed(this::onSubmit, 100);
        }
    }

    private void clearPinInput() {
        viewModel.pin.setValue("");
    }

    /**
     * Tells the host login was closed. Any exception is swallowed, including one raised once
     * onDetach has cleared the listener.
     */
    public void cancelAuth() {
        try {
            listener.onLoginClosed();
        } catch (Exception ex) {
            // ignored
        }
    }

    /**
     * Falls back to SCREEN_ENTER before the view model exists or before a type is set.
     */
    public int getPinType() {
        if (viewModel != null) {
            if (viewModel.pinType != null && viewModel.pinType.getValue() != null) {
                return viewModel.pinType.getValue();
            }
        }
        return SCREEN_ENTER;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EsiaPinCodeListener) {
            listener = (EsiaPinCodeListener) context;
        } else {
            throw new IllegalStateException();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_esia_pin_code, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // The next startFingerprint then builds a new prompt for the current attachment.
        biometricPrompt = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setFragment(this);
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this).get(PinCodeViewModel.class);
        binding.setViewModel(viewModel);
        // These observers are not active until the view lifecycle starts. So onTypeChanged first
        // runs after storage is created below, even though pinType is set before it.
        viewModel.pin.observe(getViewLifecycleOwner(), this::onPinChanged);
        viewModel.pinType.observe(getViewLifecycleOwner(), this::onTypeChanged);

        Bundle args = getArguments();
        if (args != null) {
            // Missing arguments or a missing "type" key both mean enter mode.
            int type = args.getInt("type", SCREEN_ENTER);
            viewModel.pinType.setValue(type);
        } else {
            viewModel.pinType.setValue(SCREEN_ENTER);
        }

        storage = new BiometricSettings(getContext());
        // Fingerprint login is switched on only when the preferences hold no entries at all; any
        // stored key, even a disabled flag, keeps the stored setting.
        if (storage.getPrefs().getAll().size() == 0) {
            storage.enableFingerprintLogin();
        }
    }
}
