/*
 * Walks the template screens under Robolectric. The checks cover the list of 56 template names and
 * its search filter, the list of letters under one name, and the editor each letter opens. They
 * also cover saving an edited letter as a PDF in the app's folder on external storage, after which
 * the name list opens the downloads list and finishes. Two more tests show that a save which
 * cannot write keeps the editor open and that every seeded path opens as an asset. The rows helper
 * lays out and taps every row to read its title, then drops the intents those taps started.
 */
package com.belraren.businesslettermaker;

import static com.belraren.businesslettermaker.Screens.assertOpens;
import static com.belraren.businesslettermaker.Screens.open;
import static com.belraren.businesslettermaker.Screens.returnTo;
import static com.belraren.businesslettermaker.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.belraren.businesslettermaker.activities.LetterHeadEditorActivity;
import com.belraren.businesslettermaker.activities.ListPDFActivity;
import com.belraren.businesslettermaker.activities.TemplateActivity;
import com.belraren.businesslettermaker.activities.TemplateDetailsActivity;
import com.belraren.businesslettermaker.dbhelper.DatabaseHelper;
import com.belraren.businesslettermaker.models.Templates;
import com.belraren.businesslettermaker.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    /**
     * Uses clickRow for each row because its measure and layout are what make
     * findViewHolderForAdapterPosition return a holder. Every row must therefore fit in the
     * 5000-pixel height clickRow lays out, or the lookup gives null.
     */
    static List<String> rows(TemplateActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Screens.clickRow(list, i);
            // The cast expects each row's item view to be the TextView itself.
            shown.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        // The taps above queued one started intent per row; clearing them means the test's next
        // getNextStartedActivity sees only its own tap.
        shadowOf(screen).clearNextStartedActivities();
        return shown;
    }

    @Test
    public void namesFilterByTypeAndOpenTheirRowsInTheEditor() throws Exception {
        TemplateActivity templates = open(new Intent(Screens.start(), TemplateActivity.class));
        List<String> names = rows(templates);
        assertEquals(56, names.size());
        assertEquals("Acceptance Letter", names.get(0));
        assertEquals("Welcome Letter", names.get(55));

        // The row view is taken before the query so it is still held after the search has replaced
        // the list's contents.
        View firstRow = ((RecyclerView) templates.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        ((SearchView) templates.findViewById(R.id.searchView)).setQuery("leave", false);
        // A tap on a row that the search is replacing opens nothing.
        firstRow.performClick();
        // Null shows that the replaced row's tap started no screen.
        assertNull(shadowOf(templates).getNextStartedActivity());
        List<String> leave = rows(templates);
        assertEquals(18, leave.size());
        // Each of the 18 remaining titles contains the query, compared in lower case.
        for (String title : leave) {
            assertTrue(title, title.toLowerCase().contains("leave"));
        }
        assertTrue(leave.contains("Marriage Leave Letter"));
        Intent editor = tapRow(templates, R.id.recyclerView, leave.indexOf("Marriage Leave Letter"));
        assertOpens(LetterHeadEditorActivity.class, editor);
        assertEquals("marriageleaveletter .html", editor.getStringExtra("HTMLPATH"));
        assertTrue(editor.getBooleanExtra("ISFROMTEMPL", false));

        ((SearchView) templates.findViewById(R.id.searchView)).setQuery("zebra", false);
        // A query that matches nothing leaves zero rows; the list does not fall back to showing
        // every name.
        assertTrue(rows(templates).isEmpty());
        ((SearchView) templates.findViewById(R.id.searchView)).setQuery("", false);
        // Clearing the query restores all 56 names in their original order.
        assertEquals(names, rows(templates));
        Intent details = tapRow(templates, R.id.recyclerView, names.indexOf("Cancellation Letter"));
        assertOpens(TemplateDetailsActivity.class, details);
        TemplateDetailsActivity rowsScreen = open(details);
        assertEquals("Cancellation Letter", ((TextView) rowsScreen.findViewById(R.id.toolBarText)).getText().toString());
        // The Cancellation Letter name holds 11 letters, and its fourth row, index 3, opens
        // cancelanorder.html.
        assertEquals(11, ((RecyclerView) rowsScreen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Intent row = tapRow(rowsScreen, R.id.recyclerView, 3);
        assertEquals("cancelanorder.html", row.getStringExtra("HTMLPATH"));
    }

    @Test
    public void savedTemplateBecomesAPdfAndOpensTheDownloads() throws Exception {
        TemplateActivity templates = open(new Intent(Screens.start(), TemplateActivity.class));
        // Row 1 of the names, then row 0 of its letters, leads to the letter whose subject the
        // editor text check below expects.
        Intent details = tapRow(templates, R.id.recyclerView, 1);
        TemplateDetailsActivity rowsScreen = open(details);
        Intent edit = tapRow(rowsScreen, R.id.recyclerView, 0);
        LetterHeadEditorActivity editor = open(edit);
        EditText letter = editor.findViewById(R.id.etLetter);
        assertTrue(letter.getText().toString().contains("Subject: Complaint Acknowledgement Letter"));
        // Editing the placeholder in the text box shows that the PDF is made from the edited text,
        // not the original asset.
        letter.setText(letter.getText().toString().replace("[Recipient Name]", "Mr Okafor"));
        editor.findViewById(R.id.btnSave).performClick();
        // waitFor polls up to 250 times at 20 ms, about 5 s, for the editor to finish after the
        // save.
        Screens.waitFor(editor::isFinishing);
        // A successful save is reported in the result intent as the extra "boolean" set to true.
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("boolean", false));

        // listFiles gives null if the folder was never made, so a save that wrote nothing fails
        // here with an exception rather than the count check.
        File[] pdfs = new File(Environment.getExternalStorageDirectory(), AppConstants.folderName).listFiles();
        assertEquals(1, pdfs.length);
        // The PDF holds only the page's visible text, as written by ShadowPrintingWebView's print
        // adapter, so the check looks for plain text.
        String text = LetterTest.pdfText(pdfs[0]);
        assertTrue(text, text.contains("Dear Mr Okafor,") && text.contains("Complaint Acknowledgement Letter"));

        // Results go back one screen at a time, editor to the letters screen, then letters screen
        // to the name list, each only after the finished screen is finishing.
        returnTo(rowsScreen, edit, editor);
        returnTo(templates, details, rowsScreen);
        // Once the chain of results reaches it, the name list opens the downloads list and
        // finishes itself.
        assertOpens(ListPDFActivity.class, shadowOf(templates).getNextStartedActivity());
        assertTrue(templates.isFinishing());
    }

    @Test
    public void templateThatCannotBeSavedKeepsTheEditorOpen() throws Exception {
        // A file already holds the folder's name, so the PDF cannot be written.
        File folder = new File(Environment.getExternalStorageDirectory(), AppConstants.folderName);
        // The parent is made first so createNewFile can put a plain file at the folder's path; its
        // true return shows nothing was there before.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        // The editor is opened directly with the extras the letters screen would give it, skipping
        // the other screens.
        LetterHeadEditorActivity editor = open(new Intent(RuntimeEnvironment.getApplication(), LetterHeadEditorActivity.class)
                .putExtra("HTMLPATH", "cancelanorder.html").putExtra("ISFROMTEMPL", true));
        editor.findViewById(R.id.btnSave).performClick();
        // Idling lets the failure's toast be posted before its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void everySeededPathOpensAsAnAsset() throws Exception {
        // Screens.start seeds the table, and the helper then reads back all 216 rows.
        DatabaseHelper db = new DatabaseHelper(Screens.start());
        List<Templates> seeded = db.getTemplateDetailsListAll();
        assertEquals(216, seeded.size());
        for (Templates template : seeded) {
            // A path with no matching asset makes open throw an IOException, which fails the test.
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(template.getPath())) {
                String text = new String(in.readAllBytes(), "UTF-8");
                // The path is the assertion message, so a failure names the template whose text
                // lacks the salutation.
                assertTrue(template.getPath(), text.contains("Dear [Recipient Name],"));
            }
        }
    }
}
