/*
 * Robolectric tests for ListPDFActivity's list of PDFs in the app's external-storage folder. pdf
 * places files of a chosen size and modification time there before the screen opens. openList
 * starts the activity through Screens.open and waits until the progress view is gone, taken as the
 * end of loading. cell reads a row's text and rowMenu works a row's popup menu, so the tests act
 * only through views.
 */
package com.belraren.businesslettermaker;

import static com.belraren.businesslettermaker.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belraren.businesslettermaker.activities.ListPDFActivity;
import com.belraren.businesslettermaker.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * Content is zero bytes; only the length and modification time show up in a row.
     */
    static File pdf(String name, int bytes, long modified) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), AppConstants.folderName);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        // Set after writing, since the write itself stamps the file with the current time.
        file.setLastModified(modified);
        return file;
    }

    static ListPDFActivity openList() throws Exception {
        ListPDFActivity list = open(new Intent(RuntimeEnvironment.getApplication(), ListPDFActivity.class));
        Screens.waitFor(() -> list.findViewById(R.id.progress).getVisibility() == View.GONE);
        return list;
    }

    static String cell(RecyclerView rows, int row, int viewId) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so callers only ask
        // for rows already on screen.
        return ((TextView) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(viewId)).getText().toString();
    }

    /**
     * Taps the row's menu button, then the popup's item at the given place.
     */
    static void rowMenu(RecyclerView rows, int row, int item) {
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ivMenu).performClick();
        // The row's menu shows in a PopupWindow, reached through the shadow application's most
        // recent popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        items.performItemClick(null, item, items.getItemIdAtPosition(item));
        // Runs work the click posted to the main thread, such as a delete refreshing the list,
        // before the asserts.
        ShadowLooper.idleMainLooper();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Depth-first search returning the first ListView found in the popup's view tree.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void noPdfShowsTheEmptyState() throws Exception {
        ListPDFActivity list = openList();
        // With no files the empty-state view shows and the list is hidden.
        assertEquals(View.VISIBLE, list.findViewById(R.id.llNoPDF).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rvPDFList).getVisibility());
    }

    @Test
    public void pdfsAreListedNewestFirstAndCanBeOpenedSharedAndDeleted() throws Exception {
        // The older file has the smaller timestamp, so a newest-first sort puts the newer one at
        // row 0.
        File older = pdf("Letter_Head_older.pdf", 1024, 1_700_000_000_000L);
        File newer = pdf("Letter_Head_newer.pdf", 12 * 1024 + 300, 1_750_000_000_000L);
        ListPDFActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.rvPDFList);
        // Tapping row 0 opens the newer file; the intent it starts is checked below.
        Screens.clickRow(rows, 0);
        assertEquals("Letter_Head_newer.pdf", cell(rows, 0, R.id.txtName));
        // 12 * 1024 + 300 = 12588 bytes; 12588 / 1024 is about 12.29, shown with one decimal as
        // 12.3 KB.
        assertEquals("12.3 KB", cell(rows, 0, R.id.txtSize));
        assertEquals(AppConstants.getDateAndTime(newer.lastModified()), cell(rows, 0, R.id.txtDate));
        assertEquals("Letter_Head_older.pdf", cell(rows, 1, R.id.txtName));
        // 1024 bytes is exactly 1 KB, and the format drops a zero decimal.
        assertEquals("1 KB", cell(rows, 1, R.id.txtSize));

        Intent opened = shadowOf(list).getNextStartedActivity();
        // The started intent is a chooser whose EXTRA_INTENT is the real view intent.
        Intent view = opened.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file reaches the viewer as a content URI of the app's provider, not as a file path.
        assertTrue(view.getData().toString().startsWith("content://com.belraren.businesslettermaker.provider/"));

        // Menu item 0 on row 1 shares the older file.
        rowMenu(rows, 1, 0);
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("Letter_Head_older.pdf"));

        // Menu item 1 on row 0 deletes the newer file from disk and removes its row.
        rowMenu(rows, 0, 1);
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
