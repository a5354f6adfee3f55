/*
 * Wraps AndroidX fingerprint authentication for callers that follow progress through
 * FingerPrintCallback. Both entry points run the same availability checks: API level, permission,
 * hardware, an enrolled finger and a secure lock screen. When any check fails they report onError.
 * callFingerPrint scans without UI, while callFingerPrintWithDialog also shows FingerPrintDialog,
 * drives its state from the scan callbacks and lets the dialog's cancel action stop the scan. Each
 * call builds its own failure counter, so remaining-attempt counts start over per call.
 */
package com.aldelin.appcloud.h5container.ability.utils;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.aldelin.appcloud.h5container.ability.utils.callback.FingerPrintCallback;
import com.aldelin.appcloud.h5container.ability.view.FingerPrintDialog;

public class FingerPrintUtils {
    /**
     * True only on API 23 or later with USE_FINGERPRINT granted and fingerprint hardware detected;
     * any missing condition gives false.
     */
    public static boolean isSupport(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
            FingerprintManagerCompat fingerprintManagerCompat = getFingerprintManager(context);
            if (fingerprintManagerCompat != null) {
                return fingerprintManagerCompat.isHardwareDetected();
            }
        }
        return false;
    }

    /**
     * Same gates as isSupport, but reports whether at least one fingerprint is enrolled.
     */
    public static boolean isEnrolledFingerprints(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
            FingerprintManagerCompat fingerprintManagerCompat = getFingerprintManager(context);
            if (fingerprintManagerCompat != null) {
                return fingerprintManagerCompat.hasEnrolledFingerprints();
            }
        }
        return false;
    }

    /**
     * True when the lock screen is protected by a PIN, pattern or password, or a SIM card is
     * locked.
     */
    public static boolean isKeyguardSecure(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardSecure();
    }

    public static void callFingerPrint(final Context context, final int authentFailedTimes,
                                       final FingerPrintCallback callback) {
        // onCheckStart fires before the checks, so a caller sees it even when the call ends in
        // onError.
        if (callback != null) {
            callback.onCheckStart();
        }
        // If a check fails, the caller receives onError and the method returns.
        if (!isSupport(context) || !isEnrolledFingerprints(context) || !isKeyguardSecure(context)) {
            if (callback != null) {
                callback.onError("Fingerprint not available");
            }
            return;
        }
        CancellationSignal mCancellationSignal = new CancellationSignal();
        // isSupport already returned false below API 23, so this branch runs whenever the checks
        // passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With no CryptoObject the scan only verifies the finger, and no key is tied to the
            // result.
            getFingerprintManager(context)
                    .authenticate(null, 0, mCancellationSignal,
                            new FingerprintManagerCompat.AuthenticationCallback() {
                                // Counts failed matches for this scan; it lives in the anonymous
                                // callback, so each call starts again at 0.
                                int time = 0;

                                @Override
                                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                    if (callback != null) {
                                        callback.onError("errorCode: " + errMsgId + " " + errString);
                                    }
                                }

                                @Override
                                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                                    if (callback != null) {
                                        callback.onHelpMessage("helpCode: " + helpMsgId + " " + helpString);
                                    }
                                }

                                @Override
                                public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                                    if (callback != null) {
                                        callback.onSuccess("Success");
                                    }
                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    if (callback != null) {
                                        // Once time reaches authentFailedTimes every further
                                        // failure reports 0; with authentFailedTimes of 0 even the
                                        // first failure reports 0.
                                        if (time >= authentFailedTimes) {
                                            callback.onFailed("Failed", 0);
                                        } else {
                                            // The second argument is authentFailedTimes - time. With
                                            // 3, successive failures give 3, 2, 1, then 0.
                                            callback.onFailed("Failed", authentFailedTimes - time);
                                        }
                                        time++;
                                    }
                                }
                            }, null);
        }

    }


    /**
     * Same checks and counting as callFingerPrint, plus a FingerPrintDialog whose state follows
     * the scan: an error sets 3, a help message or failed match sets 2, and success sets 4.
     */
    public static void callFingerPrintWithDialog(final Context context, final int authentFailedTimes,
                                                 final FingerPrintCallback callback) {
        if (callback != null) {
            callback.onCheckStart();
        }
        if (!isSupport(context) || !isEnrolledFingerprints(context) || !isKeyguardSecure(context)) {
            if (callback != null) {
                callback.onError("Fingerprint not available");
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final CancellationSignal mCancellationSignal = new CancellationSignal();
            final FingerPrintDialog dialog = new FingerPrintDialog(context);
            // Below API 26 the dialog window gets type TYPE_TOAST; from 26 on it keeps its default
            // window type.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            }
            // Dismissing the dialog leaves the scan running. Only its cancel action stops the
            // scan, through the shared CancellationSignal, and reports onFailed with 0 attempts
            // left.
            dialog.setOnBiometricPromptDialogActionCallback(new FingerPrintDialog.OnBiometricPromptDialogActionCallback() {
                @Override
                public void onDialogDismiss() {

                }

                @Override
                public void onCancel() {
                    mCancellationSignal.cancel();
                    if (callback != null) {
                        callback.onFailed("onCancel", 0);
                    }
                }
            });
            getFingerprintManager(context)
                    .authenticate(null, 0, mCancellationSignal,
                            new FingerprintManagerCompat.AuthenticationCallback() {
                                int time = 0;

                                @Override
                                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                    dialog.setState(3);
                                    if (callback != null) {
                                        callback.onError("errorCode: " + errMsgId + " " + errString);
                                    }
                                }

                                @Override
                                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                                    dialog.setState(2);
                                    if (callback != null) {
                                        callback.onHelpMessage("helpCode: " + helpMsgId + " " + helpString);
                                    }
                                }

                                @Override
                                public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                                    dialog.setState(4);
                                    if (callback != null) {
                                        callback.onSuccess("Success");
                                    }
                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    // A failed match shows the same dialog state as a help
                                    // message.
                                    dialog.setState(2);
                                    if (callback != null) {
                                        if (time >= authentFailedTimes) {
                                            callback.onFailed("Failed", 0);
                                        } else {
                                            callback.onFailed("Failed", authentFailedTimes - time);
                                        }
                                        time++;
                                    }
                                }
                            }, null);
            dialog.show();
        }
    }

    /**
     * FingerprintManagerCompat.from builds a new wrapper on each call, so the checks and
     * authenticate each use their own instance.
     */
    private static FingerprintManagerCompat getFingerprintManager(Context context) {
        return FingerprintManagerCompat.from(context);
    }
}
