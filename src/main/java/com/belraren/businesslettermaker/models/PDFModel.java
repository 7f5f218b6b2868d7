/*
 * Holds the name, file, size and long timestamp of one PDF entry, and passes it between Android
 * components as a Parcelable. CREATOR rebuilds an instance from a Parcel through the protected
 * constructor.
 */
package com.belraren.businesslettermaker.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.belraren.businesslettermaker.utils.AppConstants;

public class PDFModel implements Parcelable {
    public static final Parcelable.Creator<PDFModel> CREATOR = new Parcelable.Creator<PDFModel>() {

        public PDFModel createFromParcel(Parcel source) {
            return new PDFModel(source);
        }

        public PDFModel[] newArray(int size) {
            return new PDFModel[size];
        }
    };
    /**
     * Kept as a raw long. getDateAndTime formats it through AppConstants.getDateAndTime, while
     * getLongDateAndTime returns it unchanged.
     */
    public long dateAndTime;
    public String file;
    public String name;
    public String size;

    public PDFModel(String name, String file, long dateAndTime, String size) {
        this.name = name;
        this.file = file;
        this.dateAndTime = dateAndTime;
        this.size = size;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: name, file, dateAndTime, size.
     * Changing the order on one side without the other mixes up the fields.
     */
    protected PDFModel(Parcel in) {
        this.name = in.readString();
        this.file = in.readString();
        this.dateAndTime = in.readLong();
        this.size = in.readString();
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile() {
        return this.file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getDateAndTime() {
        return AppConstants.getDateAndTime(this.dateAndTime);
    }

    public long getLongDateAndTime() {
        return this.dateAndTime;
    }

    public void setDateAndTime(long dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    public String getSize() {
        return this.size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.file);
        dest.writeLong(this.dateAndTime);
        dest.writeString(this.size);
    }
}
