/*
 * Shows a swipeable pager of sample letter templates, then lets the user pick a saved business
 * profile from a bottom sheet before opening the letter preview. A tap on a page reaches onClick
 * through the pager adapter, which stores the template index and opens the profile sheet. Choosing
 * a profile launches LetterDisplayActivity with that index and the profile, and waits for a
 * WRITE_LETTER result. When that result carries a true "booli" extra, an ad step from MainActivity
 * runs first, then the saved-PDF list opens and this screen finishes.
 */
package com.belraren.businesslettermaker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chahinem.pageindicator.PageIndicator;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belraren.businesslettermaker.Interface.ItemClickListener;
import com.belraren.businesslettermaker.R;
import com.belraren.businesslettermaker.adapters.ImagePagerAdapter;
import com.belraren.businesslettermaker.adapters.ListAdapter;
import com.belraren.businesslettermaker.dbhelper.DatabaseHelper;
import com.belraren.businesslettermaker.models.Profile;
import com.belraren.businesslettermaker.utils.AppConstants;
import com.belraren.businesslettermaker.utils.adBackScreenListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the pager adapter's ItemClickListener, so a tap on a template page arrives in
 * onClick with that page's index.
 */
public class LetterCreateActivity extends AppCompatActivity implements ItemClickListener {

    Toolbar toolBar;
    ImageView toolImage;
    TextView toolBarText;
    ViewPager rvList;
    PageIndicator pageIndicator;
    ImageView next, prv;
    ImagePagerAdapter adapter;
    DatabaseHelper myDB;
    /**
     * pos holds the template index last tapped and is the value sent as "Position"; posi follows
     * the page the pager settles on.
     */
    int pos, posi;
    List<Profile> profileArrayList;
    ArrayList<String> templateList;
    ArrayList<Profile> profileArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);
        init();
    }

    private void init() {
        toolBar = findViewById(R.id.toolBar);
        toolImage = toolBar.findViewById(R.id.toolImage);
        toolBarText = toolBar.findViewById(R.id.toolBarText);
        rvList = findViewById(R.id.rvList);
        pageIndicator = findViewById(R.id.pageIndicator);
        next = findViewById(R.id.next);
        prv = findViewById(R.id.prv);
        myDB = new DatabaseHelper(this);
        // The template list has to be loaded before setRecycler builds the adapter from it.
        templateList = AppConstants.getSampleImage();
        profileArrayList = new ArrayList<>();
        profileArray = new ArrayList<>();

        setToolBar();
        setRecycler();
    }

    private void setRecycler() {
        // This activity is passed as the click listener, so page taps route to onClick below.
        adapter = new ImagePagerAdapter(this, templateList, this);
        rvList.setAdapter(adapter);

        rvList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the settled page is recorded; scroll progress and scroll state are not
                // needed.
                posi = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Attached after the adapter is set, so the indicator has pages to track.
        pageIndicator.attachTo(rvList);

        //set listener on the next and previous buttons
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping forward stops at the last page: with 20 templates and page 19 showing,
                // pos becomes 20, which is not below getCount(), so nothing moves.
                int pos = rvList.getCurrentItem() + 1;
                if (pos < adapter.getCount()) {
                    rvList.setCurrentItem(pos);
                }
            }
        });

        prv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping back stops at the first page, since page 0 gives -1.
                int pos = rvList.getCurrentItem() - 1;
                if (pos >= 0) {
                    rvList.setCurrentItem(pos);
                }
            }
        });
    }

    private void setToolBar() {
        toolBarText.setText(R.string.create);
        toolImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSupportNavigateUp();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only LetterDisplayActivity's finished download sets "booli"; leaving that screen with
        // back returns no data, so this screen stays open.
        if (requestCode == AppConstants.WRITE_LETTER) {
            if (data != null && data.getBooleanExtra("booli", true)) {
                // The next screen opens only once the ad helper calls BackScreen.
                MainActivity.BackPressedAd(new adBackScreenListener() {
                    @Override
                    public void BackScreen() {
                        Intent intent = new Intent(LetterCreateActivity.this, ListPDFActivity.class);
                        intent.putExtra("WITHADS", true);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view, int position) {
        pos = position;
        openDialog();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void openDialog() {
        // Profiles are reloaded on every tap, so profiles added since the last dialog are listed.
        profileArrayList = myDB.getAllData();

        if (profileArrayList.isEmpty()) {
            Toast.makeText(this, "Please create at list one profile.", Toast.LENGTH_SHORT).show();
        } else {
            final BottomSheetDialog dialog = new BottomSheetDialog(LetterCreateActivity.this, R.style.CustomBottomSheetDialogTheme);
            dialog.setContentView(R.layout.dialog_select_profile);
            dialog.setCancelable(true);

            RecyclerView rvList;

            // This local list lives in the bottom sheet layout and is separate from the template
            // pager field of the same name.
            rvList = dialog.findViewById(R.id.rvList);

            rvList.setLayoutManager(new LinearLayoutManager(this));
            rvList.setAdapter(new ListAdapter(LetterCreateActivity.this, profileArrayList, new ItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // The full profile is fetched again by its timestamp, and that returned list
                    // is what the preview receives.
                    profileArray = myDB.getProfile(profileArrayList.get(position).getTimeStamp());
                    // The sheet is closed before launching, so it is not still showing on return.
                    dialog.cancel();

                    Intent intent = new Intent(LetterCreateActivity.this, LetterDisplayActivity.class);
                    intent.putExtra("Position", pos);
                    intent.putParcelableArrayListExtra("Profile", profileArray);
                    // Started for a result so the download outcome reaches onActivityResult.
                    startActivityForResult(intent, AppConstants.WRITE_LETTER);
                }
            }));
            dialog.show();
        }
    }
}
