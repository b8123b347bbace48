/*
 * Stand-in for the sign-in service's begin-sign-in controller, which can't be had here: its static
 * e and n hand the exception to the controller's callback.
 */
package androidx.credentials.playservices.controllers.identityauth.beginsignin;

import androidx.credentials.exceptions.GetCredentialException;

import java.util.function.Consumer;

import kotlin.Unit;

public class CredentialProviderBeginSignInController {
    public final Consumer<GetCredentialException> callback;

    public CredentialProviderBeginSignInController(Consumer<GetCredentialException> callback) {
        this.callback = callback;
    }

    public static Object e(CredentialProviderBeginSignInController controller, GetCredentialException exception) {
        controller.callback.accept(exception);
        return Unit.INSTANCE;
    }

    public static Object n(CredentialProviderBeginSignInController controller, GetCredentialException exception) {
        controller.callback.accept(exception);
        return Unit.INSTANCE;
    }
}
