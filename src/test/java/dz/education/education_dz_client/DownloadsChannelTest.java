/*
 * The downloads channel, called from the Dart side as MainActivity registers it.
 */
package dz.education.education_dz_client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import java.io.InputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.ShadowFinishingWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFinishingWebView.class)
public class DownloadsChannelTest {
    static final String DOWNLOADS = "dz.education/downloads";
    final RunApp app = new RunApp();

    @Test
    public void shareTextOpensTheSendChooserWithDefaults() throws Exception {
        MainActivity activity = app.launch(null);
        assertEquals("success: true", app.call(DOWNLOADS, "shareText"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Edulayka", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Edulayka", chooser.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void setSecureScreenSetsAndClearsTheFlag() throws Exception {
        MainActivity activity = app.launch(null);
        assertEquals("success: true", app.call(DOWNLOADS, "setSecureScreen", "enabled", true));
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        app.call(DOWNLOADS, "setSecureScreen");
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void openFileChecksThenOpensTheViewChooser() throws Exception {
        MainActivity activity = app.launch(null);
        assertEquals("error: INVALID_URI URI de fichier manquant.", app.call(DOWNLOADS, "openFile", "uri", " "));
        assertEquals("error: INVALID_MIME Type de fichier non autorisé.",
                app.call(DOWNLOADS, "openFile", "uri", "content://media/1", "mimeType", "text/plain"));
        assertEquals("error: INVALID_URI Schéma URI non autorisé.", app.call(DOWNLOADS, "openFile", "uri", "file:///sdcard/a.xlsx"));
        assertEquals("success: true", app.call(DOWNLOADS, "openFile", "uri", "content://media/1", "mimeType", "application/pdf"));
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("content://media/1"), view.getData());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void printHtmlToPdfPrintsOnceLoaded() throws Exception {
        app.launch(null);
        assertEquals("error: INVALID_HTML Contenu HTML vide", app.call(DOWNLOADS, "printHtmlToPdf", "html", " "));
        assertEquals("success: true", app.call(DOWNLOADS, "printHtmlToPdf", "html", "<h1>Rapport</h1>"));
    }

    @Test
    public void saveToDownloadsWritesTheBytes() throws Exception {
        MainActivity activity = app.launch(null);
        assertEquals("error: EMPTY_BYTES Le fichier téléchargé est vide.", app.call(DOWNLOADS, "saveToDownloads", "bytes", new byte[0]));
        app.call(DOWNLOADS, "saveToDownloads", "filename", "notes.csv", "mimeType", "text/csv", "bytes", new byte[]{1, 2});
        Map<?, ?> saved = (Map<?, ?>) app.value;
        assertEquals("Téléchargements/notes.csv", saved.get("displayPath"));
        try (InputStream in = activity.getContentResolver().openInputStream(Uri.parse((String) saved.get("uri")))) {
            assertArrayEquals(new byte[]{1, 2}, in.readAllBytes());
        }
    }

    @Test
    public void saveToDownloadsCleansTheFilename() throws Exception {
        MainActivity activity = app.launch(null);
        String[][] examples = {
                {"  rep.pdf ", "rep.pdf"}, {"a..b", "a_b.xlsx"}, {".x.csv", "x.csv"}, {"Notes.PDF", "Notes.PDF"},
                {"report.txt", "report.txt.xlsx"}, {" . ", "Edulayka_Raqmana.xlsx"}, {"a/b:c\u0001.json", "a_b_c_.json"}};
        for (String[] example : examples) {
            assertEquals(example[1], activity.saveToDownloads(example[0], "application/pdf", new byte[]{1}).get("filename"));
        }
    }
}
