/*
 * Parcelable holder for a template's id, name, type and path, set field by field after the empty
 * constructor or from a Parcel. Equality and hash use only the name. The order id, name, type,
 * path must match between writeToParcel and the Parcel constructor, since fields are read back by
 * position.
 */
package com.belraren.businesslettermaker.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One letter_samples row. Two Templates are equal when their names are, which lets a list of
 * names hold each name once.
 */
public class Templates implements Parcelable {
    /**
     * Android finds this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<Templates> CREATOR = new Parcelable.Creator<Templates>() {

        public Templates createFromParcel(Parcel source) {
            return new Templates(source);
        }

        public Templates[] newArray(int size) {
            return new Templates[size];
        }
    };
    int id;
    String name;
    String type;
    String path;

    public Templates() {
    }

    public Templates(String name) {
        this.name = name;
    }

    protected Templates(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.type = in.readString();
        this.path = in.readString();
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null name into "null", so two null-named objects are equal, and
        // also equal to one named "null".
        return o instanceof Templates && String.valueOf(name).equals(String.valueOf(((Templates) o).name));
    }

    @Override
    public int hashCode() {
        // Hashes the same string equals compares, keeping equal objects in the same hash bucket.
        return String.valueOf(name).hashCode();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.path);
    }
}
