/*
 * Stores business letter profiles and letter template records in one SQLite database with two
 * tables, employee_db and letter_samples. Profiles are keyed by a timestamp string the caller
 * supplies. insertData adds a profile, updatData and deleteData find one by that key, and
 * getAllData and getProfile read rows back into Profile objects. Template rows are added one at a
 * time with insertTemplateData and read back in three ways: all of them, filtered by name, or as
 * one entry per distinct name. Each call gets its database from getWritableDatabase, and each read
 * method closes its cursor before returning its list.
 */
package com.belraren.businesslettermaker.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belraren.businesslettermaker.models.Profile;
import com.belraren.businesslettermaker.models.Templates;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Column names for employee_db. They must match the names written out in the create statement
     * in onCreate, which does not use these constants, so a rename has to be made in both places.
     */
    public static final String COL_1 = "TIMESTAMP";
    public static final String COL_10 = "COMPANY_WEBSITE";
    public static final String COL_11 = "COMPANY_EMAIL";
    public static final String COL_12 = "IMAGE_NAME";
    public static final String COL_13 = "ISFROM_ASSEST";
    public static final String COL_2 = "NAME";
    public static final String COL_3 = "COMPANY_DESIGNATION";
    public static final String COL_4 = "COMPANY_NAME";
    public static final String COL_5 = "COMPANY_ADDRESS";
    public static final String COL_6 = "COMPANY_PHONE1";
    public static final String COL_7 = "COMPANY_PHONE2";
    public static final String COL_8 = "COMPANY_FAX";
    public static final String COL_9 = "COMPANY_TAX";
    public static final String DATABASE_NAME = "LetterHead.db";
    /**
     * Column names for letter_samples. They are also written out literally in onCreate and in the
     * template queries.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String PATH = "path";
    public static final String TABLE_NAME = "employee_db";
    public static final String TABLE_NAME_LETTER_SAMPLES = "letter_samples";
    public static final String TYPE = "type";

    /**
     * The schema version is 1. SQLiteOpenHelper calls onCreate when the database file does not
     * exist yet, and calls onUpgrade only when an existing file holds an older version than the
     * one passed here.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * Runs the create statements from onCreate again on the already open database.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Finds the row by timeStamp and overwrites every column. TIMESTAMP is written back with the
     * same value, so the key does not change. If no row has that timestamp, nothing is changed and
     * false is returned.
     */
    public boolean updatData(String timeStamp, String name, String companyDesg, String comapnyName, String compAddress, String companyPhone1, String comapnyPhone2, String compFax, String compTax, String compWebsite, String compEmail, String imageName, boolean fromassest) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COL_1, timeStamp);
        cv.put(COL_2, name);
        cv.put(COL_3, companyDesg);
        cv.put(COL_4, comapnyName);
        cv.put(COL_5, compAddress);
        cv.put(COL_6, companyPhone1);
        cv.put(COL_7, comapnyPhone2);
        cv.put(COL_8, compFax);
        cv.put(COL_9, compTax);
        cv.put(COL_10, compWebsite);
        cv.put(COL_11, compEmail);
        cv.put(COL_12, imageName);
        // ContentValues stores the boolean as 1 or 0 in the INTEGER column, and getAllData and
        // getProfile turn it back with getInt > 0.
        cv.put(COL_13, fromassest);
        // At most one row can match because TIMESTAMP is the primary key, so the count compared
        // here is 0 or 1.
        return db.update(TABLE_NAME, cv, "TIMESTAMP = ? ", new String[]{timeStamp}) > 0;
    }

    /**
     * Returns the number of rows removed. This is 0 when no row has that timestamp and at most 1,
     * since TIMESTAMP is the primary key.
     */
    public Integer deleteData(String timestamp) {
        return getWritableDatabase().delete(TABLE_NAME, "TIMESTAMP = ?", new String[]{timestamp});
    }

    /**
     * TIMESTAMP is the primary key of employee_db, so each profile needs a distinct timestamp
     * string. letter_samples uses an INTEGER PRIMARY KEY id that the caller of insertTemplateData
     * supplies.
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table employee_db(TIMESTAMP TEXT PRIMARY KEY,NAME TEXT,COMPANY_DESIGNATION TEXT,COMPANY_NAME TEXT,COMPANY_ADDRESS TEXT,COMPANY_PHONE1 TEXT,COMPANY_PHONE2 TEXT,COMPANY_FAX TEXT,COMPANY_TAX TEXT,COMPANY_WEBSITE TEXT,COMPANY_EMAIL TEXT,IMAGE_NAME TEXT,ISFROM_ASSEST INTEGER)");
        db.execSQL(" create table letter_samples(id INTEGER PRIMARY KEY,name TEXT,type TEXT,path TEXT)");
    }

    /**
     * Adds one profile row and returns its SQLite row id, or -1 when the insert fails. One such
     * failure is a row with the same timeStamp already existing, because insert reports the
     * constraint error through its return value rather than throwing.
     */
    public long insertData(String timeStamp, String name, String companyDesg, String comapnyName, String compAddress, String comapnyPhone1, String comapnyPhone2, String compFax, String compTax, String compWebsite, String compEmail, String imageName, boolean fromAssest) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COL_1, timeStamp);
        cv.put(COL_2, name);
        cv.put(COL_3, companyDesg);
        cv.put(COL_4, comapnyName);
        cv.put(COL_5, compAddress);
        cv.put(COL_6, comapnyPhone1);
        cv.put(COL_7, comapnyPhone2);
        cv.put(COL_8, compFax);
        cv.put(COL_9, compTax);
        cv.put(COL_10, compWebsite);
        cv.put(COL_11, compEmail);
        cv.put(COL_12, imageName);
        cv.put(COL_13, fromAssest);
        return db.insert(TABLE_NAME, null, cv);
    }

    /**
     * Reads every employee_db row into a new Profile, in whatever order SQLite returns them, since
     * there is no ORDER BY. An empty table gives an empty list.
     */
    public List<Profile> getAllData() {
        List<Profile> profiles = new ArrayList<>();
        Cursor res = getWritableDatabase().rawQuery("select * from employee_db", null);
        while (res.moveToNext()) {
            Profile data = new Profile();
            // Columns are looked up by name, so their order in the table does not matter. A NULL
            // column comes back as null and is passed to the setter, replacing the empty-string
            // defaults that Profile gives some fields.
            String timeStamp = res.getString(res.getColumnIndex(COL_1));
            String name = res.getString(res.getColumnIndex(COL_2));
            String compDesg = res.getString(res.getColumnIndex(COL_3));
            String compName = res.getString(res.getColumnIndex(COL_4));
            String compAddress = res.getString(res.getColumnIndex(COL_5));
            String compPhone1 = res.getString(res.getColumnIndex(COL_6));
            String compPhone2 = res.getString(res.getColumnIndex(COL_7));
            String compFax = res.getString(res.getColumnIndex(COL_8));
            String compTax = res.getString(res.getColumnIndex(COL_9));
            String compSite = res.getString(res.getColumnIndex(COL_10));
            String compEmail = res.getString(res.getColumnIndex(COL_11));
            String imagename = res.getString(res.getColumnIndex(COL_12));
            // A stored 1 gives true. A stored 0, or NULL (which getInt reads as 0), gives false.
            boolean fromAssest = res.getInt(res.getColumnIndex(COL_13)) > 0;
            data.setTimeStamp(timeStamp);
            data.setName(name);
            data.setDesignation(compDesg);
            data.setCompanyName(compName);
            data.setCompanyAddress(compAddress);
            data.setCompanyPhone1(compPhone1);
            data.setCompanyPhone2(compPhone2);
            data.setCompanyFax(compFax);
            data.setCompanyTax(compTax);
            data.setCompanyWebsite(compSite);
            data.setCompanyEmail(compEmail);
            data.setImageName(imagename);
            data.setFromAssest(fromAssest);
            profiles.add(data);
        }
        if (res != null) {
            res.close();
        }
        return profiles;
    }

    /**
     * Returns a list rather than a single Profile. Because TIMESTAMP is the primary key, the list
     * holds one entry when the timestamp exists and is empty otherwise. The timestamp is bound as
     * a ? argument, not joined into the SQL text.
     */
    public ArrayList<Profile> getProfile(String stTmpStamp) {
        ArrayList<Profile> profiles = new ArrayList<>();
        Cursor res = getWritableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + COL_1 + "=?", new String[]{stTmpStamp});
        while (res.moveToNext()) {
            Profile data = new Profile();
            String timeStamp = res.getString(res.getColumnIndex(COL_1));
            String name = res.getString(res.getColumnIndex(COL_2));
            String compDesg = res.getString(res.getColumnIndex(COL_3));
            String compName = res.getString(res.getColumnIndex(COL_4));
            String compAddress = res.getString(res.getColumnIndex(COL_5));
            String compPhone1 = res.getString(res.getColumnIndex(COL_6));
            String compPhone2 = res.getString(res.getColumnIndex(COL_7));
            String compFax = res.getString(res.getColumnIndex(COL_8));
            String compTax = res.getString(res.getColumnIndex(COL_9));
            String compSite = res.getString(res.getColumnIndex(COL_10));
            String compEmail = res.getString(res.getColumnIndex(COL_11));
            String imagename = res.getString(res.getColumnIndex(COL_12));
            boolean fromAssest = res.getInt(res.getColumnIndex(COL_13)) > 0;
            data.setTimeStamp(timeStamp);
            data.setName(name);
            data.setDesignation(compDesg);
            data.setCompanyName(compName);
            data.setCompanyAddress(compAddress);
            data.setCompanyPhone1(compPhone1);
            data.setCompanyPhone2(compPhone2);
            data.setCompanyFax(compFax);
            data.setCompanyTax(compTax);
            data.setCompanyWebsite(compSite);
            data.setCompanyEmail(compEmail);
            data.setImageName(imagename);
            data.setFromAssest(fromAssest);
            profiles.add(data);
        }
        if (res != null) {
            res.close();
        }
        return profiles;
    }

    /**
     * Adds one template row with the caller's id. For an INTEGER PRIMARY KEY, the returned row id
     * equals id. The result is -1 when the insert fails, for example when that id is already
     * taken.
     */
    public long insertTemplateData(int id, String name, String type, String path) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(ID, id);
        cv.put(NAME, name);
        cv.put(TYPE, type);
        cv.put(PATH, path);
        return db.insert(TABLE_NAME_LETTER_SAMPLES, null, cv);
    }

    /**
     * Returns every letter_samples row whose name equals names exactly. Several templates can
     * share one name, each with its own id, type and path. No match gives an empty list.
     */
    public ArrayList<Templates> getTemplateDetailsList(String names) {
        ArrayList<Templates> templateList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from letter_samples where name=?", new String[]{names});
        while (cursor.moveToNext()) {
            Templates templates = new Templates();
            int id = cursor.getInt(cursor.getColumnIndex(ID));
            String name = cursor.getString(cursor.getColumnIndex(NAME));
            String type = cursor.getString(cursor.getColumnIndex(TYPE));
            String path = cursor.getString(cursor.getColumnIndex(PATH));
            templates.setId(id);
            templates.setName(name);
            templates.setType(type);
            templates.setPath(path);
            templateList.add(templates);
        }
        if (cursor != null) {
            cursor.close();
        }
        return templateList;
    }

    /**
     * GROUP BY name yields one row per distinct name, so each template name appears once in the
     * result. Only the name is set on each Templates; its id, type and path are not filled in.
     */
    public ArrayList<Templates> getTemplateList() {
        ArrayList<Templates> templatesList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(" select name from letter_samples group by name", null);
        while (cursor.moveToNext()) {
            Templates templates = new Templates();
            templates.setName(cursor.getString(cursor.getColumnIndex(NAME)));
            templatesList.add(templates);
        }
        if (cursor != null) {
            cursor.close();
        }
        return templatesList;
    }

    /**
     * Uses the same column mapping as getTemplateDetailsList but with no filter, so it returns
     * every template row.
     */
    public ArrayList<Templates> getTemplateDetailsListAll() {
        ArrayList<Templates> templateList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from letter_samples", null);
        while (cursor.moveToNext()) {
            Templates templates = new Templates();
            int id = cursor.getInt(cursor.getColumnIndex(ID));
            String name = cursor.getString(cursor.getColumnIndex(NAME));
            String type = cursor.getString(cursor.getColumnIndex(TYPE));
            String path = cursor.getString(cursor.getColumnIndex(PATH));
            templates.setId(id);
            templates.setName(name);
            templates.setType(type);
            templates.setPath(path);
            templateList.add(templates);
        }
        if (cursor != null) {
            cursor.close();
        }
        return templateList;
    }
}
