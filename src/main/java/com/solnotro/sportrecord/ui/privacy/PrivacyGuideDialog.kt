/*
 * Inflates a privacy consent layout, wires its links and buttons, and shows it as a dialog that
 * only its own buttons can close. The checkbox listener gates the agree button, and both buttons
 * share one dialog instance, which they dismiss before running the caller's callback. The two
 * links open in-app web pages and leave the dialog open.
 */
package com.solnotro.sportrecord.ui.privacy

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.ui.webview.WebViewActivity

/**
 * 引导性隐私弹窗：不可取消。
 * 勾选同意后"同意"按钮才可点击，点击"同意"或"不同意"后关闭弹窗并回调。
 */
object PrivacyGuideDialog {

    fun show(
        activity: Activity,
        onAgreed: () -> Unit,
        onDisagreed: () -> Unit
    ) {
        // Inflated with no parent, because the dialog builder supplies the container through
        // setView.
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_privacy_guide, null)

        // 隐私政策和服务协议链接，复用WebViewActivity
        view.findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener {
            WebViewActivity.start(
                activity,
                "https://legal.example/agreement/YOUR_APP_ID/privacy",
                activity.getString(R.string.privacy_policy_title)
            )
        }
        view.findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener {
            WebViewActivity.start(
                activity,
                "https://legal.example/agreement/YOUR_APP_ID/user",
                activity.getString(R.string.user_agreement_title)
            )
        }

        val cbAgree = view.findViewById<CheckBox>(R.id.cb_agree)
        val btnAgree = view.findViewById<Button>(R.id.btn_agree)

        // Only later checkbox changes update the button, so its starting enabled state is whatever
        // the layout sets.
        cbAgree.setOnCheckedChangeListener { _, isChecked ->
            btnAgree.isEnabled = isChecked
        }

        val dialog = MaterialAlertDialogBuilder(activity)
            .setView(view)
            .setCancelable(false)
            .create()

        btnAgree.setOnClickListener {
            // The dialog is dismissed before the callback runs, so the callback always sees it
            // closed.
            dialog.dismiss()
            onAgreed()
        }

        view.findViewById<View>(R.id.btn_disagree).setOnClickListener {
            dialog.dismiss()
            onDisagreed()
        }

        dialog.show()
    }
}
