/*
 * Lets an adapter tell the game that the channel account has logged out.
 */
package com.evdelix.union.dl_base.interfaces;

public interface IAccountActionListener {
    void onAccountLogout();
}
