/*
 * Opens the cashier notes screen from a given Activity with an explicit Intent that carries no
 * extras.
 */
package com.wellatra.cashier.notes.utils;

import android.app.Activity;
import android.content.Intent;

import com.wellatra.cashier.notes.activity.CashierNotesActivity;

public class NotesIntentUtil {
    public static void startNotesActivity(final Activity activity) {
        Intent intent = new Intent(activity, CashierNotesActivity.class);
        activity.startActivity(intent);
    }
}
