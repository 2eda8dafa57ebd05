/*
 * Process-wide singleton that tracks which privacy-policy version the user has seen and decides,
 * before an activity continues, whether a consent dialog or an update dialog must be shown. init
 * stores the context and reads the cached version from persistent storage. It then fetches the
 * current version on an IO thread and sets a flag when an update prompt is due.
 * checkNeedShowDialog reads those stored flags, and showWebView opens policy pages, using the
 * fetched URL when one exists. init must run before the other calls, since they all read context.
 */
package com.wellatra.cashier.user.privacy.manager

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.wellatra.base.activity.BaseActivity
import com.wellatra.base.utils.SpUserUtils
import com.wellatra.base.widget.dialog.FreeDP
import com.wellatra.base.widget.dialog.base.AbsDialog
import com.wellatra.base.widget.dialog.base.OnSureCancelClickListener
import com.wellatra.cashier.common.Constant.ApiConst
import com.wellatra.cashier.user.dialog.InformationSafetyDialog
import com.wellatra.cashier.user.fragment.WebViewDlgFragment
import com.wellatra.cashier.user.privacy.SecretUpdateDialog
import io.reactivex.rxjava3.schedulers.Schedulers

class SecretManager private constructor() {

  companion object {
    @Volatile
    private var instance: SecretManager? = null
      /**
       * Double-checked locking on the volatile field creates the instance on first read;
       * getInstance goes through this getter, so its !! cannot fail.
       */
      @JvmName("getOrCreateInstance") get() {
        if (null == field) {
          synchronized(SecretManager::class) {
            if (null == field) {
              field = SecretManager()
            }
          }
        }
        return field
      }

    fun getInstance(): SecretManager {
      return instance!!
    }
  }

  val model: SecretModel by lazy { SecretModel() }
  var context: Context? = null
    private set
  @Volatile
  var secretVersionRes: SecretVersionRes? = null

  fun init(context: Context) {
    this.context = context
    // 加载协议版本
    loadSecretVersion()
  }


  fun loadSecretVersion() {
    val gson = Gson()
    // Gson returns null when nothing is cached yet, and a null here later counts as no previous
    // version rather than as an update.
    secretVersionRes = gson.fromJson(SpUserUtils.getForeverString(context, "secret_version_res"), SecretVersionRes::class.java)
    // A privacyPolicyStatus of 1 is turned into secret_dialog_confirm=true and then reset to 0, so
    // it is acted on only during this launch.
    val hasAgreeSmartCallJjc = SpUserUtils.getForeverInt(context, "privacyPolicyStatus") == 1
    if (hasAgreeSmartCallJjc) {
      // 已同意隐私政策 / 已同意协议
      SpUserUtils.putForeverBoolean(context, "secret_dialog_confirm", true)
      // 重置privacyPolicyStatus
      SpUserUtils.putForeverInt(context, "privacyPolicyStatus", 0)
    }
    // 获取更新的版本
    model.getPrivacyPolicyList().subscribeOn(Schedulers.io())
        .subscribe({
          Log.d("SecretManager", "[loadSecretVersion]  oldVersion=${secretVersionRes?.secretVersion},newVersion=${it.secretVersion}")
          // The update flag is raised only when a cached version existed and differs: cached "1.0"
          // and fetched "1.1" sets it, while an empty cache just stores the result. Every branch
          // caches the response.
          if (secretVersionRes != null && it.secretVersion != secretVersionRes?.secretVersion) {
            // 版本号更新了
            SpUserUtils.putForeverBoolean(context, "secret_show_update", true)
            secretVersionRes = it
            SpUserUtils.putForeverString(context, "secret_version_res", gson.toJson(it))
          } else if (hasAgreeSmartCallJjc) {
            // 版本没更新但是用户之前同意了协议
            SpUserUtils.putForeverBoolean(context, "secret_show_update", true)
            secretVersionRes = it
            SpUserUtils.putForeverString(context, "secret_version_res", gson.toJson(it))
          } else {
            // 保存协议版本
            secretVersionRes = it
            SpUserUtils.putForeverString(context, "secret_version_res", gson.toJson(it))
          }
        }, {
        })
  }

  /**
   * 展示的webview
   */
  fun showWebView(activity: FragmentActivity, type: Int) {
    // Type 0 gives the service page and 2 the children's page; 1 and any other value prefer the
    // fetched policy URL and fall back to a bundled page.
    val urlStr = when (type) {
      0 -> ApiConst.apiBaseUrl + "resources/service.html"
      1 -> secretVersionRes?.url ?: (ApiConst.apiBaseUrl + "resources/secret1_1.html")
      2 -> ApiConst.apiBaseUrl + "/resources/secret_children.html"
      else -> secretVersionRes?.url ?: (ApiConst.apiBaseUrl + "resources/secret.html")
    }
    val bundle = Bundle()
    bundle.putString("load_url", urlStr)
    bundle.putBoolean("load_type", true)
    WebViewDlgFragment.newInstance(bundle).show(activity.supportFragmentManager, WebViewDlgFragment.TAG)
  }

  /**
   * 是否需要弹窗
   */
  fun checkNeedShowDialog(activity0: BaseActivity, success: () -> Unit) {
    val dialogConfirm = SpUserUtils.getForeverBoolean(context, "secret_dialog_confirm")
    val showUpdate = SpUserUtils.getForeverBoolean(context, "secret_show_update")
    Log.d("SecretManager", "[checkNeedShowDialog] confirm=${dialogConfirm},update=${showUpdate}")
    // 1. 只要是点击过一次隐私协议弹窗 【同意】？ 展示更新弹窗
    // 2. 只要是点击过一次弹窗 【同意】？ 不在展示
    // 3. 更新必要更新（展示）
    val dialog: AbsDialog? = when {
      // The consent dialog takes priority over the update dialog; with consent given and no
      // pending update, success runs at once and no UI is shown.
      !dialogConfirm -> InformationSafetyDialog()
      showUpdate -> SecretUpdateDialog(secretVersionRes?.description ?: "")
      else -> null
    }
    if (dialog == null) {
      success.invoke()
    } else {
      val builder = FreeDP.Builder(activity0)
      builder.setDelegate(dialog)
      builder.setGravity(Gravity.CENTER)
      // Back press and outside touch cannot close it, so the user must pick one of the two
      // buttons.
      builder.setCancelable(false)
      builder.setCanceledOnTouchOutside(false)
      builder.setSureCancelListener(object : OnSureCancelClickListener {
            override fun onSureClick(v: View?) {
              // Accepting either dialog clears the update flag and records consent, so the next
              // check goes straight to success.
              SpUserUtils.putForeverBoolean(context, "secret_show_update", false)
              SpUserUtils.putForeverBoolean(context, "secret_dialog_confirm", true)
              success.invoke()
            }

            override fun onCancelClick(v: View?) {
              // Declining closes the calling activity, and success is never invoked.
              activity0.finish()
            }
          })
      builder.build().show()
    }
  }
}
