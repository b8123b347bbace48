/*
 * Wraps one of two static CredentialProviderBeginSignInController calls as a Function0, so a
 * controller and a GetCredentialException can be passed on and run later. Kind 0 calls e and any
 * other kind calls n, each with the stored controller and exception. invoke returns whatever that
 * call returns.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;

import kotlin.jvm.functions.Function0;

public final class ControllerTask implements Function0 {
    public final int kind;

    public final CredentialProviderBeginSignInController controller;

    public final GetCredentialException exception;

    public ControllerTask(CredentialProviderBeginSignInController credentialProviderBeginSignInController, GetCredentialException getCredentialException, int kind) {
        this.kind = kind;
        this.controller = credentialProviderBeginSignInController;
        this.exception = getCredentialException;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CredentialProviderBeginSignInController.e(this.controller, this.exception);
            default:
                return CredentialProviderBeginSignInController.n(this.controller, this.exception);
        }
    }
}
