package com.net.httpworker.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A product of the store. */
public class Product implements Parcelable {
    private String id;
    private String name;
    private double price;

    protected Product(Parcel in) {
        id = in.readString();
        name = in.readString();
        price = in.readDouble();
    }

    public String getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeDouble(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
