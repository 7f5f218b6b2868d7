/*
 * Lists the files in the app's folder on external storage, newest first, and opens a tapped file
 * in a PDF viewer that the user picks. onCreate reads the optional WITHADS extra and then calls
 * init, which binds the views, creates fileList and starts getPDFFile. getPDFFile's background
 * task fills fileList, and its onPostExecute shows either the list (through setAdapter) or the
 * empty-state layout. Row clicks index into the same sorted fileList the adapter shows, and the
 * back press may first go through an ad callback before finishing.
 */
package com.belraren.businesslettermaker.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belraren.businesslettermaker.Interface.ItemClickListener;
import com.belraren.businesslettermaker.R;
import com.belraren.businesslettermaker.adapters.PDFAdapter;
import com.belraren.businesslettermaker.models.PDFModel;
import com.belraren.businesslettermaker.utils.AppConstants;
import com.belraren.businesslettermaker.utils.FileSize;
import com.belraren.businesslettermaker.utils.adBackScreenListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ListPDFActivity extends AppCompatActivity implements ItemClickListener {
    ImageView toolImage;
    TextView toolBarText;
    Toolbar toolBar;
    RecyclerView rvPDFList;
    ProgressBar progress;
    ArrayList<PDFModel> fileList;
    PDFAdapter pdfAdapter;
    TextView txtNoPDF;
    LinearLayout llNoPDF;
    boolean WITHADS = false;

    /**
     * Scans the folder off the main thread. onPreExecute swaps in the spinner, doInBackground
     * appends one PDFModel for each folder entry to fileList, and onPostExecute on the main thread
     * picks which view to show. fileList must already exist, so init creates it before calling
     * this.
     */
    @SuppressLint("StaticFieldLeak")
    private void getPDFFile() {
        new AsyncTask<Void, Void, Void>() {
            File[] files;

            @Override
            protected Void doInBackground(Void... voids) {
                // The same base path is reused below to build each entry's full path, which
                // openFile later turns back into a File.
                String targetPdf = Environment.getExternalStorageDirectory().toString() + "/" + AppConstants.folderName;

                File file = new File(targetPdf);
                // listFiles returns null when the path is missing or is not a readable directory,
                // so null and an empty folder both end in the empty-state branch.
                files = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        // No filtering by extension: every entry in the folder is added, with its
                        // modified time for sorting and its byte length passed through
                        // FileSize.getFileSize for display.
                        fileList.add(new PDFModel(files[i].getName(), targetPdf + "/" + files[i].getName(), files[i].lastModified(), FileSize.getFileSize(files[i].length())));
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progress.setVisibility(View.GONE);
                // The files array is checked rather than fileList, and both hold the same count
                // here.
                if (files != null && files.length > 0) {
                    rvPDFList.setVisibility(View.VISIBLE);
                    setAdapter();
                } else {
                    llNoPDF.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progress.setVisibility(View.VISIBLE);
                rvPDFList.setVisibility(View.GONE);
                llNoPDF.setVisibility(View.GONE);
            }
        }.execute();
    }

    private void init() {
        toolBar = findViewById(R.id.toolBar);
        toolImage = toolBar.findViewById(R.id.toolImage);
        toolBarText = toolBar.findViewById(R.id.toolBarText);
        setToolBar();

        rvPDFList = findViewById(R.id.rvPDFList);
        progress = findViewById(R.id.progress);
        txtNoPDF = findViewById(R.id.txtNoPDF);
        llNoPDF = findViewById(R.id.llNoPDF);
        // Must run before getPDFFile, whose background task appends to this list.
        fileList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvPDFList.setLayoutManager(layoutManager);

        getPDFFile();
    }

    /**
     * Sorts fileList in place before handing it to the adapter, so a click position maps to the
     * same sorted entry.
     */
    private void setAdapter() {
        // Newest files first
        Collections.sort(fileList, new Comparator<PDFModel>() {
            @Override
            public int compare(PDFModel t1, PDFModel t2) {
                // Descending by timestamp: with t1 at 100 and t2 at 200 this returns 1, so t1
                // sorts after the newer t2.
                if (t2.getLongDateAndTime() > t1.getLongDateAndTime()) {
                    return 1;
                } else if (t2.getLongDateAndTime() < t1.getLongDateAndTime()) {
                    return -1;
                }
                return 0;
            }
        });
        pdfAdapter = new PDFAdapter(this, fileList, this);
        rvPDFList.setAdapter(pdfAdapter);
    }

    private void setToolBar() {
        toolBarText.setText(R.string.downloads);
        toolImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSupportNavigateUp();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // WITHADS stays false unless the launching Intent sets it. In that case finishing is
        // deferred to the ad helper's BackScreen callback, and otherwise the activity finishes at
        // once.
        if (!WITHADS) {
            MainActivity.BackPressedAd(new adBackScreenListener() {
                @Override
                public void BackScreen() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view, int position) {
        // The position comes from the adapter, which holds this same list, so the path is the one
        // for the tapped row.
        openFile(fileList.get(position).getFile());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_pdf);

        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // The key is checked first so that a missing extra leaves the default false in
                // place.
                if (getIntent().getExtras().get("WITHADS") != null) {
                    WITHADS = getIntent().getExtras().getBoolean("WITHADS");
                }
            }
        }
        init();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Builds a view Intent for the file with the PDF MIME type and shows a chooser. NO_HISTORY
     * keeps the viewer off the back stack, and the read grant lets the chosen app open a content
     * URI.
     */
    public void openFile(String url) {
        File pdfFile = new File(url);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Above API 23 a content URI from FileProvider is used. getUriForFile needs the authority
        // to match a provider declared in the manifest, and it throws if the file lies outside
        // that provider's configured paths.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.setDataAndType(FileProvider.getUriForFile(this, "com.belraren.businesslettermaker.provider", pdfFile), "application/pdf");
        } else {
            intent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
        }

        try {
            startActivity(Intent.createChooser(intent, "Open File"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        }
    }
}
