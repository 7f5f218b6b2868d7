/*
 * Renders a chosen letter template, filled with a profile's details, in a WebView and can save it
 * as an A4 PDF. The template HTML comes from native methods picked by the "Position" extra, and
 * the first profile of the "Profile" extra fills its placeholders. The letter body is kept in
 * htmlBodyString and mirrored through AppPref, so the editor screens launched from here can change
 * it; each return from them re-renders the page. Downloading first checks storage permissions,
 * then prints the WebView to a PDF file and, on success, hands a "booli" result back to the caller
 * and finishes.
 */
package com.belraren.businesslettermaker.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PdfPrint;
import android.print.PrintAttributes;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.belraren.businesslettermaker.R;
import com.belraren.businesslettermaker.models.Profile;
import com.belraren.businesslettermaker.utils.AppConstants;
import com.belraren.businesslettermaker.utils.AppPref;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class LetterDisplayActivity extends AppCompatActivity {

    /**
     * Request code shared by the storage-permission request and the settings screen opened from
     * the denial alert.
     */
    public static final int REQUEST = 100;

    Toolbar toolBar;
    ImageView toolImage;
    TextView toolBarText;
    WebView webView;
    LinearLayout llProfile, llEdit, llWrite;
    /**
     * Folder the PDF is written to; createWebPrintJob creates it when it does not exist.
     */
    File dir;
    Button llDownload;
    AlertDialog mDialog;

    ProgressDialog dialog;

    static {
        // Loaded once when the class is first used; the native t01–t20 methods below resolve
        // against this library.
        System.loadLibrary("native-lib");
    }

    /**
     * Letter body inserted at #bodycontent; the current selection in AppPref replaces it when
     * present.
     */
    String htmlBodyString;
    List<Profile> profileArrayList;

    /**
     * Template index; it stays -1 when the extras are missing, and getHtml treats -1 as the first
     * template.
     */
    int position = -1;
    String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String fileName = null;
    /**
     * repoTitle prefixes every saved PDF name; defaultDialogMessage is the progress text shown
     * while printing.
     */
    String repoTitle = "Letter_Head", defaultDialogMessage = "Please wait ...";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);
        init();
    }

    private void init() {
        toolBar = findViewById(R.id.toolBar);
        toolImage = toolBar.findViewById(R.id.toolImage);
        toolBarText = toolBar.findViewById(R.id.toolBarText);
        webView = findViewById(R.id.webView);
        llProfile = findViewById(R.id.llProfile);
        llEdit = findViewById(R.id.llEdit);
        llWrite = findViewById(R.id.llWrite);
        MainActivity.isRated = true;
        setToolBar();

        // Both extras must be present; otherwise position stays -1 and profileArrayList stays
        // null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("Profile") != null && getIntent().getExtras().get("Position") != null) {
                position = getIntent().getExtras().getInt("Position");
                profileArrayList = getIntent().getExtras().getParcelableArrayList("Profile");
            }
        }
        // Rendering starts here and completes asynchronously in replaceStringHtmlAndLoad.
        loadUrl();

        llProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the profile screen finishes this one, so no result goes back to the
                // creating screen.
                startActivity(new Intent(LetterDisplayActivity.this, ProfileActivity.class));
                finish();
            }
        });

        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LetterDisplayActivity.this, LetterHeadEditorActivity.class);
                intent.putExtra("BodyText", htmlBodyString);
                // The body is stored in AppPref as well as in the extra; onActivityResult reads it
                // back from AppPref after editing.
                AppPref.setCurrentSelected(LetterDisplayActivity.this, htmlBodyString);
                startActivityForResult(intent, AppConstants.WRITE_LETTER);
            }
        });

        llWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LetterDisplayActivity.this, WriteLetterActivity.class);
                intent.putExtra("BodyText", htmlBodyString);
                AppPref.setCurrentSelected(LetterDisplayActivity.this, htmlBodyString);
                // Same hand-off as the edit button, but to the plain writing screen.
                startActivityForResult(intent, AppConstants.WRITE_LETTER);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.download_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_download: {
                // The PDF is produced only after the permission check passes, either at once or in
                // onRequestPermissionsResult.
                requestPermission();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void openReportList() {
        // The caller checks only the request code and this "booli" flag, then moves on to the
        // saved-PDF list.
        Intent intent = new Intent();
        intent.putExtra("booli", true);
        setResult(AppConstants.WRITE_LETTER, intent);
        finish();
    }

    private void setToolBar() {
        setSupportActionBar(toolBar);
        // The title and back image are custom toolbar views, so the default home icon is hidden.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        toolBarText.setText(getString(R.string.selectdesign));
        toolImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSupportNavigateUp();
            }
        });
    }

    /**
     * Replaces a placeholder with a value, or hides its element when the value is null or empty;
     * toreplace must not be null. For example, with an empty email, "#email" becomes the id
     * "email", and the attribute id="email" in the template is swapped for style="display:none;",
     * so that element disappears. The placeholder text inside it is left in place but not shown.
     */
    private String replaceHtmlString(String htmlString, String toreplace, String replacewith) {
        if (toreplace == null || toreplace.length() == 0
                || replacewith == null || replacewith.length() == 0) {
            String id = toreplace.replace("#", "");
            String divs = "id=\"" + id + "\"";
            return htmlString.replace(divs, "style=\"display:none;\"");
        }
        // Every occurrence is replaced, not only the first.
        return htmlString.replace(toreplace, replacewith);
    }

    @SuppressLint("StaticFieldLeak")
    private void replaceStringHtmlAndLoad() {
        // Template lookup and filling run off the main thread; the WebView is touched only in
        // onPostExecute, which runs on the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
            }
            @Override
            protected String doInBackground(Void... params) {
                String reportData = getHtml(position);
                return fillDataToTemplate(reportData);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The assets base URL lets relative paths in the template, such as asset images,
                // resolve.
                webView.loadDataWithBaseURL("file:///android_asset/", s, "text/html", "UTF-8", null);
            }
        }.execute();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void createWebPrintJob(WebView webView) {
        // Either print callback dismisses this dialog.
        showProgressDialog();
        try {

            String jobName = getString(R.string.app_name) + " Document";
            // The page is set up as ISO A4 at 600 by 600 dpi with no minimum margins.
            PrintAttributes attributes = new PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build();

            PdfPrint print = new PdfPrint(attributes);

            // The folder sits at the root of shared external storage, and any missing parent
            // folders are created too.
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConstants.folderName);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // For example, "Letter_Head_" plus the current date-time string from AppConstants plus
            // ".pdf", so each download gets a new file name.
            fileName = repoTitle + "_" + AppConstants.getFileNameCurrentDateTime() + ".pdf";

            // Dismisses the dialog once the file is written, then reports completion and finishes;
            // a failed write is reported and the letter stays open.
            print.print(webView.createPrintDocumentAdapter(jobName), dir, fileName, new PdfPrint.CallbackPrint() {
                @Override
                public void success() {
                    dismissProgressDialog();
                    Toast.makeText(LetterDisplayActivity.this, "Download completed", Toast.LENGTH_SHORT).show();
                    openReportList();
                }

                @Override
                public void onFailure() {
                    dismissProgressDialog();
                    Toast.makeText(LetterDisplayActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Errors while setting up the print are only logged.
            e.printStackTrace();
        }
    }

    /**
     * Fills the placeholders from the first profile in the list only: the logo, the body, the
     * company details and the contact fields. Any exception, such as a missing profile list, is
     * printed and null is returned.
     */
    public String fillDataToTemplate(String template) {
        try {
            Profile profile = profileArrayList.get(0);
            // Asset logos are referenced under the asset logo folder and other logos from the
            // app's media directory; an empty image name leaves "logo.png" as it is in the
            // template.
            if (profile.isFromAssest()) {
                if (profile.getImageName().trim().length() > 0)
                    template = replaceHtmlString(template, "logo.png", AppConstants.ASSEST_PATH + "logo/" + profile.getImageName());
            } else {
                if (profile.getImageName().trim().length() > 0)
                    template = replaceHtmlString(template, "logo.png", AppConstants.getMediaDir(getApplicationContext()) + "/" + profile.getImageName());
            }

            // AppPref takes priority, so edits made in the editor screens appear after returning.
            if (AppPref.getCurrentSelected(LetterDisplayActivity.this) != null) {
                htmlBodyString = AppPref.getCurrentSelected(LetterDisplayActivity.this);
            }
            template = replaceHtmlString(template, "#bodycontent", htmlBodyString);
            template = replaceHtmlString(template, "#companyName", profile.getCompanyName());
            template = replaceHtmlString(template, "#address", profile.getCompanyAddress());
            // Phone numbers are joined with ", " only when both are non-empty: "123" and "456"
            // give "123, 456", "123" and "" give "123", and two empty numbers hide the phone
            // element.
            template = replaceHtmlString(template, "#phoneno", profile.getCompanyPhone1() + (profile.getCompanyPhone1().length() > 0 && profile.getCompanyPhone2().length() > 0 ? ", " : "") + profile.getCompanyPhone2());
            template = replaceHtmlString(template, "#email", profile.getCompanyEmail());
            template = replaceHtmlString(template, "#designation", profile.getDesignation());
            template = replaceHtmlString(template, "#website", profile.getCompanyWebsite());
            template = replaceHtmlString(template, "#faxno", profile.getCompanyFax());
            template = replaceHtmlString(template, "#taxno", profile.getCompanyTax());
            // When the body was empty, its element is hidden but the literal "#bodycontent" stays;
            // this removes that leftover text.
            template = template.replace("#bodycontent", "");
            return template;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each returns an HTML template string from the native library; getHtml maps template indices
     * to them.
     */
    public native static String t01();
    public native static String t02();
    public native static String t03();
    public native static String t04();
    public native static String t05();
    public native static String t06();
    public native static String t07();
    public native static String t08();
    public native static String t09();
    public native static String t10();
    public native static String t11();
    public native static String t12();
    public native static String t13();
    public native static String t14();
    public native static String t15();
    public native static String t16();
    public native static String t17();
    public native static String t18();
    public native static String t19();
    public native static String t20();

    /**
     * Indices 0–19 map to t01–t20 in order, so 12 gives t13; any other value, including the
     * default -1, falls back to t01.
     */
    public String getHtml(int pos) {
        switch (pos) {
            case 0: {
                return t01();
            }
            case 1: {
                return t02();
            }
            case 2: {
                return t03();
            }
            case 3: {
                return t04();
            }
            case 4: {
                return t05();
            }
            case 5: {
                return t06();
            }
            case 6: {
                return t07();
            }
            case 7: {
                return t08();
            }
            case 8: {
                return t09();
            }
            case 9: {
                return t10();
            }
            case 10: {
                return t11();
            }
            case 11: {
                return t12();
            }case 12: {
                return t13();
            }
            case 13: {
                return t14();
            }
            case 14: {
                return t15();
            }
            case 15: {
                return t16();
            }
            case 16: {
                return t17();
            }
            case 17: {
                return t18();
            }
            case 18: {
                return t19();
            }
            case 19: {
                return t20();
            }
            default: {
                return t01();
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadUrl() {
        try {
            // JavaScript is enabled, and overview mode with a wide viewport makes the page fit the
            // screen width; pinch zoom works without on-screen buttons.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setAppCacheEnabled(false);
            // Called after the settings above, so the page renders with them.
            replaceStringHtmlAndLoad();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every WRITE_LETTER return, from either editor, re-reads the body from AppPref and
        // re-renders, even when the editor was left with back.
        if (requestCode == AppConstants.WRITE_LETTER) {
            if (AppPref.getCurrentSelected(this) != null) {
                htmlBodyString = AppPref.getCurrentSelected(this);
            }
            replaceStringHtmlAndLoad();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showProgressDialog() {
        // A new dialog is built on each call and made non-cancelable, so the user waits for the
        // print callback.
        dialog = new ProgressDialog(this);
        try {
            if (dialog != null) {
                dialog.setMessage(defaultDialogMessage);
                dialog.setCancelable(false);
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissProgressDialog() {
        try {
            // The call is skipped when nothing is showing, so a second dismissal does nothing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestPermission() {
        // Before Android 6.0, storage permissions are granted at install time, so printing goes
        // straight ahead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (EasyPermissions.hasPermissions(LetterDisplayActivity.this, PERMISSIONS)) {
                createWebPrintJob(webView);
            } else {
                requestPermissions(PERMISSIONS, REQUEST);
            }
        } else {
            createWebPrintJob(webView);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST: {
                String permission = "";
                int result = 0;
                for (int i = 0, len = permissions.length; i < len; i++) {
                    permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        boolean showRationale = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? shouldShowRequestPermissionRationale(permission) : false;
                        if (showRationale) {
                            result = 1;
                        } else {
                            result = 2;
                            break;
                        }
                    }
                }
                if (result == 1) {
                    // Asks again for both permissions.
                    ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST);
                } else if (result == 2) {
                    // When no rationale is offered, the system will not show the prompt again, so
                    // the user is sent to settings.
                    showAlert(REQUEST);
                } else {
                    createWebPrintJob(webView);
                }
            }
            return;
        }
    }

    /**
     * The parameter carries the request code used when the settings screen is opened.
     */
    private void showAlert(final int REQUEST) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LetterDisplayActivity.this);
        alertDialog.setMessage("This application requires permission. Please ensure that this is enabled in settings, then press the back button to continue");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's details page in system settings.
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(i, REQUEST);
                // mDialog is assigned when the dialog is shown, so it is already set by the time
                // OK is pressed.
                mDialog.dismiss();
            }
        });
        mDialog = alertDialog.show();
    }

}
