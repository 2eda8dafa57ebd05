/*
 * Keeps a process-wide list of activities that callers register and unregister, and searches it
 * for a CashierMainActivity.
 */
package com.wellatra.cashier.utils

import android.app.Activity
import com.wellatra.cashier.billing.activity.CashierMainActivity

object ActivityUtils {

    private val activities: MutableList<Activity> = ArrayList()

    @JvmStatic
    fun addActivity(activity: Activity){
        activities.add(activity)
    }

    @JvmStatic
    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    @JvmStatic
    fun getCashierMainActivity(): CashierMainActivity? {
        var activity: CashierMainActivity? = null
        // With no break, the last registered CashierMainActivity wins; the result is null if none
        // is listed.
        for (item in activities) {
            if (item is CashierMainActivity) {
                activity = item
            }
        }
        return activity
    }
}
