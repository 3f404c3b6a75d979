/*
 * Checks the help screen and the pages it opens. The FAQ, terms and privacy rows each start a web
 * page screen that loads a fixed address and finishes on its back button, while ToTockLoad steps
 * back through its WebView history before finishing. The update row opens this package's store
 * page, and the report screen either stores a picked image with its text or toasts what is
 * missing. Each test signs an account up and starts HelpChats, and open replays a row tap by
 * starting whatever activity that tap's intent names.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import java.io.File;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpChatsTest {
    private HelpChats help;

    @Before
    public void openHelp() {
        signUp("ana@example.com", "secret1");
        help = start(HelpChats.class);
    }

    /**
     * Clicks a row, takes the intent that click started, and starts the activity class named in
     * its component with that same intent, so the page gets the extras a real tap would pass.
     * Throws if the class name does not resolve.
     */
    private Activity open(int row) throws Exception {
        click(help, row);
        Intent page = next(help);
        return start(Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class), page);
    }

    private static WebView web(Activity page) {
        return page.findViewById(R.id.webView);
    }

    @Test
    public void faqTermsAndPrivacyLoadTheirPageAndLeaveOnBack() throws Exception {
        int[] rows = {R.id.gofaq, R.id.terms, R.id.privacy};
        // Paired with rows by index, so rows[i] must load urls[i]; the terms and privacy rows are
        // both expected to load the same privacy policy page.
        String[] urls = {"https://faq-host.example/faq/", "https://site.example/privacypolicy/", "https://site.example/privacypolicy/"};
        for (int i = 0; i < rows.length; i++) {
            Activity page = open(rows[i]);
            assertEquals(urls[i], shadowOf(web(page)).getLastLoadedUrl());
            click(page, R.id.back);
            assertTrue(page.isFinishing());
        }
        Activity totock = start(ToTockLoad.class);
        assertEquals("https://site.example/", shadowOf(web(totock)).getLastLoadedUrl());
        // With history reported, back must stay inside the WebView and leave the activity running;
        // once history is reported empty, the same back finishes the screen.
        shadowOf(web(totock)).setCanGoBack(true);
        totock.onBackPressed();
        assertFalse(totock.isFinishing());
        shadowOf(web(totock)).setCanGoBack(false);
        totock.onBackPressed();
        assertTrue(totock.isFinishing());
    }

    @Test
    public void updateOpensThisAppsStorePage() {
        click(help, R.id.update);
        Intent store = next(help);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + help.getPackageName(), store.getDataString());
    }

    @Test
    public void reportStoresTheImageAndTheText() throws Exception {
        Report report = (Report) open(R.id.report);
        click(report, R.id.ButtonChooseImage);
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        // Request code 7 is the one the report screen uses for its image pick; receiveResult
        // answers that request with a picture Uri, as though the user had chosen it.
        assertEquals(7, pick.requestCode);
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture("shot", 8, 8)));
        report.messageInput.setText("The send button hangs");
        click(report, R.id.ButtonUploadImage);
        // The report's image is written under the app files directory at storage/All_Report, and
        // exactly one PNG must appear there.
        File[] stored = new File(report.getFilesDir(), "storage/All_Report").listFiles();
        assertEquals(1, stored.length);
        assertTrue(stored[0].getName().endsWith(".png"));
        // The Reports node must hold one entry whose value is the typed text; the key under which
        // it is pushed is not checked.
        assertEquals(List.of("The send button hangs"), List.copyOf(((Map<?, ?>) get("Reports")).values()));
        assertEquals(report.getString(R.string.succ), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After a successful send the preview image is hidden again.
        assertEquals(View.GONE, report.previewImage.getVisibility());
    }

    @Test
    public void reportWithoutImageOrTextSaysWhatIsMissing() throws Exception {
        Report report = (Report) open(R.id.report);
        click(report, R.id.ButtonUploadImage);
        // Uploading with nothing chosen gives two toasts, one naming the missing image and one
        // with the failure string, and writes no Reports node at all.
        assertTrue(ShadowToast.showedToast("Please Select Image"));
        assertTrue(ShadowToast.showedToast(report.getString(R.string.failed)));
        assertEquals(null, get("Reports"));
    }
}
