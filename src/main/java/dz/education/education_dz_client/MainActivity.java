package dz.education.education_dz_client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import unnamed.ActivityMethodHandler;
import unnamed.AppContextHolder;
import unnamed.AppUpdateManager;
import unnamed.AppUpdateService;
import unnamed.ErrorCodeException;
import unnamed.ErrorReporter;
import unnamed.KeyValuePair;
import unnamed.MapBuilder;
import unnamed.PlayCoreLogger;
import unnamed.PlayUpdateHelper;
import unnamed.SetFactory;
import unnamed.StringFormatter;
import unnamed.StringReplacer;
import unnamed.StringUtils;
import unnamed.TaskListenerAdapter;
import unnamed.UpdateListener;
import unnamed.UpdateManagerProvider;
import unnamed.UpdateManagerProviderHolder;
import unnamed.UpdateTaskRunnable;
import unnamed.VersionCodeCompat;

public final class MainActivity extends FlutterFragmentActivity {
    /**
     * The same four formats whose extensions saveToDownloads accepts without adding ".xlsx".
     */
    public static final Set<String> SUPPORTED_MIME_TYPES = SetFactory.of(new String[]{
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/pdf",
            "application/json",
            "text/csv"
    });
    /**
     * Null until configureFlutterEngine assigns it; while null, triggerPlayStoreUpdate answers
     * "UNAVAILABLE" instead of failing.
     */
    public AppUpdateManager updateManager;
    /**
     * Deep-link channel; onNewIntent checks it for null, so a link that arrives before engine
     * setup is only stored.
     */
    public MethodChannel channel;
    public String pendingDeepLink;

    /**
     * Dispatches on the method name. Each branch ends the call with success, error or
     * notImplemented, except triggerPlayStoreUpdate, which hands result to task listeners that
     * answer later.
     */
    public static final void handleUpdaterCall(MainActivity activity, MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        // Switching on a null String would throw NullPointerException, so a null name is answered
        // as not implemented.
        if (method == null) {
            result.notImplemented();
            return;
        }
        switch (method) {
            case "getAppMetadata":
                try {
                    int versionCode;
                    String versionName;
                    // On API 33+ the PackageInfoFlags overload is used; older releases only have
                    // the int-flag overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        android.content.pm.PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(
                                activity.getPackageName(),
                                PackageManager.PackageInfoFlags.of(0)
                        );
                        // The long version code is cast to int, which keeps its low 32 bits and
                        // drops the high part.
                        versionCode = (int) VersionCodeCompat.getLongVersionCode(packageInfo);
                        // versionName can be null, and "0.0.0" keeps the returned map free of
                        // nulls.
                        versionName = packageInfo.versionName == null ? "0.0.0" : packageInfo.versionName;
                    } else {
                        android.content.pm.PackageInfo packageInfo = activity.getPackageManager()
                                .getPackageInfo(activity.getPackageName(), 0);
                        // Below API 28 only the int versionCode field exists.
                        versionCode = (int) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                                ? VersionCodeCompat.getLongVersionCode(packageInfo)
                                : packageInfo.versionCode);
                        versionName = packageInfo.versionName == null ? "0.0.0" : packageInfo.versionName;
                    }
                    String installerPackage = null;
                    // Any failure while looking up the installer is swallowed, so metadata is
                    // still returned with the installer treated as unknown.
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            installerPackage = activity.getPackageManager()
                                    .getInstallSourceInfo(activity.getPackageName())
                                    .getInstallingPackageName();
                        } else {
                            installerPackage = activity.getPackageManager()
                                    .getInstallerPackageName(activity.getPackageName());
                        }
                    } catch (Exception ignored) {}
                    // Only the Play Store package counts. For example, a null installer gives
                    // installSource "direct_apk", installerPackage "" and isPlayStoreInstall
                    // false.
                    final boolean isPlayStoreInstall = Objects.equals(installerPackage, "com.android.vending");
                    result.success(MapBuilder.build(
                            new KeyValuePair("versionName", versionName),
                            new KeyValuePair("buildNumber", versionCode),
                            new KeyValuePair("packageName", activity.getPackageName()),
                            new KeyValuePair("installSource", isPlayStoreInstall ? "play_store" : "direct_apk"),
                            new KeyValuePair("installerPackage", installerPackage == null ? "" : installerPackage),
                            new KeyValuePair("isPlayStoreInstall", isPlayStoreInstall)
                    ));
                } catch (Exception exception) {
                    // A failed package lookup ends here, and the French fallback text is used only
                    // when the exception has no message.
                    String message = exception.getMessage();
                    result.error(
                            "META_FAILED",
                            message == null ? "Impossible de lire la version" : message,
                            null
                    );
                }
                return;
            case "triggerPlayStoreUpdate":
                Boolean requestedImmediate = call.argument("immediate");
                // A missing argument means immediate; only an explicit false turns it off. So {}
                // gives true and {"immediate": false} gives false.
                boolean immediate = requestedImmediate == null || requestedImmediate.booleanValue();
                AppUpdateManager manager = activity.updateManager;
                if (manager == null) {
                    result.success("UNAVAILABLE");
                    return;
                }
                AppUpdateService service = manager.service;
                String packageName = manager.context.getPackageName();
                PlayUpdateHelper helper = service.helper;
                // Both branches produce a Task, so one set of listeners below serves both the
                // failure case and the real request.
                Task task;
                if (helper == null) {
                    // Play Store service unavailable: fail with error code -9
                    PlayCoreLogger logger = AppUpdateService.LOGGER;
                    if (Log.isLoggable("PlayCore", Log.ERROR)) {
                        Log.e("PlayCore", PlayCoreLogger.format(logger.prefix, "onError(%d)", new Object[]{-9}));
                    }
                    task = Tasks.forException(new ErrorCodeException(-9));
                } else {
                    AppUpdateService.LOGGER.info("requestUpdateInfo(%s)", packageName);
                    // The request is not run here; it is posted to the helper's handler, and the
                    // listeners wait on this source's task.
                    TaskCompletionSource source = new TaskCompletionSource<>();
                    UpdateTaskRunnable request = new UpdateTaskRunnable(service, source, packageName, source);
                    helper.getHandler().post(new UpdateTaskRunnable(helper, source, source, request, 2));
                    task = source.getTask();
                }
                // result is completed asynchronously by the two adapters, so this case returns
                // without answering it directly.
                task.addOnSuccessListener(new TaskListenerAdapter(
                                new UpdateListener(manager, result, immediate, activity),
                                14
                        ))
                        .addOnFailureListener(new TaskListenerAdapter(result, 15));
                return;
            case "installApk":
                String filePath = call.argument("filePath");
                // A null or blank path is refused before the file system is touched.
                if (filePath == null || StringUtils.isBlank(filePath)) {
                    result.error("INVALID_PATH", "Chemin APK manquant.", null);
                    return;
                }
                try {
                    java.io.File apkFile = new java.io.File(filePath);
                    // An empty file is refused the same way as a missing one.
                    if (!apkFile.exists() || apkFile.length() <= 0) {
                        result.error("APK_NOT_FOUND", "Fichier APK introuvable.", null);
                        return;
                    }

                    // Canonical paths resolve symlinks and ".." segments before the prefix check.
                    // For example, .../cache/updates/../evil.apk resolves to .../cache/evil.apk
                    // and is refused.
                    java.io.File canonicalApk = apkFile.getCanonicalFile();
                    java.io.File updatesCache = new java.io.File(activity.getCacheDir(), "updates").getCanonicalFile();
                    java.io.File updatesFiles = new java.io.File(activity.getFilesDir(), "updates").getCanonicalFile();
                    String apkPath = canonicalApk.getPath();
                    // The trailing separator stops a sibling such as "updates2" from matching the
                    // "updates" prefix, and it also refuses the directory itself.
                    String cachePrefix = updatesCache.getPath() + java.io.File.separator;
                    String filesPrefix = updatesFiles.getPath() + java.io.File.separator;
                    boolean inCache = apkPath.startsWith(cachePrefix);
                    boolean inFiles = apkPath.startsWith(filesPrefix);
                    if (!inCache && !inFiles) {
                        result.error("FORBIDDEN_PATH", "Chemin d'installation refusé.", null);
                        return;
                    }
                    String canonicalName = canonicalApk.getName();
                    // The name check runs on the canonical file, so a symlink is judged by its
                    // target's name. The ROOT locale makes ".APK" match whatever the device
                    // locale.
                    if (!canonicalName.toLowerCase(java.util.Locale.ROOT).endsWith(".apk")) {
                        result.error("FORBIDDEN_PATH", "Chemin d'installation refusé.", null);
                        return;
                    }

                    // This check comes after path validation. It returns success, not an error, so
                    // Dart can offer openInstallPermissionSettings.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            && !activity.getPackageManager().canRequestPackageInstalls()) {
                        result.success("PERMISSION_REQUIRED");
                        return;
                    }

                    // The authority must match a FileProvider declared for the app. getUriForFile
                    // throws IllegalArgumentException for files outside that provider's paths, and
                    // that exception is reported as INSTALL_FAILED.
                    Uri apkUri = FileProvider.getUriForFile(activity,
                            activity.getPackageName() + ".fileprovider", canonicalApk);
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    // The read grant lets the installer open the content URI. NEW_TASK starts the
                    // installer in a task of its own.
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(installIntent);
                    // "STARTED" only means the installer screen was launched, not that
                    // installation finished.
                    result.success("STARTED");
                } catch (Exception exception) {
                    String message = exception.getMessage();
                    result.error(
                            "INSTALL_FAILED",
                            message == null ? "Impossible de lancer l'installation APK" : message,
                            null
                    );
                }
                return;
            case "canRequestPackageInstalls":
                // Before API 26 there is no per-app install permission, so true is reported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    result.success(activity.getPackageManager().canRequestPackageInstalls());
                } else {
                    result.success(true);
                }
                return;
            case "openInstallPermissionSettings":
                try {
                    // Below API 26 no settings screen is opened, yet the call still reports true.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent settingsIntent = new Intent(
                                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                Uri.parse("package:" + activity.getPackageName())
                        );
                        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(settingsIntent);
                    }
                    result.success(true);
                } catch (Exception exception) {
                    // The exception message may be null here, since no fallback text is applied.
                    result.error("SETTINGS_FAILED", exception.getMessage(), null);
                }
                return;
            default:
                result.notImplemented();
        }
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine engine) {
        super.configureFlutterEngine(engine);

        // The provider is built once per process under a lock on UpdateManagerProviderHolder.class,
        // so an activity that is recreated reuses the provider stored there.
        final Context appContext = getApplicationContext();
        UpdateManagerProvider provider;
        synchronized (UpdateManagerProviderHolder.class) {
            provider = UpdateManagerProviderHolder.updateManagerProvider;
            if (provider == null) {
                // Falls back to the original context if getApplicationContext returns null.
                Context baseContext = appContext.getApplicationContext();
                provider = new UpdateManagerProvider(
                        new AppContextHolder(baseContext != null ? baseContext : appContext, false));
                UpdateManagerProviderHolder.updateManagerProvider = provider;
            }
        }
        updateManager = provider.managerFactory.get();

        Intent initialIntent = getIntent();
        String initialLink = initialIntent != null ? initialIntent.getDataString() : null;
        if (initialLink != null && initialLink.startsWith("edulayka://")) {
            pendingDeepLink = initialLink;
        }

        // All three channels share the engine's messenger, and each handler is told apart by the
        // number passed to ActivityMethodHandler.
        channel = new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), "dz.education/deeplinks");
        channel.setMethodCallHandler(new ActivityMethodHandler(this, 0));

        MethodChannel updateChannel = new MethodChannel(
                engine.getDartExecutor().getBinaryMessenger(),
                "dz.education/updater"
        );
        updateChannel.setMethodCallHandler(new ActivityMethodHandler(this, 1));

        MethodChannel downloadChannel = new MethodChannel(
                engine.getDartExecutor().getBinaryMessenger(),
                "dz.education/downloads"
        );
        downloadChannel.setMethodCallHandler(new ActivityMethodHandler(this, 2));
    }

    /**
     * Returns uri, displayPath and filename. On API 29+ it returns null when the MediaStore insert
     * fails, after reporting the error. Write failures are thrown to the caller.
     */
    public final Map<String, Object> saveToDownloads(String rawFilename, String mimeType, byte[] data) throws IOException {
        // Replaces slashes, backslashes, reserved Windows characters and control characters
        // 0x00–0x1f with "_".
        Pattern pattern = Pattern.compile("[/\\\\<>:\"|?*\\x00-\\x1f]");
        String filename = pattern.matcher(rawFilename).replaceAll("_");
        // Turns ".." into "_", so "a..b" becomes "a_b". With the separators already gone, no
        // traversal segment can remain.
        filename = StringReplacer.replaceAll(filename, "..", "_");
        // Trim whitespace and space characters from both ends
        int start = 0;
        int end = filename.length() - 1;
        boolean startFound = false;
        // The loop has two phases: it first moves start past blanks, then moves end back. An
        // all-blank name leaves start past end and becomes empty. For example, "  rep.pdf "
        // becomes "rep.pdf".
        while (start <= end) {
            char current = filename.charAt(startFound ? end : start);
            boolean blank = Character.isWhitespace(current) || Character.isSpaceChar(current);
            if (!startFound) {
                if (!blank) {
                    startFound = true;
                } else {
                    start++;
                }
            } else {
                if (!blank) {
                    break;
                }
                end--;
            }
        }
        filename = filename.substring(start, end + 1);
        // Drop leading dots
        int firstNonDot = 0;
        // Leading dots are removed so the file is not hidden, and ".x.csv" becomes "x.csv".
        while (firstNonDot < filename.length() && filename.charAt(firstNonDot) == '.') {
            firstNonDot++;
        }
        filename = filename.substring(firstNonDot);
        // An empty name, from blank or all-dot input, gets the default xlsx name.
        if (filename.length() == 0) filename = "Edulayka_Raqmana.xlsx";
        String lower = filename.toLowerCase(java.util.Locale.ROOT);
        // The check ignores case, so "Notes.PDF" is kept, while "report.txt" becomes
        // "report.txt.xlsx".
        if (!lower.endsWith(".xlsx") && !lower.endsWith(".pdf") && !lower.endsWith(".json") && !lower.endsWith(".csv")) {
            filename += ".xlsx";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getApplicationContext().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            // IS_PENDING hides the entry from other apps until the bytes are written and the flag
            // is cleared.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            Uri uri = resolver.insert(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
            if (uri == null) {
                ErrorReporter.report("Impossible de créer le fichier dans Téléchargements.");
            } else {
                try {
                    try (OutputStream out = resolver.openOutputStream(uri)) {
                        if (out == null) throw new IllegalStateException("Impossible d'écrire dans Téléchargements.");
                        out.write(data);
                        out.flush();
                    }
                    values.clear();
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    resolver.update(uri, values, null, null);
                } catch (Exception e) {
                    // On any failure the pending row is deleted so no half-written file is left,
                    // and the same exception is rethrown.
                    resolver.delete(uri, null, null);
                    throw e;
                }
                return MapBuilder.build(
                        new KeyValuePair("uri", uri.toString()),
                        new KeyValuePair("displayPath", "Téléchargements/" + filename),
                        new KeyValuePair("filename", filename)
                );
            }
            // Reached only when insert returned null.
            return null;
        }
        // Before API 29 the file is written directly into the public Downloads directory.
        // FileOutputStream truncates any existing file of the same name, so that file is
        // overwritten.
        java.io.File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!downloadsDir.exists()) downloadsDir.mkdirs();
        java.io.File output = new java.io.File(downloadsDir, filename);
        try (FileOutputStream out = new FileOutputStream(output)) {
            out.write(data);
            out.flush();
        }
        // The scan makes the new file visible to other apps; no completion callback is used.
        MediaScannerConnection.scanFile(
                getApplicationContext(),
                new String[]{output.getAbsolutePath()},
                new String[]{mimeType},
                null
        );
        return MapBuilder.build(
                new KeyValuePair("uri", Uri.fromFile(output).toString()),
                new KeyValuePair("displayPath", StringFormatter.concat("Téléchargements/", output.getName())),
                new KeyValuePair("filename", output.getName())
        );
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the launch one.
        setIntent(intent);
        String link = intent.getDataString();
        // The link is stored first and forwarded to Dart only if the channel has already been
        // created.
        if (link != null && link.startsWith("edulayka://")) {
            pendingDeepLink = link;
            if (channel != null) {
                channel.invokeMethod("onDeepLink", link);
            }
        }
    }
}
