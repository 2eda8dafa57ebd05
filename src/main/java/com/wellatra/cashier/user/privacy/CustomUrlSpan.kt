/*
 * A link span that does not use the default URL handling and opens its URL in a WebViewDlgFragment
 * shown on the given activity.
 */
package com.wellatra.cashier.user.privacy

import android.os.Bundle
import android.text.style.URLSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.wellatra.cashier.user.fragment.WebViewDlgFragment

class CustomUrlSpan(val activity: FragmentActivity, url: String) : URLSpan(url) {

    override fun onClick(widget: View?) {
        val bundle = Bundle()
        val url = url
        bundle.putString("load_url", url)
        // The same load_url and load_type keys are set where the policy list opens this dialog.
        bundle.putBoolean("load_type", true)
        val webViewDlgFragment = WebViewDlgFragment.newInstance(bundle)
        webViewDlgFragment.show(activity.supportFragmentManager, WebViewDlgFragment.TAG)
    }
}
