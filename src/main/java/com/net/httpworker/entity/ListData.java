/*
 * A page of a server list: the items, the total count and a VIP flag.
 */
package com.net.httpworker.entity;

import java.util.List;

/** A list from the server, with its full count where the list is a part of it. */
public class ListData<T> {
    public int total;
    public boolean is_vip;
    public List<T> list;
}
