/*
 * The balance counts. getDiamonds returns the coin count under another name.
 */
package com.net.httpworker.entity;

/** The user's balance: coins, unlock cards and VIP. */
public class AccountData {
    public int coin;
    public int card;
    public boolean is_vip;

    public int getDiamonds() {
        return coin;
    }
}
