/*
 * Robolectric tests that walk the letter flow from design choice to saved PDF. The create screen's
 * pager offers designs and needs a stored profile before a tap opens the display screen. The
 * display screen renders the letter as HTML in a WebView, and the tests read that HTML back
 * through the shadow's last loadDataWithBaseURL call. The write and edit screens return their text
 * to the display through activity results, with the body text also kept in AppPref. Downloading
 * writes a PDF under external storage, which PDFBox reads back, and the tests also cover a failed
 * write and permanently denied permissions.
 */
package com.belraren.businesslettermaker;

import static com.belraren.businesslettermaker.Screens.assertOpens;
import static com.belraren.businesslettermaker.Screens.open;
import static com.belraren.businesslettermaker.Screens.returnTo;
import static com.belraren.businesslettermaker.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belraren.businesslettermaker.activities.LetterCreateActivity;
import com.belraren.businesslettermaker.activities.LetterDisplayActivity;
import com.belraren.businesslettermaker.activities.LetterHeadEditorActivity;
import com.belraren.businesslettermaker.activities.ListPDFActivity;
import com.belraren.businesslettermaker.activities.WriteLetterActivity;
import com.belraren.businesslettermaker.dbhelper.DatabaseHelper;
import com.belraren.businesslettermaker.utils.AppConstants;
import com.belraren.businesslettermaker.utils.AppPref;
import com.chahinem.pageindicator.PageIndicator;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LetterTest {

    /**
     * Before the WebView has loaded anything there is no recorded load, so this returns an empty
     * string. Waits that test it with contains then stay false instead of throwing.
     */
    static String page(LetterDisplayActivity display) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) display.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }

    static String pdfText(File pdf) throws Exception {
        // Try-with-resources closes the loaded document even when text extraction throws.
        try (PDDocument document = PDDocument.load(pdf)) {
            return new PDFTextStripper().getText(document);
        }
    }

    /**
     * Pages forward to design `design` with the arrow, taps the page and returns what opens.
     */
    static Intent tapDesign(LetterCreateActivity create, int design) {
        // The next arrow is clicked once per step until the current item reaches the wanted index.
        // If the pager is already at or past that index, no click is made and the page already
        // shown is tapped.
        ViewPager pager = create.findViewById(R.id.rvList);
        while (pager.getCurrentItem() < design) {
            create.findViewById(R.id.next).performClick();
        }
        // Lays the pages out side by side and lets the page scroll finish, as a screen would.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1600);
        // Idling the main looper for a second lets the pager's smooth scroll run, and
        // computeScroll then settles the scroll offset onto the target page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        // The page on screen is the child whose left edge equals the pager's scrollX. With
        // 1080-pixel pages and no page margin, design 2 is the child at left 2160 once the scroll
        // has landed.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).findViewById(R.id.ivTemplate).performClick();
            }
        }
        // When the tap shows a dialog with a row list instead of starting a screen, its first row
        // is picked so the flow can go on.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            Screens.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rvList), 0);
        }
        // getNextStartedActivity removes and returns the queued intent, or null when nothing was
        // started, as in the no-profile case.
        return shadowOf(create).getNextStartedActivity();
    }

    static LetterDisplayActivity showLetter(Intent show) throws Exception {
        LetterDisplayActivity display = open(show);
        // The letter HTML may not be in the WebView yet when the screen opens, so this polls until
        // a body tag appears.
        Screens.waitFor(() -> page(display).contains("<body"));
        return display;
    }

    static void addProfile(DatabaseHelper db) {
        // Fax, tax number and website are left blank here, and the first test relies on these
        // blanks to check that those fields are left out of the letter.
        db.insertData(AppConstants.getUniqueId(), "Ann Lee", "Director", "Acme Ltd", "1 Main St", "555-0101", "555-0102",
                "", "", "", "ann@acme.example", "logo3.png", true);
    }

    @Test
    public void createLetterFillsTheChosenDesignWithTheProfile() throws Exception {
        LetterCreateActivity create = open(new Intent(Screens.start(), LetterCreateActivity.class));
        ViewPager pager = create.findViewById(R.id.rvList);
        // Both the pager adapter and the page indicator report twenty designs.
        assertEquals(20, pager.getAdapter().getCount());
        assertEquals(20, ((PageIndicator) create.findViewById(R.id.pageIndicator)).getCount());
        // Pressing previous on the first page keeps the pager at item 0.
        create.findViewById(R.id.prv).performClick();
        assertEquals(0, pager.getCurrentItem());

        // No profile exists yet, so the tap starts nothing and a toast asks for one.
        assertEquals(null, tapDesign(create, 0));
        assertEquals("Please create at list one profile.", ShadowToast.getTextOfLatestToast());

        addProfile(new DatabaseHelper(create));
        // The body text is stored before the design is tapped, so the display screen reads it when
        // it builds the letter.
        AppPref.setCurrentSelected(create, "<p>We confirm your order of 12 chairs.</p>");
        Intent first = tapDesign(create, 2);
        assertOpens(LetterDisplayActivity.class, first);
        // The chosen design index travels to the display screen in the Position extra.
        assertEquals(2, first.getIntExtra("Position", -1));
        String letter = page(showLetter(first));
        assertEquals(2, ((PageIndicator) create.findViewById(R.id.pageIndicator)).getSelected());
        // Both phone numbers are joined with a comma and a space, and the logo is referenced under
        // the logo/ path.
        for (String shown : new String[]{"Acme Ltd", "1 Main St", "555-0101, 555-0102", "ann@acme.example", "Director",
                "We confirm your order of 12 chairs.", "logo/logo3.png"}) {
            assertTrue(shown, letter.contains(shown));
        }
        // Blank profile fields lose their whole element, checked by id, while the company name
        // element stays.
        for (String hidden : new String[]{"faxno", "taxno", "website"}) {
            assertFalse(hidden, letter.contains("id=\"" + hidden + "\""));
        }
        assertTrue(letter.contains("id=\"companyName\""));

        String other = page(showLetter(tapDesign(create, 5)));
        assertTrue(other.contains("Acme Ltd"));
        // Stripping every # followed by six word characters, such as hex colours, makes the check
        // prove that designs 2 and 5 differ in more than those tokens.
        assertNotEquals(letter.replaceAll("#\\w{6}", ""), other.replaceAll("#\\w{6}", ""));
    }

    @Test
    public void writeAndEditPutTheLetterIntoTheDesign() throws Exception {
        LetterCreateActivity create = open(new Intent(Screens.start(), LetterCreateActivity.class));
        addProfile(new DatabaseHelper(create));
        LetterDisplayActivity display = showLetter(tapDesign(create, 0));

        // Each tap returns the intent it started, and returnTo hands the writer's result back to
        // the display screen.
        Intent write = tap(display, R.id.llWrite);
        WriteLetterActivity writer = open(write);
        Intent editor = tap(writer, R.id.txtProposal);
        // The proposal template reaches the editor screen in the DefaultTemplates extra.
        assertTrue(editor.getStringExtra("DefaultTemplates").contains("We would like to propose"));
        returnTo(display, write, writer);
        Screens.waitFor(() -> page(display).contains("We would like to propose [Product or Service]"));

        // The same write intent is opened again to pick a second template.
        writer = open(write);
        tap(writer, R.id.txtThank);
        returnTo(display, write, writer);
        Screens.waitFor(() -> page(display).contains("Thank you for choosing [Company Name]"));
        // The second template replaces the first instead of being appended to it.
        assertFalse(page(display).contains("We would like to propose"));

        Intent edit = tap(display, R.id.llEdit);
        LetterHeadEditorActivity editorScreen = open(edit);
        EditText text = editorScreen.findViewById(R.id.etLetter);
        assertTrue(text.getText().toString().contains("Thank you for choosing [Company Name]"));
        text.setText("Dear Bo, the chairs ship on Monday.");
        editorScreen.findViewById(R.id.btnSave).performClick();
        // The save stores the edited text in AppPref before the result is returned, so the
        // preference already holds it here.
        assertTrue(AppPref.getCurrentSelected(display).contains("the chairs ship on Monday."));
        returnTo(display, edit, editorScreen);
        Screens.waitFor(() -> page(display).contains("the chairs ship on Monday."));
    }

    @Test
    public void downloadWritesThePdfAndOpensTheDownloads() throws Exception {
        LetterCreateActivity create = open(new Intent(Screens.start(), LetterCreateActivity.class));
        addProfile(new DatabaseHelper(create));
        AppPref.setCurrentSelected(create, "<p>We confirm your order of 12 chairs.</p>");
        Intent show = tapDesign(create, 1);
        LetterDisplayActivity display = showLetter(show);
        // Granting storage access up front lets the download run without a permission prompt.
        shadowOf(display.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        shadowOf(display).clickMenuItem(R.id.nav_download);
        // Idling lets the download work finish and post its toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Download completed", ShadowToast.getTextOfLatestToast());
        File[] pdfs = new File(Environment.getExternalStorageDirectory(), AppConstants.folderName).listFiles();
        // Exactly one file is expected in the app's folder after one download.
        assertEquals(1, pdfs.length);
        // The name is Letter_Head_ followed by groups of eight, six and three digits, then .pdf.
        assertTrue(pdfs[0].getName().matches("Letter_Head_\\d{8}_\\d{6}_\\d{3}\\.pdf"));
        String text = pdfText(pdfs[0]);
        assertTrue(text, text.contains("Acme Ltd") && text.contains("We confirm your order of 12 chairs."));
        // The blank fax number leaves no Fax label in the PDF.
        assertFalse(text, text.contains("Fax"));

        // When the display screen returns its result to the create screen, the create screen opens
        // the downloads list.
        returnTo(create, show, display);
        Intent downloads = shadowOf(create).getNextStartedActivity();
        assertOpens(ListPDFActivity.class, downloads);
        ListPDFActivity list = open(downloads);
        // The list view becomes visible only after the saved files have been loaded.
        Screens.waitFor(() -> list.findViewById(R.id.rvPDFList).getVisibility() == View.VISIBLE);
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rvPDFList)).getAdapter().getItemCount());
    }

    @Test
    public void downloadThatCannotBeWrittenIsNotAnnouncedAsDone() throws Exception {
        LetterCreateActivity create = open(new Intent(Screens.start(), LetterCreateActivity.class));
        addProfile(new DatabaseHelper(create));
        LetterDisplayActivity display = showLetter(tapDesign(create, 0));
        shadowOf(display.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A file already holds the folder's name, so the PDF cannot be written.
        File folder = new File(Environment.getExternalStorageDirectory(), AppConstants.folderName);
        folder.getParentFile().mkdirs();
        // createNewFile returns true only when nothing of that name existed, which confirms the
        // plain file is in place.
        assertTrue(folder.createNewFile());

        shadowOf(display).clickMenuItem(R.id.nav_download);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        // A failed download leaves the display screen open.
        assertFalse(display.isFinishing());
    }

    @Test
    public void downloadDeniedForGoodShowsTheSettingsAlert() throws Exception {
        LetterCreateActivity create = open(new Intent(Screens.start(), LetterCreateActivity.class));
        addProfile(new DatabaseHelper(create));
        LetterDisplayActivity display = showLetter(tapDesign(create, 0));
        shadowOf(display).clickMenuItem(R.id.nav_download);
        // The test answers the last permission request itself, with the activity's REQUEST code
        // and a denial for each of the two requested permissions.
        String[] asked = shadowOf(display).getLastRequestedPermission().requestedPermissions;
        display.onRequestPermissionsResult(LetterDisplayActivity.REQUEST, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The positive button of the alert opens this app's details page in system settings.
        Screens.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(display).getNextStartedActivity().getAction());
        // A denied download never creates the folder.
        assertFalse(new File(Environment.getExternalStorageDirectory(), AppConstants.folderName).exists());
    }
}
