/*
 * Carries one store product from the server's JSON to the screens and between Android components.
 * Gson fills the fields and maps is_willing onto willingProduct. The Parcel constructor reads
 * every field in the same fixed order that writeToParcel writes it, so a product passed in an
 * Intent or Bundle comes back whole, including the local checked flag. Only checked can change
 * after creation; every other field is read through its getter.
 */
package com.net.httpworker.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A product of the store. */
public class Product implements Parcelable {
    private String id;
    private String name;
    private double price;
    /** The new-user pack's discount text, e.g. "50% OFF"; empty for other products. */
    private String discount;
    /** Tells the new-user pack's offers apart; its countdown is kept per sign. */
    private int sign;
    /**
     * These are the values of type; ProductRepo.cachedProducts filters on them.
     */
    public static final int TYPE_VIP = 1;
    public static final int TYPE_COIN = 2;
    public static final int TYPE_CARD = 3;
    /** TYPE_VIP, TYPE_COIN (diamonds) or TYPE_CARD (chat cards). */
    private int type;
    private String display_price;
    private String display_unit;
    /** The price as the events report it. */
    private String goo_price;
    /** The product's id at Google Play. */
    private String sku;
    private String cover;
    /** Coins given on top of the product. */
    private int bonus;
    private String bonus_describe;
    /**
     * Maps the JSON key is_willing onto willingProduct; without it Gson would look for a key named
     * willingProduct.
     */
    @com.google.gson.annotations.SerializedName("is_willing")
    private boolean willingProduct;
    /** What a paid order credits. */
    private int vip_days;
    private int coins;
    private int cards;
    /** Where the product is offered: "store", "popup", "first_charge", "willing", "new_user". */
    private java.util.List<String> scenes;
    /** Picked in a list; kept on this device only. */
    private boolean checked;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added, removed or
     * moved must change both methods the same way, or every later value is read from the wrong
     * place.
     */
    protected Product(Parcel in) {
        id = in.readString();
        name = in.readString();
        price = in.readDouble();
        discount = in.readString();
        sign = in.readInt();
        type = in.readInt();
        display_price = in.readString();
        display_unit = in.readString();
        goo_price = in.readString();
        sku = in.readString();
        cover = in.readString();
        bonus = in.readInt();
        bonus_describe = in.readString();
        // Booleans travel as ints: 1 reads as true and anything else as false.
        willingProduct = in.readInt() == 1;
        vip_days = in.readInt();
        coins = in.readInt();
        cards = in.readInt();
        // A null scenes list written by writeStringList comes back as null here, not as an empty
        // list.
        scenes = in.createStringArrayList();
        checked = in.readInt() == 1;
    }

    public String getId() {
        return id;
    }

    public String getDiscount() {
        return discount;
    }

    public int getSign() {
        return sign;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public String getDisplay_price() {
        return display_price;
    }

    public String getDisplay_unit() {
        return display_unit;
    }

    public String getGoo_price() {
        return goo_price;
    }

    public String getSku() {
        return sku;
    }

    public String getCover() {
        return cover;
    }

    public int getBonus() {
        return bonus;
    }

    public String getBonus_describe() {
        return bonus_describe;
    }

    public boolean isWillingProduct() {
        return willingProduct;
    }

    public int getVip_days() {
        return vip_days;
    }

    public int getCoins() {
        return coins;
    }

    public int getCards() {
        return cards;
    }

    public java.util.List<String> getScenes() {
        return scenes;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * This is the only mutable state. It travels with the parcel, but nothing here sends it to the
     * server.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeString(discount);
        dest.writeInt(sign);
        dest.writeInt(type);
        dest.writeString(display_price);
        dest.writeString(display_unit);
        dest.writeString(goo_price);
        dest.writeString(sku);
        dest.writeString(cover);
        dest.writeInt(bonus);
        dest.writeString(bonus_describe);
        dest.writeInt(willingProduct ? 1 : 0);
        dest.writeInt(vip_days);
        dest.writeInt(coins);
        dest.writeInt(cards);
        dest.writeStringList(scenes);
        dest.writeInt(checked ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so this returns 0.
        return 0;
    }

    /**
     * Android looks this static field up by name to rebuild a Product from a Parcel or to make a
     * typed array of them.
     */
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
