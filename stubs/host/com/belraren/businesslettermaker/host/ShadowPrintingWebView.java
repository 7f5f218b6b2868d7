// Stand-in for the WebView renderer, which Robolectric lacks: a loaded page counts as rendered
// at once (the WebViewClient hears onPageFinished), and createPrintDocumentAdapter gives an
// adapter that lays the page's visible text out on pages of the requested size and writes them
// as a real PDF with PDFBox. Active through src/test/resources/robolectric.properties.
package com.belraren.businesslettermaker.host;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.text.Html;
import android.webkit.WebView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Implements(WebView.class)
public class ShadowPrintingWebView extends ShadowWebView {
    private static final float MARGIN = 40, FONT_SIZE = 11, LEADING = 15;

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // A real WebView loads the page asynchronously and reports onPageFinished later; this
        // shadow reports a successful load at once, before the data is even stored.
        performSuccessfulPageLoadClientCallbacks();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        final String page = getLastLoadDataWithBaseURL() == null ? "" : getLastLoadDataWithBaseURL().data;
        return new PrintDocumentAdapter() {
            private PrintAttributes attributes;

            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                                 LayoutResultCallback callback, Bundle extras) {
                attributes = newAttributes;
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(documentName)
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                                WriteResultCallback callback) {
                try {
                    // Only the page's visible text is printed, in Helvetica. A real WebView's
                    // adapter prints the rendered page with its styles and images.
                    writePdf(visibleText(page), attributes.getMediaSize(), new FileOutputStream(destination.getFileDescriptor()));
                    // The requested page ranges and the cancellation signal are ignored, and every
                    // successful write reports all pages.
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (IOException | RuntimeException e) {
                    callback.onWriteFailed(e.toString());
                }
            }
        };
    }

    /**
     * The text a reader sees: no head or styles, no hidden elements, one line per block.
     */
    static String visibleText(String html) {
        String shown = html.replaceAll("(?is)<head.*?</head>|<style.*?</style>", "")
                .replaceAll("(?is)<(\\w+)[^>]*display:none[^>]*>.*?</\\1>", "")
                .replaceAll("(?i)<img[^>]*>", "")
                .replaceAll("(?i)</(div|p|h\\d|li|tr)>", "$0<br>");
        return Html.fromHtml(shown, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    private static void writePdf(String text, PrintAttributes.MediaSize size, FileOutputStream out) throws IOException {
        PDRectangle box = new PDRectangle(size.getWidthMils() * 72f / 1000f, size.getHeightMils() * 72f / 1000f);
        PDType1Font font = PDType1Font.HELVETICA;
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n")) {
            StringBuilder line = new StringBuilder();
            for (String word : printable(font, paragraph).split(" ")) {
                String longer = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && font.getStringWidth(longer) / 1000 * FONT_SIZE > box.getWidth() - 2 * MARGIN) {
                    lines.add(line.toString());
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(longer);
                }
            }
            lines.add(line.toString());
        }
        try (PDDocument document = new PDDocument()) {
            int perPage = (int) ((box.getHeight() - 2 * MARGIN) / LEADING);
            for (int first = 0; first == 0 || first < lines.size(); first += perPage) {
                PDPage pdfPage = new PDPage(box);
                document.addPage(pdfPage);
                try (PDPageContentStream content = new PDPageContentStream(document, pdfPage)) {
                    content.beginText();
                    content.setFont(font, FONT_SIZE);
                    content.setLeading(LEADING);
                    content.newLineAtOffset(MARGIN, box.getHeight() - MARGIN);
                    for (String line : lines.subList(first, Math.min(lines.size(), first + perPage))) {
                        content.showText(line);
                        content.newLine();
                    }
                    content.endText();
                }
            }
            document.save(out);
        }
        out.flush();
    }

    private static String printable(PDType1Font font, String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            try {
                font.encode(String.valueOf(c));
                out.append(c);
            } catch (IllegalArgumentException | IOException e) {
                out.append(Character.isWhitespace(c) ? ' ' : '?');
            }
        }
        return out.toString();
    }
}
