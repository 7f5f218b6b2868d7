/*
 * Tests for the profile list and the profile form. One profile is saved with a bundled logo and
 * one with an uploaded picture taken through the cropper. The tests then check the database rows,
 * the saved media file and the list rows, edit and delete entries, and check the form's
 * validation. The helpers chain screens through Screens: tap returns the intent a click started,
 * open builds that activity, and returnTo delivers the finished activity's result back to the
 * screen that launched it. Results therefore flow back in reverse order, from cropper to picker to
 * form to list.
 */
package com.belraren.businesslettermaker;

import static com.belraren.businesslettermaker.Screens.assertOpens;
import static com.belraren.businesslettermaker.Screens.open;
import static com.belraren.businesslettermaker.Screens.returnTo;
import static com.belraren.businesslettermaker.Screens.tap;
import static com.belraren.businesslettermaker.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belraren.businesslettermaker.activities.ProfileActivity;
import com.belraren.businesslettermaker.activities.ProfileDetailsActivity;
import com.belraren.businesslettermaker.activities.SelectImageActivity;
import com.belraren.businesslettermaker.dbhelper.DatabaseHelper;
import com.belraren.businesslettermaker.models.Profile;
import com.belraren.businesslettermaker.utils.AppConstants;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Only these five fields are filled, and every other form field stays empty.
     */
    static void fill(Activity form, String name, String company, String address, String phone, String email) {
        ((EditText) form.findViewById(R.id.etYourName)).setText(name);
        ((EditText) form.findViewById(R.id.etCompanyName)).setText(company);
        ((EditText) form.findViewById(R.id.etAddress)).setText(address);
        ((EditText) form.findViewById(R.id.etPhone1)).setText(phone);
        ((EditText) form.findViewById(R.id.etEmail)).setText(email);
    }

    /**
     * Opens the logo picker from the form and picks bundled logo i.
     */
    static void pickBundledLogo(Activity form, int i) throws Exception {
        // Row i of the picker's bundled logos is tapped, and the first test expects row 1 to be
        // stored as logo2.png.
        Intent pick = tap(form, R.id.rlAdd);
        SelectImageActivity picker = open(pick);
        tapRow(picker, R.id.recyclerView, i);
        returnTo(form, pick, picker);
    }

    /**
     * Opens the picker, takes "upload your own", hands the cropper a 400x200 picture and
     * returns the cropped result to the form.
     */
    static File pickCroppedPicture(Activity form) throws Exception {
        Intent pick = tap(form, R.id.rlAdd);
        SelectImageActivity picker = open(pick);
        Intent crop = tap(picker, R.id.uploadOwn);
        CropImageActivity cropper = open(crop);
        // The cropper asks for content as soon as it opens. The test answers with a file URI of a
        // solid red 400 by 200 PNG written to the cache.
        Intent getContent = shadowOf(cropper).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        File picture = new File(form.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(cropper).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Results are handed back in order: the cropper's to the picker first, then the picker's
        // to the form.
        returnTo(picker, crop, cropper);
        returnTo(form, pick, picker);
        // The picker's result carries the cropped file as a URI string in sendPath, which is
        // parsed here into a file path.
        return new File(Uri.parse(shadowOf(picker).getResultIntent().getStringExtra("sendPath")).getPath());
    }

    static void save(ProfileActivity list, Intent formIntent, ProfileDetailsActivity form) {
        // Returning the form's result to the list is what lets the list refresh with the saved
        // profile.
        form.findViewById(R.id.btn_save).performClick();
        returnTo(list, formIntent, form);
    }

    private static String row(ProfileActivity list, int i, int viewId) {
        RecyclerView rv = list.findViewById(R.id.rvProfile);
        tapRow(list, R.id.rvProfile, i);
        // The text is read from the row's bound view holder at adapter position i.
        return ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(viewId)).getText().toString();
    }

    @Test
    public void addEditAndDeleteProfiles() throws Exception {
        ProfileActivity list = open(new Intent(Screens.start(), ProfileActivity.class));
        assertEquals(View.VISIBLE, list.findViewById(R.id.llNoRecord).getVisibility());

        Intent add = tap(list, R.id.fabAdd);
        assertOpens(ProfileDetailsActivity.class, add);
        ProfileDetailsActivity form = open(add);
        fill(form, "Ann Lee", "Acme Ltd", "1 Main St", "555-0101", "ann@acme.example");
        pickBundledLogo(form, 1);
        save(list, add, form);

        Intent second = tap(list, R.id.fabAdd);
        form = open(second);
        fill(form, "Bo Ng", "Birch & Co", "2 Oak Rd", "555-0202", "bo@birch.example");
        File cropped = pickCroppedPicture(form);
        Bitmap logo = BitmapFactory.decodeFile(cropped.getPath());
        // Although the source picture is 400 by 200, the saved logo is square, which shows the
        // crop is applied before the file is saved.
        assertEquals(logo.getWidth(), logo.getHeight());
        save(list, second, form);

        List<Profile> stored = new DatabaseHelper(list).getAllData();
        assertEquals(2, stored.size());
        // The bundled logo is stored by name with the asset flag set, while the uploaded one is
        // stored as a file in the media folder.
        assertEquals("logo2.png", stored.get(0).getImageName());
        assertTrue(stored.get(0).isFromAssest());
        assertTrue(new File(AppConstants.getMediaDir(list), stored.get(1).getImageName()).isFile());
        // Rows appear in the order the profiles were inserted.
        assertEquals("Birch & Co", row(list, 1, R.id.txtName));
        assertEquals("bo@birch.example", row(list, 1, R.id.txtEmail));
        assertEquals("555-0101", row(list, 0, R.id.txtPhone));

        // Tapping a row opens the form already filled with that profile.
        Intent edit = tapRow(list, R.id.rvProfile, 0);
        form = open(edit);
        assertEquals("Acme Ltd", ((EditText) form.findViewById(R.id.etCompanyName)).getText().toString());
        ((EditText) form.findViewById(R.id.etCompanyName)).setText("Acme Group");
        save(list, edit, form);
        assertEquals("Acme Group", row(list, 0, R.id.txtName));
        assertEquals("Acme Group", new DatabaseHelper(list).getAllData().get(0).getCompanyName());

        // Deleting the first profile leaves the second listed; a tap on the leaving row opens nothing.
        View leaving = ((RecyclerView) list.findViewById(R.id.rvProfile)).findViewHolderForAdapterPosition(0).itemView;
        // Deleting goes through the form's delete button and the ok button of the confirmation
        // dialog.
        delete(list, 0);
        leaving.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("Birch & Co", row(list, 0, R.id.txtName));
        assertEquals(1, new DatabaseHelper(list).getAllData().size());
        delete(list, 0);
        // Deleting the profile with the uploaded logo also removes its file from the media folder.
        assertTrue(!new File(AppConstants.getMediaDir(list), stored.get(1).getImageName()).exists());
        // Once the last profile is gone, the empty-list view shows again.
        assertEquals(View.VISIBLE, list.findViewById(R.id.llNoRecord).getVisibility());
    }

    private static void delete(ProfileActivity list, int i) throws Exception {
        // Opening the row's form for deletion uses the same tapRow path as editing.
        Intent delete = tapRow(list, R.id.rvProfile, i);
        ProfileDetailsActivity form = open(delete);
        form.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        returnTo(list, delete, form);
    }

    @Test
    public void missingFieldOrLogoSavesNothing() throws Exception {
        ProfileDetailsActivity form = open(new Intent(Screens.start(), ProfileDetailsActivity.class).putExtra("isInsert", true));
        // An email made of a single space counts as missing, so saving shows a dialog with an ok
        // button and stores nothing.
        fill(form, "Ann Lee", "Acme Ltd", "1 Main St", "555-0101", " ");
        pickBundledLogo(form, 0);
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        assertTrue(new DatabaseHelper(form).getAllData().isEmpty());

        // A fresh insert form is opened from the old one with the isInsert extra.
        form = open(new Intent(form, ProfileDetailsActivity.class).putExtra("isInsert", true));
        fill(form, "Ann Lee", "Acme Ltd", "1 Main St", "555-0101", "ann@acme.example");
        // A cancelled crop closes the picker without a logo.
        Intent pick = tap(form, R.id.rlAdd);
        SelectImageActivity picker = open(pick);
        Intent crop = tap(picker, R.id.uploadOwn);
        CropImageActivity cropper = open(crop);
        // The content request is answered as cancelled with no data, so the cropper returns
        // without a picture.
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        returnTo(picker, crop, cropper);
        returnTo(form, pick, picker);
        form.findViewById(R.id.btn_save).performClick();
        // With no logo chosen, saving only shows a toast asking for one.
        assertEquals("Please select company logo.", ShadowToast.getTextOfLatestToast());
        assertTrue(new DatabaseHelper(form).getAllData().isEmpty());
    }
}
