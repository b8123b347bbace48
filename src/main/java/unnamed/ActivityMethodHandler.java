/*
 * Serves Flutter method-channel calls for a MainActivity. The int kind fixed at construction
 * decides what runs: kind 0 hands over the activity's pending deep link once, kind 1 forwards
 * every call to MainActivity.handleUpdaterCall, and any other kind handles sharing text, toggling a
 * secure screen, opening a content file, printing HTML to PDF and saving bytes to Downloads. Each
 * branch either answers the Result itself, or for printing hands it to the runnable that does the
 * work. Both file calls check the MIME type against MainActivity.SUPPORTED_MIME_TYPES before
 * anything is launched or written.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import dz.education.education_dz_client.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Objects;

public final class ActivityMethodHandler implements MethodChannel.MethodCallHandler {
    /**
     * Selects the behaviour and never changes after construction: 0 is the deep-link channel, 1
     * delegates, and any other value is the share and file channel.
     */
    public final int kind;

    public final MainActivity activity;

    public ActivityMethodHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        switch (this.kind) {
            case 0:
                if (Objects.equals(methodCall.method, "consumePendingDeepLink")) {
                    // The link is read and then cleared, so a second consumePendingDeepLink call
                    // returns null instead of replaying the same link.
                    String link = this.activity.pendingDeepLink;
                    this.activity.pendingDeepLink = null;
                    result.success(link);
                    return;
                } else {
                    result.notImplemented();
                    return;
                }
            case 1:
                MainActivity.handleUpdaterCall(this.activity, methodCall, result);
                return;
            default:
                String method = methodCall.method;
                if (method != null) {
                    MainActivity mainActivity = this.activity;
                    // The switch tests the hash first and then confirms with equals, so two names
                    // that share a hash never run the wrong branch. An unmatched name breaks out
                    // to notImplemented below.
                    switch (method.hashCode()) {
                        case -1582038612:
                            if (method.equals("shareText")) {
                                String text = methodCall.argument("text");
                                // A missing text becomes an empty string so the share still opens.
                                // A missing subject falls back to the app name, which is used both
                                // as the subject extra and as the chooser title.
                                if (text == null) {
                                    text = "";
                                }
                                String subjectArg = methodCall.argument("subject");
                                String subject = subjectArg != null ? subjectArg : "Edulayka";
                                // Any exception while building or starting the chooser is returned
                                // as SHARE_FAILED, with the exception's message when it has one
                                // and a French fallback otherwise.
                                try {
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                                    intent.putExtra(Intent.EXTRA_TEXT, text);
                                    Intent chooser = Intent.createChooser(intent, subject);
                                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mainActivity.startActivity(chooser);
                                    result.success(Boolean.TRUE);
                                    return;
                                } catch (Exception e) {
                                    String message = e.getMessage();
                                    result.error("SHARE_FAILED", message != null ? message : "Impossible de partager", null);
                                    return;
                                }
                            }
                            break;
                        case -1168711611:
                            if (method.equals("setSecureScreen")) {
                                Boolean enabledArg = methodCall.argument("enabled");
                                // A missing enabled argument means false. The window change is
                                // posted to the UI thread, and success is answered at once without
                                // waiting for that change to run.
                                boolean enabled = enabledArg != null ? enabledArg.booleanValue() : false;
                                mainActivity.runOnUiThread(new SecureScreenRunnable(enabled, mainActivity));
                                result.success(Boolean.TRUE);
                                return;
                            }
                            break;
                        case -505062682:
                            if (method.equals("openFile")) {
                                String uriString = methodCall.argument("uri");
                                String mimeType = methodCall.argument("mimeType");
                                // Without a mimeType the call is treated as a spreadsheet, and
                                // that default still has to be in the supported set.
                                if (mimeType == null) {
                                    mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                                }
                                // The checks run in this order: a missing or blank uri, then an
                                // unlisted MIME type, then a scheme other than content. Each gives
                                // its own error code before any intent is built.
                                if (uriString != null && !StringUtils.isBlank(uriString)) {
                                    if (MainActivity.SUPPORTED_MIME_TYPES.contains(mimeType)) {
                                        try {
                                            Uri uri = Uri.parse(uriString);
                                            // Only content URIs are opened. A file or http URI,
                                            // for example, gets INVALID_URI even when its MIME
                                            // type is allowed.
                                            if (!Objects.equals(uri.getScheme(), "content")) {
                                                result.error("INVALID_URI", "Schéma URI non autorisé.", null);
                                                return;
                                            }
                                            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                                            viewIntent.setDataAndType(uri, mimeType);
                                            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Intent viewChooser = Intent.createChooser(viewIntent, "Ouvrir le fichier Excel");
                                            viewChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            mainActivity.startActivity(viewChooser);
                                            result.success(Boolean.TRUE);
                                            return;
                                        } catch (Exception e) {
                                            String message = e.getMessage();
                                            result.error("OPEN_FAILED", message != null ? message : "Aucune application Excel trouvée", null);
                                            return;
                                        }
                                    } else {
                                        result.error("INVALID_MIME", "Type de fichier non autorisé.", null);
                                        return;
                                    }
                                } else {
                                    result.error("INVALID_URI", "URI de fichier manquant.", null);
                                    return;
                                }
                            }
                            break;
                        case -482898081:
                            if (method.equals("printHtmlToPdf")) {
                                String html = methodCall.argument("html");
                                String jobNameArg = methodCall.argument("jobName");
                                // Without a jobName the fixed report name is used, and either name
                                // is passed through StringUtils.take with 80.
                                String jobName = StringUtils.take(80, jobNameArg == null ? "Edulayka_Rapport" : jobNameArg);
                                if (html != null && !StringUtils.isBlank(html)) {
                                    // The result is not answered here. It goes to the
                                    // ActivityRunnable of kind 4, posted to the UI thread, so
                                    // answering it is left to that runnable.
                                    mainActivity.runOnUiThread(new ActivityRunnable(mainActivity, html, result, jobName, 4));
                                    return;
                                } else {
                                    result.error("INVALID_HTML", "Contenu HTML vide", null);
                                    return;
                                }
                            }
                            break;
                        case 2024307443:
                            if (method.equals("saveToDownloads")) {
                                String filename = methodCall.argument("filename");
                                if (filename == null) {
                                    filename = "Raqmana.xlsx";
                                }
                                String requestedType = methodCall.argument("mimeType");
                                if (requestedType == null) {
                                    requestedType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                                }
                                // Unlike openFile, an unlisted requested type is not rejected. It
                                // is replaced by the spreadsheet type, so the bytes are still
                                // saved under that label.
                                String mimeType;
                                if (MainActivity.SUPPORTED_MIME_TYPES.contains(requestedType)) {
                                    mimeType = requestedType;
                                } else {
                                    mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                                }
                                byte[] bytes = methodCall.argument("bytes");
                                // Null or zero-length bytes return EMPTY_BYTES before anything is
                                // written. Otherwise whatever saveToDownloads returns becomes the
                                // success value, and any exception becomes SAVE_FAILED.
                                if (bytes != null && bytes.length != 0) {
                                    try {
                                        result.success(mainActivity.saveToDownloads(filename, mimeType, bytes));
                                        return;
                                    } catch (Exception e) {
                                        String message = e.getMessage();
                                        result.error("SAVE_FAILED", message != null ? message : "Erreur d'enregistrement", null);
                                        return;
                                    }
                                } else {
                                    result.error("EMPTY_BYTES", "Le fichier téléchargé est vide.", null);
                                    return;
                                }
                            }
                            break;
                    }
                }
                // Reached for a null method name, an unknown name, or a name whose hash matched
                // while its text did not.
                result.notImplemented();
                return;
        }
    }
}
