/*
 * The deep-link and updater channels, called from the Dart side as MainActivity registers them.
 */
package dz.education.education_dz_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.PlayStoreUpdateService;

import unnamed.UpdateManagerProviderHolder;

/**
 * The asserts compare RunApp.call's answer strings exactly, so changing an error code or its
 * French message breaks them.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdaterChannelTest {
    static final String LINKS = "dz.education/deeplinks";
    static final String UPDATER = "dz.education/updater";
    final RunApp app = new RunApp();

    /**
     * Without this reset, the cached provider and the AppUpdateManager it builds once from the
     * first context would carry over into later tests.
     */
    @Before
    public void newProcess() {
        // The provider is kept per process, and each test is a new process with its own device.
        UpdateManagerProviderHolder.updateManagerProvider = null;
    }

    @Test
    public void deepLinksAreHandedOutOnceAndForwarded() throws Exception {
        // Launching with a custom-scheme link leaves it pending; the first consume returns it and
        // clears it, so the second consume gives null.
        MainActivity activity = app.launch("edulayka://course/1");
        assertEquals("success: edulayka://course/1", app.call(LINKS, "consumePendingDeepLink"));
        assertEquals("success: null", app.call(LINKS, "consumePendingDeepLink"));
        // The https link is neither forwarded nor kept; only the custom-scheme link reaches toDart
        // and the next consume.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/x")));
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("edulayka://course/2")));
        // onNewIntent both sends onDeepLink to the Dart side and keeps the link pending for the
        // next consume.
        assertEquals("[dz.education/deeplinks onDeepLink edulayka://course/2]", app.toDart.toString());
        assertEquals("success: edulayka://course/2", app.call(LINKS, "consumePendingDeepLink"));
        // Unknown methods on this channel answer notImplemented.
        assertEquals("not implemented", app.call(LINKS, "other"));
        // A separate RunApp launched with an https link has no pending link from the start.
        assertNull(new RunApp().launch("https://example.org/y").pendingDeepLink);
    }

    @Test
    public void appMetadataTellsTheInstallSource() throws Exception {
        app.launch(null);
        // With no installer info, the app counts as a direct APK install with an empty installer
        // package; since the printed map is compared, key order and values must stay as listed.
        assertEquals("success: {versionName=1.0.0, buildNumber=1, packageName=dz.education.education_dz_client,"
                + " installSource=direct_apk, installerPackage=, isPlayStoreInstall=false}", app.call(UPDATER, "getAppMetadata"));
        // Naming the Play Store's package as installer turns installSource into play_store and
        // isPlayStoreInstall into true; the map is read from app.value, which RunApp sets on
        // success.
        shadowOf(app.activity.getPackageManager()).setInstallSourceInfo(app.activity.getPackageName(), "com.android.vending", "com.android.vending");
        app.call(UPDATER, "getAppMetadata");
        Map<?, ?> metadata = (Map<?, ?>) app.value;
        assertEquals("play_store", metadata.get("installSource"));
        assertEquals(true, metadata.get("isPlayStoreInstall"));
    }

    @Test
    public void installApkRefusesInTheCodesOrder() throws Exception {
        MainActivity activity = app.launch(null);
        // Permission is denied so that the last, valid APK gets through every path check and
        // answers PERMISSION_REQUIRED.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        File updates = new File(activity.getCacheDir(), "updates");
        updates.mkdirs();
        File empty = new File(updates, "empty.apk");
        // A zero-length file is reported as APK_NOT_FOUND.
        empty.createNewFile();
        File text = new File(updates, "notes.txt");
        Files.write(text.toPath(), new byte[]{1});
        // This file exists, yet a path that names the updates folder and then climbs out of it
        // with .. to reach it must be refused.
        File outside = new File(activity.getCacheDir(), "app.apk");
        Files.write(outside.toPath(), new byte[]{1});
        File apk = new File(updates, "app.apk");
        Files.write(apk.toPath(), new byte[]{1});
        // Each assert fails exactly one step, in order: blank path, empty file, location outside
        // updates, non-APK file, then install permission.
        assertEquals("error: INVALID_PATH Chemin APK manquant.", app.call(UPDATER, "installApk", "filePath", " "));
        assertEquals("error: APK_NOT_FOUND Fichier APK introuvable.", app.call(UPDATER, "installApk", "filePath", empty.getPath()));
        assertEquals("error: FORBIDDEN_PATH Chemin d'installation refusé.",
                app.call(UPDATER, "installApk", "filePath", updates.getPath() + "/../app.apk"));
        // A non-APK file inside updates is refused with the same code as a file outside it.
        assertEquals("error: FORBIDDEN_PATH Chemin d'installation refusé.", app.call(UPDATER, "installApk", "filePath", text.getPath()));
        assertEquals("success: PERMISSION_REQUIRED", app.call(UPDATER, "installApk", "filePath", apk.getPath()));
    }

    @Test
    public void installApkStartsTheInstallerThroughTheFileProvider() throws Exception {
        MainActivity activity = app.launch(null);
        // Here the APK sits under the files directory's updates folder, which appears in the
        // installer's URI as updates_files.
        File apk = new File(activity.getFilesDir(), "updates/app.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1});
        // canRequestPackageInstalls reflects the package manager's setting, false until the shadow
        // allows it.
        assertEquals("success: false", app.call(UPDATER, "canRequestPackageInstalls"));
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals("success: true", app.call(UPDATER, "canRequestPackageInstalls"));
        assertEquals("success: STARTED", app.call(UPDATER, "installApk", "filePath", apk.getPath()));
        Intent installer = shadowOf(activity).getNextStartedActivity();
        // The installer receives a file-provider content URI rather than a file path, with read
        // permission granted on it.
        assertEquals("content://dz.education.education_dz_client.fileprovider/updates_files/app.apk", installer.getDataString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // This opens the unknown-sources settings page for this package.
        assertEquals("success: true", app.call(UPDATER, "openInstallPermissionSettings"));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:dz.education.education_dz_client", settings.getDataString());
    }

    @Test
    public void playStoreUpdateFailsWithoutTheStoreOrManager() throws Exception {
        app.launch(null);
        // With no update service on the device, the update request fails and comes back as
        // UPDATE_FAILED with Install Error(-9).
        assertEquals("error: UPDATE_FAILED Install Error(-9)", app.call(UPDATER, "triggerPlayStoreUpdate"));
        // With no update manager at all, the call answers UNAVAILABLE instead of failing.
        app.activity.updateManager = null;
        assertEquals("success: UNAVAILABLE", app.call(UPDATER, "triggerPlayStoreUpdate"));
    }

    @Test
    public void playStoreUpdateStartsTheRequestedFlow() throws Exception {
        // The service is installed before launch so that update requests reach it; with
        // offerUpdate false, UpdateListener finds no available update and answers NO_UPDATE.
        PlayStoreUpdateService store = PlayStoreUpdateService.install(RuntimeEnvironment.getApplication());
        MainActivity activity = app.launch(null);
        assertEquals("success: NO_UPDATE", app.call(UPDATER, "triggerPlayStoreUpdate"));
        store.offerUpdate = true;
        // With immediate false, UpdateListener takes the flexible flow and starts its
        // PendingIntent for a result.
        assertEquals("success: UPDATE_STARTED", app.call(UPDATER, "triggerPlayStoreUpdate", "immediate", false));
        // Sending the recorded IntentSender starts the store's flow activity, whose extras carry
        // the flow type and this package.
        shadowOf(activity).getLastIntentSenderRequest().send();
        Intent flow = shadowOf(activity).getNextStartedActivity();
        assertEquals("FLEXIBLE", flow.getStringExtra("type"));
        assertEquals(activity.getPackageName(), flow.getStringExtra("package"));
    }
}
