/*
 * Gates emailMeVerificationCode on READ_PHONE_STATE for ActivationRequiredActivity. It calls the
 * method at once when the permission is held, shows the activity's rationale dialog when the
 * system advises one, and otherwise requests the permission under request code 0.
 * onRequestPermissionsResult maps the answer for that code to sending, a denied message or a
 * never-ask message. The nested request object lets the rationale dialog resume or cancel the flow
 * later.
 */
package com.soldanor.teamconnector;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ActivationRequiredActivityPermissionsDispatcher {
    /**
     * This single permission guards the send, and request code 0 ties the request to the result
     * handler below.
     */
    private static final String[] PERMISSION_EMAILMEVERIFICATIONCODE = new String[] {"android.permission.READ_PHONE_STATE"};
    private static final int REQUEST_EMAILMEVERIFICATIONCODE = 0;
    private ActivationRequiredActivityPermissionsDispatcher() {
    }

    static void emailMeVerificationCodeWithCheck(ActivationRequiredActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_EMAILMEVERIFICATIONCODE)) {
            target.emailMeVerificationCode();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_EMAILMEVERIFICATIONCODE)) {
            target.showRationaleForPhoneCall(new EmailMeVerificationCodePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_EMAILMEVERIFICATIONCODE, REQUEST_EMAILMEVERIFICATIONCODE);
        }
    }

    static void onRequestPermissionsResult(ActivationRequiredActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EMAILMEVERIFICATIONCODE:
                // For apps targeting below 23, the actual permission state decides: without the
                // permission the denied message is shown and grantResults are not consulted.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_EMAILMEVERIFICATIONCODE)) {
                    target.showDeniedForPhoneCall();
                    break;
                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        target.emailMeVerificationCode();
                    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_EMAILMEVERIFICATIONCODE)) {
                        target.showNeverAskForPhoneCall();
                    } else {
                        target.showDeniedForPhoneCall();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class EmailMeVerificationCodePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so that an open rationale dialog does not keep a finished activity alive;
         * once the activity is collected, proceed and cancel do nothing.
         */
        private final WeakReference<ActivationRequiredActivity> weakTarget;

        private EmailMeVerificationCodePermissionRequest(ActivationRequiredActivity target) {
            this.weakTarget = new WeakReference<ActivationRequiredActivity>(target);
        }

        @Override
        public void proceed() {
            ActivationRequiredActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_EMAILMEVERIFICATIONCODE, REQUEST_EMAILMEVERIFICATIONCODE);
        }

        @Override
        public void cancel() {
            ActivationRequiredActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.showDeniedForPhoneCall();
        }
    }
}
