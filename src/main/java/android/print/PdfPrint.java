package android.print;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Prints a document adapter (a WebView's) to a PDF file without the system print dialog. It sits
 * in android.print because the layout and write callbacks have no public constructors.
 */
public class PdfPrint {

    private final PrintAttributes printAttributes;

    public PdfPrint(PrintAttributes printAttributes) {
        this.printAttributes = printAttributes;
    }

    /**
     * Told once the file is whole, or that it could not be written.
     */
    public interface CallbackPrint {
        void success();

        void onFailure();
    }

    /**
     * Lays the document out with the attributes, then writes all its pages to dir/fileName, and
     * tells the callback how that ended.
     */
    public void print(final PrintDocumentAdapter printAdapter, final File dir, final String fileName, final CallbackPrint callback) {
        printAdapter.onLayout(null, printAttributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                final ParcelFileDescriptor output = getOutputFile(dir, fileName);
                if (output == null) {
                    callback.onFailure();
                    return;
                }
                printAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                close(output);
                                callback.success();
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                Log.e("PdfPrint", "write failed: " + error);
                                close(output);
                                callback.onFailure();
                            }
                        });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                Log.e("PdfPrint", "layout failed: " + error);
                callback.onFailure();
            }
        }, null);
    }

    private ParcelFileDescriptor getOutputFile(File dir, String fileName) {
        dir.mkdirs();
        try {
            return ParcelFileDescriptor.open(new File(dir, fileName),
                    ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
        } catch (IOException e) {
            Log.e("PdfPrint", "cannot open " + fileName, e);
            return null;
        }
    }

    private void close(ParcelFileDescriptor output) {
        try {
            if (output != null) {
                output.close();
            }
        } catch (IOException e) {
            Log.e("PdfPrint", "cannot close output", e);
        }
    }
}
