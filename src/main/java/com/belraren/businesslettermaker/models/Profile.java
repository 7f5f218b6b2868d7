/*
 * Carries one saved profile between DatabaseHelper and Android components. A profile holds a
 * person's name and designation, company contact details, an image name and the boolean flag
 * isFromAssest. DatabaseHelper fills it through the no-argument constructor and the setters. It is
 * passed on as a Parcelable, and its CREATOR rebuilds it with the Parcel constructor. timeStamp
 * holds the value used as the database key.
 */
package com.belraren.businesslettermaker.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Profile implements Parcelable {
    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {

        public Profile createFromParcel(Parcel source) {
            return new Profile(source);
        }

        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
    /**
     * Phone, fax, tax and website start as empty strings, while the other text fields start as
     * null. These defaults last only until a constructor or setter assigns a value, and both the
     * full constructor and DatabaseHelper's reads can assign null.
     */
    String companyAddress;
    String companyEmail;
    String companyFax = "";
    String companyName;
    String companyPhone1 = "";
    String companyPhone2 = "";
    String companyTax = "";
    String companyWebsite = "";
    String designation;
    String imageName;
    boolean isFromAssest;
    String name;
    /**
     * Matches the employee_db TIMESTAMP key, which DatabaseHelper.updatData and deleteData use to
     * find the stored row.
     */
    String timeStamp;

    public Profile() {
    }

    /**
     * Assigns every field, so the empty-string defaults are replaced by whatever is passed,
     * including null.
     */
    public Profile(String timeStamp, String name, String designation, String companyName, String companyAddress, String companyPhone1, String companyPhone2, String companyFax, String companyTax, String companyWebsite, String companyEmail, String imageName, boolean isFromAssest) {
        this.timeStamp = timeStamp;
        this.name = name;
        this.designation = designation;
        this.companyName = companyName;
        this.companyAddress = companyAddress;
        this.companyPhone1 = companyPhone1;
        this.companyPhone2 = companyPhone2;
        this.companyFax = companyFax;
        this.companyTax = companyTax;
        this.companyWebsite = companyWebsite;
        this.companyEmail = companyEmail;
        this.imageName = imageName;
        this.isFromAssest = isFromAssest;
    }

    /**
     * Reads twelve strings and then one byte, in exactly the order writeToParcel writes them. Any
     * byte other than 0 becomes true.
     */
    protected Profile(Parcel in) {
        this.timeStamp = in.readString();
        this.name = in.readString();
        this.designation = in.readString();
        this.companyName = in.readString();
        this.companyAddress = in.readString();
        this.companyPhone1 = in.readString();
        this.companyPhone2 = in.readString();
        this.companyFax = in.readString();
        this.companyTax = in.readString();
        this.companyWebsite = in.readString();
        this.companyEmail = in.readString();
        this.imageName = in.readString();
        this.isFromAssest = in.readByte() != 0;
    }

    public String getTimeStamp() {
        return this.timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return this.designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return this.companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyPhone1() {
        return this.companyPhone1;
    }

    public void setCompanyPhone1(String companyPhone1) {
        this.companyPhone1 = companyPhone1;
    }

    public String getCompanyPhone2() {
        return this.companyPhone2;
    }

    public void setCompanyPhone2(String companyPhone2) {
        this.companyPhone2 = companyPhone2;
    }

    public String getCompanyFax() {
        return this.companyFax;
    }

    public void setCompanyFax(String companyFax) {
        this.companyFax = companyFax;
    }

    public String getCompanyTax() {
        return this.companyTax;
    }

    public void setCompanyTax(String companyTax) {
        this.companyTax = companyTax;
    }

    public String getCompanyWebsite() {
        return this.companyWebsite;
    }

    public void setCompanyWebsite(String companyWebsite) {
        this.companyWebsite = companyWebsite;
    }

    public String getCompanyEmail() {
        return this.companyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }

    public String getImageName() {
        return this.imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public boolean isFromAssest() {
        return this.isFromAssest;
    }

    public void setFromAssest(boolean fromAssest) {
        this.isFromAssest = fromAssest;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor. The boolean is written as byte 1 or
     * 0 because it is read back with readByte.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timeStamp);
        dest.writeString(this.name);
        dest.writeString(this.designation);
        dest.writeString(this.companyName);
        dest.writeString(this.companyAddress);
        dest.writeString(this.companyPhone1);
        dest.writeString(this.companyPhone2);
        dest.writeString(this.companyFax);
        dest.writeString(this.companyTax);
        dest.writeString(this.companyWebsite);
        dest.writeString(this.companyEmail);
        dest.writeString(this.imageName);
        dest.writeByte(this.isFromAssest ? (byte) 1 : 0);
    }
}
