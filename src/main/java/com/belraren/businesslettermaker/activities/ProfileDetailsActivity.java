/*
 * Presents a form that either creates a new profile or edits or deletes an existing one, chosen by
 * the "isInsert" extra, and reports the outcome to the launching screen as an activity result. A
 * logo is picked through SelectImageActivity. onActivityResult records whether the pick is a
 * bundled asset (isSet, image) or a cropped picture (imagepath, isChange), and addData later reads
 * those fields to copy the picture into the media directory and write the database row. Inserts
 * finish with result code 111 and a "model" extra. Updates and deletes finish with 211, told apart
 * by an "update" flag, and echo the "position" extra back as "positi".
 */
package com.belraren.businesslettermaker.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belraren.businesslettermaker.R;
import com.belraren.businesslettermaker.dbhelper.DatabaseHelper;
import com.belraren.businesslettermaker.models.Profile;
import com.belraren.businesslettermaker.utils.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ProfileDetailsActivity extends AppCompatActivity {
    Toolbar toolBar;
    ImageView toolImage, cmpny_logo, ivDelete;
    TextView toolBarText;
    EditText your_name, et_designation, et_company_name, et_address, et_phone1,
            et_phone2, et_fax, et_tax, et_website, et_email;
    FloatingActionButton rlAdd;
    Button btn_save, btn_delete;
    RelativeLayout rlLogo;
    /**
     * True when the current logo is one of the bundled asset logos, false when it is a user
     * picture kept in the media directory; it is stored with the row and decides which folder the
     * logo is loaded from.
     */
    boolean isSet = false;
    /**
     * image holds the chosen asset logo name, imagepath the URI string of a cropped picture not
     * yet copied, and imagename the file name finally written to the database; in edit mode
     * imagename starts as the stored name, so an unchanged logo is saved again as is.
     */
    String image, imagepath = "", imagename;
    DatabaseHelper myDB;
    /**
     * isChange turns true only when a cropped picture is picked in this session, and it gates
     * copying the new file and deleting the old one during an update; isInsert defaults to true
     * when the extra is absent.
     */
    boolean isChange = false, isInsert = true;
    /**
     * List position of the edited profile, defaulting to 0, passed back unchanged so the caller
     * can replace or remove that entry.
     */
    int position;
    /**
     * The record being edited, set only in edit mode; the update branch and the delete button that
     * read it are reachable only when isInsert is false.
     */
    Profile profile;

    @SuppressLint("RestrictedApi")
    private void init() {
        toolBar = findViewById(R.id.toolBar);
        toolImage = toolBar.findViewById(R.id.toolImage);
        toolBarText = toolBar.findViewById(R.id.toolBarText);
        your_name = findViewById(R.id.etYourName);
        et_designation = findViewById(R.id.etDesignation);
        et_company_name = findViewById(R.id.etCompanyName);
        et_address = findViewById(R.id.etAddress);
        et_phone1 = findViewById(R.id.etPhone1);
        et_phone2 = findViewById(R.id.etPhone2);
        et_fax = findViewById(R.id.etFax);
        et_tax = findViewById(R.id.etTax);
        et_website = findViewById(R.id.etWebSite);
        et_email = findViewById(R.id.etEmail);
        rlAdd = findViewById(R.id.rlAdd);
        rlLogo = findViewById(R.id.rlLogo);
        cmpny_logo = findViewById(R.id.ivLogo);
        ivDelete = findViewById(R.id.ivDelete);
        btn_save = findViewById(R.id.btn_save);
        btn_delete = findViewById(R.id.btn_delete);
        myDB = new DatabaseHelper(this);
        // Mode and position come from the launching intent, and the toolbar is wired before the
        // mode-dependent visibility below.
        isInsert = getIntent().getBooleanExtra("isInsert", true);
        position = getIntent().getIntExtra("position", 0);
        setToolBar();
        // Insert mode starts with the add-logo prompt shown and no delete button; edit mode
        // instead shows the existing logo with its clear icon and fills every field from the
        // "Model" extra.
        if (isInsert) {
            btn_save.setText(getResources().getString(R.string.save));
            btn_delete.setVisibility(View.GONE);
            rlAdd.setVisibility(View.VISIBLE);
            rlLogo.setVisibility(View.GONE);
        } else {
            rlAdd.setVisibility(View.GONE);
            rlLogo.setVisibility(View.VISIBLE);
            btn_save.setText(getResources().getString(R.string.update));
            btn_delete.setVisibility(View.VISIBLE);
            profile = getIntent().getParcelableExtra("Model");
            your_name.setText(profile.getName());
            et_designation.setText(profile.getDesignation());
            et_company_name.setText(profile.getCompanyName());
            et_address.setText(profile.getCompanyAddress());
            et_phone1.setText(profile.getCompanyPhone1());
            et_phone2.setText(profile.getCompanyPhone2());
            et_fax.setText(profile.getCompanyFax());
            et_tax.setText(profile.getCompanyTax());
            et_website.setText(profile.getCompanyWebsite());
            et_email.setText(profile.getCompanyEmail());
            // Both image and imagename start as the stored name, so saving without touching the
            // logo reuses it whichever branch addData takes.
            isSet = profile.isFromAssest();
            imagename = profile.getImageName();
            image = profile.getImageName();
            // Stored user pictures live under the app media directory and bundled logos under the
            // asset path's "logo/" folder; the same rule is used wherever a logo is resolved in
            // this class.
            if (!profile.isFromAssest()) {
                Glide.with(getApplicationContext())
                        .load(AppConstants.getMediaDir(getApplicationContext()) + "/" + profile.getImageName())
                        .into(cmpny_logo);
            } else {
                Glide.with(getApplicationContext())
                        .load(AppConstants.ASSEST_PATH + "logo/" + profile.getImageName())
                        .into(cmpny_logo);
            }
        }
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addData();
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View v) {
                // Clearing the logo empties both names and the picked path, so a save only shows the
                // logo prompt until another image is picked.
                rlAdd.setVisibility(View.VISIBLE);
                rlLogo.setVisibility(View.GONE);
                imagename = "";
                image = "";
                imagepath = "";
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDBRow();
            }
        });
        // Request code 101 is what onActivityResult checks for; the picker also answers with
        // result code 101, but only the request code is tested there.
        rlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileDetailsActivity.this, SelectImageActivity.class);
                startActivityForResult(intent, 101);
            }
        });
    }

    /**
     * Runs only after validation passes, then settles the final logo file name before touching the
     * database. For a cropped picture, the file behind the URI is copied into the media directory
     * under the current time in milliseconds plus ".jpg", so a value of 12345 gives "12345.jpg";
     * an asset logo keeps its own name. A blank final name stops the save with a prompt for a
     * logo. On success, the saved values are rebuilt into a new Profile from the same trimmed
     * field text sent to the database, so the caller's list matches the row.
     */
    private void addData() {
        if (validation()) {
            if (isInsert) {
                if (!isSet) {
                    if (!imagepath.isEmpty()) {
                        imagename = System.currentTimeMillis() + ".jpg";
                        try {
                            copy(new File(Uri.parse(imagepath).getPath()), new File(AppConstants.getMediaDir(getApplicationContext()) + "/" + imagename));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    imagename = image;
                }
                if (imagename != null && !imagename.trim().isEmpty()) {
                    // The new row's key comes from AppConstants.getUniqueId and is stored as the
                    // profile's timestamp, which later updates and deletes use to find the row.
                    String profileID = AppConstants.getUniqueId();
                    long rowID = myDB.insertData(profileID,
                            your_name.getText().toString().trim(),
                            et_designation.getText().toString().trim(),
                            et_company_name.getText().toString().trim(),
                            et_address.getText().toString().trim(),
                            et_phone1.getText().toString().trim(),
                            et_phone2.getText().toString().trim(),
                            et_fax.getText().toString().trim(),
                            et_tax.getText().toString().trim(),
                            et_website.getText().toString().trim(),
                            et_email.getText().toString().trim(),
                            imagename,
                            isSet);
                    // insertData's return is treated as a row id, with any value above zero
                    // meaning success.
                    if (rowID > 0) {
                        Profile insertModel = new Profile();
                        insertModel.setTimeStamp(profileID);
                        insertModel.setName(your_name.getText().toString().trim());
                        insertModel.setDesignation(et_designation.getText().toString().trim());
                        insertModel.setCompanyName(et_company_name.getText().toString().trim());
                        insertModel.setCompanyAddress(et_address.getText().toString().trim());
                        insertModel.setCompanyPhone1(et_phone1.getText().toString().trim());
                        insertModel.setCompanyPhone2(et_phone2.getText().toString().trim());
                        insertModel.setCompanyFax(et_fax.getText().toString().trim());
                        insertModel.setCompanyTax(et_tax.getText().toString().trim());
                        insertModel.setCompanyWebsite(et_website.getText().toString().trim());
                        insertModel.setCompanyEmail(et_email.getText().toString().trim());
                        insertModel.setImageName(imagename);
                        insertModel.setFromAssest(isSet);
                        Intent intent = new Intent();
                        intent.putExtra("model", insertModel);
                        setResult(111, intent);
                        ProfileDetailsActivity.this.finish();
                        Toast.makeText(ProfileDetailsActivity.this, "Profile Saved", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ProfileDetailsActivity.this, "Profile not saved", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please select company logo.", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Update path: a new cropped picture is copied only when isChange is true, after
                // first deleting the previously stored file unless it was a bundled asset. With no
                // new picture, imagename keeps the stored name set in init, or the empty name left
                // by the clear icon.
                if (!isSet) {
                    if (!imagepath.isEmpty()) {
                        try {
                            if (isChange) {
                                if (!profile.isFromAssest()) {
                                    deleteImage(profile.getImageName());
                                }
                                imagename = System.currentTimeMillis() + ".jpg";
                                copy(new File(Uri.parse(imagepath).getPath()), new File(AppConstants.getMediaDir(getApplicationContext()) + "/" + imagename));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Picking a cropped picture and then an asset in the same session leaves
                    // isChange true, so the profile's original user file is removed here before
                    // imagename takes the asset name.
                    if (isChange) {
                        if (!profile.isFromAssest()) {
                            deleteImage(profile.getImageName());
                        }
                    }
                    imagename = image;
                }
                if (imagename != null && !imagename.trim().isEmpty()) {
                    // The row is addressed by the profile's timestamp key, which stays the same
                    // across updates while the other columns are overwritten.
                    boolean update = myDB.updatData(profile.getTimeStamp(),
                            your_name.getText().toString().trim(),
                            et_designation.getText().toString().trim(),
                            et_company_name.getText().toString().trim(),
                            et_address.getText().toString().trim(),
                            et_phone1.getText().toString().trim(),
                            et_phone2.getText().toString().trim(),
                            et_fax.getText().toString().trim(),
                            et_tax.getText().toString().trim(),
                            et_website.getText().toString().trim(),
                            et_email.getText().toString().trim(),
                            imagename,
                            isSet);
                    if (update) {
                        Profile updatmodel = new Profile();
                        updatmodel.setTimeStamp(profile.getTimeStamp());
                        updatmodel.setName(your_name.getText().toString().trim());
                        updatmodel.setDesignation(et_designation.getText().toString().trim());
                        updatmodel.setCompanyName(et_company_name.getText().toString().trim());
                        updatmodel.setCompanyAddress(et_address.getText().toString().trim());
                        updatmodel.setCompanyPhone1(et_phone1.getText().toString().trim());
                        updatmodel.setCompanyPhone2(et_phone2.getText().toString().trim());
                        updatmodel.setCompanyFax(et_fax.getText().toString().trim());
                        updatmodel.setCompanyTax(et_tax.getText().toString().trim());
                        updatmodel.setCompanyWebsite(et_website.getText().toString().trim());
                        updatmodel.setCompanyEmail(et_email.getText().toString().trim());
                        updatmodel.setImageName(imagename);
                        updatmodel.setFromAssest(isSet);
                        Intent intent = new Intent();
                        intent.putExtra("key", updatmodel);
                        // "positi" carries the list position, and "update" set to true marks an
                        // edit, distinguishing this 211 result from the one deleteDBRow sends.
                        intent.putExtra("positi", position);
                        intent.putExtra("update", true);
                        setResult(211, intent);
                        ProfileDetailsActivity.this.finish();
                        Toast.makeText(ProfileDetailsActivity.this, "Profile Updated", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ProfileDetailsActivity.this, "Profile not Updated", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please select company logo.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Copies src to dst in 1024-byte chunks until read reports no more bytes, creating or
     * overwriting dst. The output stream is opened inside the input's try, so the input is closed
     * even if opening dst fails, and each stream is closed in its own finally. Any IOException is
     * passed to the caller.
     */
    public static void copy(File src, File dst) throws IOException {
        FileInputStream inputStream = new FileInputStream(src);
        try {
            FileOutputStream outputStream = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[1024];
                int len;
                while ((len = inputStream.read(buf)) > 0) {
                    outputStream.write(buf, 0, len);
                }
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
    }

    /**
     * Asks for confirmation in a dialog that back presses and outside taps cannot dismiss, so only
     * its two buttons close it.
     */
    private void deleteDBRow() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.delete_dialog);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
        LinearLayout ok = dialog.findViewById(R.id.ok);
        LinearLayout cancel = dialog.findViewById(R.id.cancel);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The stored user picture is removed before the row is deleted, and bundled asset
                // logos are left alone; on success, result 211 with "update" false tells the
                // caller to drop the entry at "positi".
                if (!profile.isFromAssest()) {
                    deleteImage(profile.getImageName());
                }
                Integer delete = myDB.deleteData(profile.getTimeStamp());
                if (delete > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("positi", position);
                    intent.putExtra("update", false);
                    setResult(211, intent);
                    ProfileDetailsActivity.this.finish();
                    Toast.makeText(ProfileDetailsActivity.this, "Data delete", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ProfileDetailsActivity.this, "Data not delete", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Builds the path the same way as the copy target in addData; File.delete's boolean result is
     * ignored, so a missing file passes silently.
     */
    private void deleteImage(String imagename) {
        File file = new File(AppConstants.getMediaDir(getApplicationContext()) + "/" + imagename);
        file.delete();
    }

    /**
     * The toolbar's back icon goes through onSupportNavigateUp, which in turn calls onBackPressed.
     */
    private void setToolBar() {
        toolBarText.setText(R.string.profiledetails);
        toolImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSupportNavigateUp();
            }
        });
    }

    /**
     * Handles the logo picker's answer without checking the result code; a null intent, which the
     * picker produces when it closes without a choice, leaves the current logo untouched. The
     * "boolean" extra, false when absent, says whether an asset name ("sendImage") or a cropped
     * picture's URI ("sendPath") came back. Both kinds are displayed with Glide's disk and memory
     * caches bypassed.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (data != null) {
                rlAdd.setVisibility(View.GONE);
                rlLogo.setVisibility(View.VISIBLE);
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true);
                isSet = data.getBooleanExtra("boolean", false);
                if (isSet) {
                    image = data.getStringExtra("sendImage");
                    Glide.with(getApplicationContext()).load(AppConstants.ASSEST_PATH + "logo/" + image).apply(requestOptions).into(cmpny_logo);
                } else {
                    imagepath = data.getStringExtra("sendPath");
                    Glide.with(this).load(Uri.parse(imagepath)).apply(requestOptions).into(cmpny_logo);
                    // Marks that addData must copy this picture and, when updating, replace the
                    // previously stored file.
                    isChange = true;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, whose findViewById calls need these views to exist.
        setContentView(R.layout.activity_profile_details);
        init();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed finishes this activity without calling setResult, so the caller gets the
        // default cancelled result with no data.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Requires name, company name, address, first phone and email to be non-blank after trimming,
     * while designation, second phone, fax, tax and website may be empty. A failing check shows a
     * non-cancelable popup whose OK button only dismisses it, and returns false so addData saves
     * nothing.
     */
    public boolean validation() {
        if (your_name.getText().toString().trim().isEmpty()
                || et_company_name.getText().toString().trim().isEmpty()
                || et_address.getText().toString().trim().isEmpty()
                || et_phone1.getText().toString().trim().isEmpty()
                || et_email.getText().toString().trim().isEmpty()) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.missing_popup);
            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
            dialog.setCancelable(false);
            dialog.show();
            TextView ok = dialog.findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            return false;
        }
        return true;
    }
}
