/*
 * Lists every template record that shares one name, as passed in by the caller, and opens the
 * chosen one in LetterHeadEditorActivity. The records arrive in the "TemplateList" extra and the
 * toolbar title in "data"; TemplateDetailsAdapter reports taps back through callBack with a
 * position. When the editor returns a true "boolean" extra under request code 1001, the flag is
 * passed on to the caller and this screen closes.
 */
package com.belraren.businesslettermaker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belraren.businesslettermaker.Interface.SendData;
import com.belraren.businesslettermaker.R;
import com.belraren.businesslettermaker.adapters.TemplateDetailsAdapter;
import com.belraren.businesslettermaker.dbhelper.DatabaseHelper;
import com.belraren.businesslettermaker.models.Templates;

import java.util.ArrayList;

public class TemplateDetailsActivity extends AppCompatActivity implements SendData {
    Toolbar toolBar;
    TextView toolBarText;
    ImageView toolImage;
    RecyclerView recyclerView;
    TemplateDetailsAdapter adapter;
    Templates templates;
    DatabaseHelper myDb;
    ArrayList<Templates> templatesArrayList;
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_details);
        init();
    }

    private void init() {
        toolBar = findViewById(R.id.toolBar);
        toolImage = toolBar.findViewById(R.id.toolImage);
        toolBarText = toolBar.findViewById(R.id.toolBarText);
        recyclerView = findViewById(R.id.recyclerView);

        templatesArrayList = new ArrayList<>();
        myDb = new DatabaseHelper(this);
        // addAll needs the "TemplateList" extra to be present; TemplateActivity supplies the list
        // it looked up by the tapped name.
        templatesArrayList.addAll(getIntent().<Templates>getParcelableArrayListExtra("TemplateList"));
        title = getIntent().getStringExtra("data");
        setToolBar();
        setRecycler();
    }

    private void setRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // This activity is also the SendData listener, so row taps arrive in callBack.
        adapter = new TemplateDetailsAdapter(TemplateDetailsActivity.this, templatesArrayList, TemplateDetailsActivity.this);
        recyclerView.setAdapter(adapter);
    }

    private void setToolBar() {
        toolBarText.setText(title);
        toolImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSupportNavigateUp();
            }
        });
    }

    /**
     * position indexes templatesArrayList, the same list the adapter was given, so it must lie
     * within 0 to size minus 1.
     */
    @Override
    public void callBack(int position) {
        Intent intent = new Intent(TemplateDetailsActivity.this, LetterHeadEditorActivity.class);
        intent.putExtra("HTMLPATH", templatesArrayList.get(position).getPath());
        intent.putExtra("ISFROMTEMPL", true);
        // Request code 1001 matches the check in onActivityResult.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001 && data != null) {
            boolean result = data.getBooleanExtra("boolean", false);
            if (result) {
                Intent intent = new Intent();
                intent.putExtra("boolean", result);
                // Result code 1001 carries the same extra back; TemplateActivity checks only its
                // request code and this extra, so it then moves on to ListPDFActivity.
                TemplateDetailsActivity.this.setResult(1001, intent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
       super.onBackPressed();}

    @Override
    public boolean onSupportNavigateUp() {
        // Toolbar up behaves exactly like back.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
