/*
 * Lets the user choose a profile logo, either from a three-column grid of bundled asset images or
 * by cropping a picture of their own, and hands the choice back to the launching activity as its
 * result. Grid taps arrive through the SendData callBack and crops through onActivityResult. Each
 * of these two paths answers with result code 101 and finishes.
 */
package com.belraren.businesslettermaker.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belraren.businesslettermaker.Interface.SendData;
import com.belraren.businesslettermaker.R;
import com.belraren.businesslettermaker.adapters.RecyclerAdapter;
import com.belraren.businesslettermaker.utils.AppConstants;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

public class SelectImageActivity extends AppCompatActivity implements SendData {
    Toolbar toolBar;
    ImageView toolImage;
    TextView toolBarText;
    LinearLayout uploadOwn;
    RecyclerView recyclerView;
    RecyclerAdapter adapter;
    ArrayList<String> stringList;
    String images;

    private void init() {
        toolBar = findViewById(R.id.toolBar);
        toolImage = toolBar.findViewById(R.id.toolImage);
        toolBarText = toolBar.findViewById(R.id.toolBarText);
        uploadOwn = findViewById(R.id.uploadOwn);
        recyclerView = findViewById(R.id.recyclerView);
        stringList = new ArrayList<>();
        setToolBar();
        // The crop screen is started with guidelines on, a 1:1 aspect ratio and a requested output
        // size of 816 by 612; its answer returns to onActivityResult under
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        uploadOwn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setRequestedSize(816, 612)
                        .setAspectRatio(1, 1)
                        .start(SelectImageActivity.this);
            }
        });
    }

    /**
     * The list from getAssetImages replaces the empty one built in init and is the same list given
     * to the adapter, so a position reported to callBack indexes the name the user tapped.
     */
    private void setAdapter() {
        stringList = AppConstants.getAssetImages();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RecyclerAdapter(SelectImageActivity.this, stringList, this);
        recyclerView.setAdapter(adapter);
    }

    private void setToolBar() {
        toolBarText.setText(R.string.selectlogo);
        toolImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSupportNavigateUp();
            }
        });
    }

    /**
     * Returns the tapped asset's file name under "sendImage" with "boolean" set to true, which the
     * caller reads as an asset logo.
     */
    @Override
    public void callBack(int position) {
        images = stringList.get(position);
        Intent intent = new Intent();
        intent.putExtra("sendImage", images);
        intent.putExtra("boolean", true);
        setResult(101, intent);
        SelectImageActivity.this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // A successful crop returns the image URI as a string under "sendPath" with no
            // "boolean" extra, so the caller's default of false marks it as a user picture to be
            // copied.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                Intent intent = new Intent();
                intent.putExtra("sendPath", String.valueOf(resultUri));
                setResult(101, intent);
                SelectImageActivity.this.finish();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // On a crop error, nothing is returned and this activity stays open with the error shown.
                Exception error = result.getError();
                Toast.makeText(this, "Cropping failed: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                // Any other result, such as a cancelled crop, closes this screen without setting a
                // result, so the caller receives no data and keeps its current logo.
                Log.d("CropActivity", "in CropActivity");
                SelectImageActivity.this.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        // init must run before setAdapter because it looks up the RecyclerView that setAdapter
        // configures.
        init();
        setAdapter();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
