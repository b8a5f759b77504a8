/*
 * A gift's id, name, icon, price and sending scene. There are setters for every field but icon.
 */
package com.net.httpworker.entity;

public class GiftsBean {
    private int id;
    private String name;
    private String icon;
    private int price;
    /** Where the gift was sent from. */
    private String scene;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
