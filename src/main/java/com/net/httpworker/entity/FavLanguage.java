/*
 * The favourite-language list. Each FavLanguageBean holds names, a description, an icon, a code
 * and a checked flag. It is Parcelable so single entries can pass between screens, while
 * FavLanguage itself is not.
 */
package com.net.httpworker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** The languages a user can pick as favourite, with the current choice checked. */
public class FavLanguage {
    public ArrayList<FavLanguageBean> list;

    public static class FavLanguageBean implements Parcelable {
        public String name;
        public String en_name;
        public String describe;
        public String icon;
        public String code;
        public boolean isChecked;

        public FavLanguageBean() {
        }

        /**
         * Reads fields in writeToParcel's order; a mismatch would shift every later value.
         */
        protected FavLanguageBean(Parcel in) {
            name = in.readString();
            en_name = in.readString();
            describe = in.readString();
            icon = in.readString();
            code = in.readString();
            // Any nonzero byte reads as true.
            isChecked = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(en_name);
            dest.writeString(describe);
            dest.writeString(icon);
            dest.writeString(code);
            // The flag is written as a byte, 1 or 0, because Parcel.writeBoolean exists only from
            // API 29.
            dest.writeByte((byte) (isChecked ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<FavLanguageBean> CREATOR = new Creator<FavLanguageBean>() {
            @Override
            public FavLanguageBean createFromParcel(Parcel in) {
                return new FavLanguageBean(in);
            }

            @Override
            public FavLanguageBean[] newArray(int size) {
                return new FavLanguageBean[size];
            }
        };
    }
}
