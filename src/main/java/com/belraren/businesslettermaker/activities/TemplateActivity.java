/*
 * Shows the letter templates stored in the database, first as one row per template name, and lets
 * the user search them by type or open one for editing. init reads every record once into allList,
 * builds the displayed name list and the name-to-records map, then wires the search box, toolbar
 * and RecyclerView. Typing a query swaps the adapter's data to matching full records and sets the
 * static filterFlag, which onTemplateClickListener reads to choose between opening the name's
 * group in TemplateDetailsActivity and opening the editor directly. A true "boolean" extra
 * returned under request code 1001 leads on to ListPDFActivity.
 */
package com.belraren.businesslettermaker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belraren.businesslettermaker.Interface.TemplateListener;
import com.belraren.businesslettermaker.R;
import com.belraren.businesslettermaker.adapters.TemplateAdapter;
import com.belraren.businesslettermaker.dbhelper.DatabaseHelper;
import com.belraren.businesslettermaker.models.Templates;
import com.belraren.businesslettermaker.utils.adBackScreenListener;

import java.util.ArrayList;
import java.util.HashMap;

public class TemplateActivity extends AppCompatActivity implements TemplateListener {
    Toolbar toolBar;
    ImageView toolImage;
    SearchView searchView;
    TextView toolBarText;
    RecyclerView recyclerView;
    TemplateAdapter adapter;
    Templates templates;
    DatabaseHelper myDB;
    ArrayList<Templates> allList;
    /**
     * Maps each template name to every record from allList with that name, in database order; the
     * whole list for a name is passed to TemplateDetailsActivity.
     */
    HashMap<String, ArrayList<Templates>> hashMap;
    ArrayList<Templates> templatesArrayList;
    ArrayList<Templates> tempArrayList;
    /**
     * Static, so its value outlives this activity instance; onBackPressed and onActivityResult
     * reset it so a later launch does not start in filtered mode.
     */
    public static boolean filterFlag = false;
    /**
     * Last non-empty query, read by filterByAll; empty while no filter is active.
     */
    String filterByText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        init();
    }

    private void init() {
        toolBar = findViewById(R.id.toolBar);
        toolImage = toolBar.findViewById(R.id.toolImage);
        toolBarText = toolBar.findViewById(R.id.toolBarText);
        recyclerView = findViewById(R.id.recyclerView);
        searchView = findViewById(R.id.searchView);

        // For each distinct name, templatesArrayList gets an entry that holds only the name
        // (Templates are equal by name). The full records stay in allList, and hashMap holds them
        // grouped by name.
        templatesArrayList = new ArrayList<>();
        myDB = new DatabaseHelper(this);
        hashMap=new HashMap<>();
        // The only database read here; filtering later works on this list instead of querying
        // again.
        allList = myDB.getTemplateDetailsListAll();
        for (int i = 0; i < allList.size(); i++) {
            if (!templatesArrayList.contains(allList.get(i))) {
                templatesArrayList.add(new Templates(allList.get(i).getName()));
            }
            // Every record goes into the map, including the first of each name, so three records
            // named X give one list row and a map entry of size three.
            setDataInHashMap(allList.get(i));
        }

        searchView.setQueryHint("search...");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit adds nothing because filtering already runs on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on each keystroke, so the list updates while typing; returning false leaves
                // the SearchView's default handling in place.
                filterByTag(newText);
                return false;
            }
        });
        setToolBar();
        setRecyclerView();
    }

    /**
     * Appends to the existing list for the name or creates a new one; lookup is by String
     * equality, so names must match exactly, case included.
     */
    private void setDataInHashMap(Templates templates) {
        if(hashMap.containsKey(templates.getName())){
            hashMap.get(templates.getName()).add(templates);
        }else{
            ArrayList<Templates> hashArrayList=new ArrayList<>();
            hashArrayList.add(templates);
            hashMap.put(templates.getName(),hashArrayList);
        }
    }

    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // The adapter starts on the unfiltered name list; notifyAdapter later replaces its data.
        adapter = new TemplateAdapter(TemplateActivity.this, templatesArrayList, TemplateActivity.this);
        recyclerView.setAdapter(adapter);
    }

    private void setToolBar() {
        toolBarText.setText(R.string.tool);
        toolImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSupportNavigateUp();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Toolbar up goes through onBackPressed so filterFlag is reset the same way as for the
        // back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onTemplateClickListener(Templates templates) {
        // Unfiltered rows come from templatesArrayList, so only the name is used, to fetch the
        // group from hashMap; filtered rows are full records from allList, so their own path goes
        // straight to the editor.
        if (!filterFlag) {
            Intent intent = new Intent(TemplateActivity.this, TemplateDetailsActivity.class);
            intent.putParcelableArrayListExtra("TemplateList", hashMap.get(templates.getName()));
            intent.putExtra("data", templates.getName());
            startActivityForResult(intent, 1001);
        } else {
            Intent intent = new Intent(TemplateActivity.this, LetterHeadEditorActivity.class);
            intent.putExtra("HTMLPATH", templates.getPath());
            intent.putExtra("ISFROMTEMPL", true);
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only request code 1001 and the "boolean" extra decide,
        // which TemplateDetailsActivity forwards when its editor returns it.
        if (requestCode == 1001 && data != null) {
            boolean result = data.getBooleanExtra("boolean", false);
            if (result) {
                filterFlag = false;
                // ListPDFActivity is started and this screen finished only when the BackScreen
                // callback runs.
                MainActivity.BackPressedAd(new adBackScreenListener() {
                    @Override
                    public void BackScreen() {
                        Intent intent = new Intent(TemplateActivity.this, ListPDFActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

            }
        }
    }

    @Override
    public void onBackPressed() {
        filterFlag = false;
        MainActivity.BackPressedAd(new adBackScreenListener() {
            @Override
            public void BackScreen() {
                finish();
            }
        });

        super.onBackPressed();
    }

    /**
     * For the query "Inv", filterFlag becomes true and every record whose lower-cased type
     * contains "inv", such as type "Invoice", is listed, possibly several with the same name;
     * clearing the box restores the name list.
     */
    public void filterByTag(String searchText) {
        if (!searchText.isEmpty()) {
            filterFlag = true;
            filterByText = searchText;
            tempArrayList = new ArrayList<>();
            tempArrayList.clear();
            for (Templates template : allList) {
                if (filterByAll(template))
                    tempArrayList.add(template);
            }
            notifyAdapter(tempArrayList);
        } else {
            filterFlag = false;
            filterByText = "";
            notifyAdapter(templatesArrayList);
        }
    }

    public void notifyAdapter(ArrayList<Templates> tempArrayList) {
        adapter.setData(tempArrayList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match on the type only; name and path are not searched.
     */
    private boolean filterByAll(Templates templates) {
        String type = templates.getType().toLowerCase();
        String text = filterByText.toLowerCase();
        return type.contains(text);
    }
}
