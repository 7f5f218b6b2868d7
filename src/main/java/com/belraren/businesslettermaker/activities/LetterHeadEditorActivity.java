/*
 * Lets the user edit a letter as styled text, then either prints it to PDF or hands it back as
 * HTML. onCreate chooses the starting HTML from the intent extras, shows it through Html.fromHtml
 * and wires the save button, which turns the edited spans back into HTML with Html.toHtml. In
 * template mode savePdf renders that HTML in an off-screen WebView and passes its print adapter to
 * PdfPrint; the activity finishes only if the write succeeds. Otherwise the HTML goes to
 * AppPref.setCurrentSelected before returning RESULT_OK.
 */
package com.belraren.businesslettermaker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.print.PdfPrint;
import android.print.PrintAttributes;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belraren.businesslettermaker.R;
import com.belraren.businesslettermaker.utils.AppConstants;
import com.belraren.businesslettermaker.utils.AppPref;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The letter editor. With "ISFROMTEMPL" it opens the asset file "HTMLPATH" and saves the letter as
 * a PDF, returning "boolean" true; otherwise it opens "DefaultTemplates", else "BodyText", else
 * nothing, and saves the letter body to AppPref for LetterDisplayActivity.
 */
public class LetterHeadEditorActivity extends AppCompatActivity {
    Toolbar toolBar;
    ImageView toolImage;
    TextView toolBarText;
    EditText etLetter;
    Button btnSave;
    /**
     * Read once in onCreate and checked again on save, so the mode stays fixed for the activity's
     * life.
     */
    boolean isFromTemplate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_editor);
        toolBar = findViewById(R.id.toolBar);
        toolImage = toolBar.findViewById(R.id.toolImage);
        toolBarText = toolBar.findViewById(R.id.toolBarText);
        etLetter = findViewById(R.id.etLetter);
        btnSave = findViewById(R.id.btnSave);
        toolBarText.setText(R.string.write_letter);
        toolImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's image acts as the back button.
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        isFromTemplate = intent.getBooleanExtra("ISFROMTEMPL", false);
        // With no matching extra the editor opens with empty text.
        String html = "";
        if (isFromTemplate) {
            // readAsset yields "" on an IOException, so a missing asset also opens an empty
            // editor.
            html = readAsset(intent.getStringExtra("HTMLPATH"));
        } else if (intent.getStringExtra("DefaultTemplates") != null) {
            html = intent.getStringExtra("DefaultTemplates");
        } else if (intent.getStringExtra("BodyText") != null) {
            html = intent.getStringExtra("BodyText");
        }
        // toHtml later regenerates markup from these spans, so what is saved is Html's own markup,
        // not the original source.
        etLetter.setText(Html.fromHtml(html));

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String letter = Html.toHtml(etLetter.getText());
                if (isFromTemplate) {
                    savePdf(letter);
                } else {
                    AppPref.setCurrentSelected(LetterHeadEditorActivity.this, letter);
                    // The result intent carries nothing; the caller must read the letter from
                    // AppPref.
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }
        });
    }

    private String readAsset(String path) {
        try (InputStream in = getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            // Decoding happens once after all reads, so a multibyte character split across two
            // 4096-byte reads stays whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Lays the letter out in a WebView and prints it, A4, to the downloads folder once the page
     * has loaded.
     */
    private void savePdf(String letter) {
        // The client must be set before the load below, or onPageFinished would not reach it.
        final WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                PrintAttributes attributes = new PrintAttributes.Builder()
                        .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                        .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                        .build();
                // PdfPrint creates this folder if it is missing.
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConstants.folderName);
                // The millisecond part keeps two saves within one second from sharing a name.
                String fileName = "Letter_Head_" + AppConstants.getFileNameCurrentDateTime() + ".pdf";
                new PdfPrint(attributes).print(view.createPrintDocumentAdapter(fileName), dir, fileName, new PdfPrint.CallbackPrint() {
                    @Override
                    public void success() {
                        Toast.makeText(LetterHeadEditorActivity.this, "Download completed", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        // The "boolean" extra tells the caller that a PDF was written, unlike the
                        // AppPref path.
                        intent.putExtra("boolean", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        // The activity stays open after a failure, so the user can save again.
                        Toast.makeText(LetterHeadEditorActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // With the asset folder as base URL, relative paths in the letter such as "logo/..."
        // resolve to bundled files.
        webView.loadDataWithBaseURL(AppConstants.ASSEST_PATH, "<html><body>" + letter + "</body></html>", "text/html", "UTF-8", null);
    }
}
