/*
 * Serializable so programs can be put into an Intent or Bundle.
 */
package com.net.httpworker.entity;

/** A program that an anchor offers for a price. */
public class ProgramList implements java.io.Serializable {
    public int id;
    public String name;
    public int price;
}
