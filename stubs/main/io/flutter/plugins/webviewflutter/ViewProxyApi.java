/*
 * Stand-in for the webview plugin's view proxy (a Flutter plugin no registry here serves): b gives
 * the insets with the types in typeMask set to zero.
 */
package io.flutter.plugins.webviewflutter;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import unnamed.WindowInsetsWrapper;

public class ViewProxyApi {
    public static WindowInsetsWrapper b(int typeMask, View view, WindowInsetsWrapper insets) {
        return new WindowInsetsWrapper(new WindowInsets.Builder(insets.insets).setInsets(typeMask, Insets.NONE).build());
    }
}
