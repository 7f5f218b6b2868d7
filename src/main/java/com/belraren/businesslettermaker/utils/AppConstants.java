package com.belraren.businesslettermaker.utils;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class AppConstants {
    /**
     * Base of the bundled files: logos under "logo/", design previews under "sample/".
     */
    public static final String ASSEST_PATH = "file:///android_asset/";
    /**
     * Folder under external storage that holds the saved PDFs.
     */
    public static final String folderName = "LetterHeadMaker";
    public static final int WRITE_LETTER = 1102;
    public static final String PRIVACY_POLICY_URL = "https://letters.example/privacy-policy";
    public static final String TERMS_OF_SERVICE_URL = "https://letters.example/terms-of-service";

    /**
     * The app's folder for logos cropped from the user's pictures, made on first use.
     */
    public static File getMediaDir(Context context) {
        File dir = new File(context.getFilesDir(), "logo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The 20 design previews in assets/sample/, in design order: page i opens design i + 1.
     */
    public static ArrayList<String> getSampleImage() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            list.add(String.format(Locale.US, "t%02d.png", i));
        }
        return list;
    }

    /**
     * The bundled logos in assets/logo/.
     */
    public static ArrayList<String> getAssetImages() {
        return new ArrayList<>(Arrays.asList("logo1.png", "logo2.png", "logo3.png", "logo4.png", "logo5.png", "logo6.png"));
    }

    public static String getFileNameCurrentDateTime() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    public static String getDateAndTime(long time) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(new Date(time));
    }

    public static String getUniqueId() {
        return UUID.randomUUID().toString();
    }
}
