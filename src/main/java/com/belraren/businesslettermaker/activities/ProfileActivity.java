/*
 * Shows profiles stored through DatabaseHelper in a list and hands adding and editing to
 * ProfileDetailsActivity. The database is read once in init, and after that the in-memory
 * profileArrayList is patched from each returned result, with request code 111 for inserts and 211
 * for edits or deletes. setLayoutVisibility switches between the list and the empty-state layout
 * after every change. A banner ad is loaded into its container after init.
 */
package com.belraren.businesslettermaker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belraren.businesslettermaker.Interface.MyInterface;
import com.belraren.businesslettermaker.R;
import com.belraren.businesslettermaker.adapters.ProfileAdapter;
import com.belraren.businesslettermaker.dbhelper.DatabaseHelper;
import com.belraren.businesslettermaker.models.Profile;
import com.belraren.businesslettermaker.utils.AdConstants;

import java.util.List;

public class ProfileActivity extends AppCompatActivity implements MyInterface {
    RecyclerView rvProfile;
    DatabaseHelper myDB;
    List<Profile> profileArrayList;
    ProfileAdapter profileAdapter;
    Toolbar toolBar;
    ImageView toolImage;
    TextView toolBarText;
    FloatingActionButton fabAdd;
    LinearLayout llNoRecord;
    TextView txtNoRecord;

    private void init() {
        fabAdd = findViewById(R.id.fabAdd);
        rvProfile = findViewById(R.id.rvProfile);

        toolBar = findViewById(R.id.toolBar);
        toolImage = toolBar.findViewById(R.id.toolImage);
        toolBarText = toolBar.findViewById(R.id.toolBarText);
        txtNoRecord = findViewById(R.id.txtNoRecord);
        llNoRecord = findViewById(R.id.llNoRecord);

        myDB = new DatabaseHelper(ProfileActivity.this);
        // Loaded only here. Later changes come from activity results, not from re-reading the
        // database.
        profileArrayList = myDB.getAllData();

        setToolBar();
        setLayoutVisibility();
        setAdapter();
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, ProfileDetailsActivity.class);
                intent.putExtra("isInsert", true);
                // Request code 111 marks an insert, matched in onActivityResult.
                startActivityForResult(intent, 111);
            }
        });
    }

    private void setAdapter() {
        profileAdapter = new ProfileAdapter(this, profileArrayList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvProfile.setLayoutManager(layoutManager);
        rvProfile.setAdapter(profileAdapter);
    }

    private void setLayoutVisibility() {
        // Called after every list change so an empty list shows the no-record layout instead of a
        // blank RecyclerView.
        if (profileArrayList.size() == 0) {
            llNoRecord.setVisibility(View.VISIBLE);
            rvProfile.setVisibility(View.GONE);
        } else {
            llNoRecord.setVisibility(View.GONE);
            rvProfile.setVisibility(View.VISIBLE);
        }
    }

    private void setToolBar() {
        toolBarText.setText(R.string.profile);
        toolImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSupportNavigateUp();
            }
        });
    }

    @Override
    public void callBack(Profile model, int position) {
        Intent intent = new Intent(this, ProfileDetailsActivity.class);
        intent.putExtra("Model", profileArrayList.get(position));
        intent.putExtra("isInsert", false);
        intent.putExtra("position", position);
        startActivityForResult(intent, 211);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null data Intent triggers the add. The new Profile is read under the key
        // "model" and appended at the end.
        if (requestCode == 111 && data != null) {
            Profile model = data.getParcelableExtra("model");
            profileArrayList.add(model);
            profileAdapter.notifyDataSetChanged();
            setLayoutVisibility();
        }
        if (requestCode == 211 && data != null) {
            // The flag defaults to false, so result data without "update" is treated as a delete
            // of the row at "positi", which itself defaults to 0.
            boolean isUpDate = data.getBooleanExtra("update", false);
            int position = data.getIntExtra("positi", 0);
            if (isUpDate) {
                Profile model = data.getParcelableExtra("key");
                profileArrayList.set(position, model);
                profileAdapter.notifyDataSetChanged();
            } else {
                // After removing, say, position 2 from 5 rows, the list holds 4, and the range
                // notify rebinds rows from position 2 on so their click positions match the list
                // again.
                profileArrayList.remove(position);
                profileAdapter.notifyItemRemoved(position);
                profileAdapter.notifyItemRangeChanged(position, profileArrayList.size());
            }
            setLayoutVisibility();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        init();
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        AdConstants.loadBanner(this, adContainerView);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
