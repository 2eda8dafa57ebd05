/*
 * Dialog body that shows privacy-policy update text given as HTML, makes its links clickable, and
 * passes both button taps to the host's sure/cancel listener. In onViewCreated the description is
 * parsed into spans, each URLSpan is replaced by a CustomUrlSpan built from the hosting activity
 * and that link's URL, and the scroll area's height is capped once layout is done.
 */
package com.wellatra.cashier.user.privacy

import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.wellatra.base.widget.dialog.base.AbsDialog
import com.wellatra.cashier.R
import com.wellatra.common.utils.DisplayUtils
import kotlin.math.min

/**
 * 更新弹窗
 */
class SecretUpdateDialog(
  var description: String?,
) : AbsDialog() {


  override fun getLayoutId(): Int = R.layout.cashier_dialog_secret_update

  override fun onViewCreated(v: View) {
    // Any exception from HTML parsing or span replacement is swallowed here, so the button
    // listeners below are still attached even if the text fails.
    try {
      val textView = v.findViewById<TextView>(R.id.tv_mid)
      textView.text = Html.fromHtml(description)
      v.findViewById<TextView>(R.id.tv_mid).movementMethod = LinkMovementMethod.getInstance()

      val text = v.findViewById<TextView>(R.id.tv_mid).text
      if (text is Spannable) {
        val end = text.length
        val urls = text.getSpans(0, end, URLSpan::class.java)
        if (urls != null && urls.isNotEmpty()) {
          urls.forEach { span ->
            val activity = config.context as FragmentActivity
            val customUrlSpan = CustomUrlSpan(activity, span.url)
            // The replacement copies the old span's start, end and flags, so the new link covers
            // the same characters; the old span is removed only after that.
            text.setSpan(customUrlSpan, text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span))
            text.removeSpan(span)
          }
          v.findViewById<TextView>(R.id.tv_mid).text = text
        }
      }
    } catch (e: Exception) {
    }
    // Both buttons dismiss the dialog before notifying the listener: reject calls onCancelClick
    // and continue calls onSureClick.
    v.findViewById<TextView>(R.id.tv_reject).setOnClickListener {
      dismiss()
      config.sureCancelListener?.onCancelClick(it)
    }
    v.findViewById<TextView>(R.id.tv_contine).setOnClickListener {
      dismiss()
      config.sureCancelListener?.onSureClick(it)
    }
    val scrollView = v.findViewById<View>(R.id.scroll_view)
    // Posted so the real height is read after layout; for example, a 2000 px screen and 1200 px of
    // content give min(800, 1200) = 800.
    scrollView.post {
      val layoutParams = scrollView.layoutParams
      // 最高不超过屏幕高度的40%
      layoutParams.height = min((DisplayUtils.getScreenHeight(config.context) * 0.4).toInt(), scrollView.height)
      scrollView.layoutParams = layoutParams
    }
  }

}
