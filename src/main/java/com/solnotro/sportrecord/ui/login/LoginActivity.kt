/*
 * Phone and SMS-code sign-in. The inputs feed LoginViewModel as they change; the screen draws
 * each LoginUiState it collects: progress while a request runs, the error text, the send button's
 * countdown. "Code sent" is shown once, since sendCodeSuccess stays set, and a successful login
 * closes the screen so the Me tab re-renders as signed in. The privacy box must be ticked before
 * a login request is made.
 */
package com.solnotro.sportrecord.ui.login

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.databinding.ActivityLoginBinding
import com.solnotro.sportrecord.ui.webview.WebViewActivity
import com.solnotro.sportrecord.util.SystemBars

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    private val viewModel: LoginViewModel by viewModels()

    /** Kept across recreation, so a restored screen does not repeat the toast. */
    private var codeSentShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemBars.applySystemBarInsets(binding.header, top = true, horizontal = true)
        SystemBars.applySystemBarInsets(binding.scrollContainer, bottom = true, horizontal = true)
        codeSentShown = savedInstanceState?.getBoolean(KEY_CODE_SENT_SHOWN) ?: false

        binding.ivBack.setOnClickListener { finish() }
        binding.etPhone.doAfterTextChanged { viewModel.updatePhone(it?.toString().orEmpty()) }
        binding.etCode.doAfterTextChanged { viewModel.updateCode(it?.toString().orEmpty()) }
        binding.btnSendCode.setOnClickListener { viewModel.sendCode() }
        binding.btnLogin.setOnClickListener {
            if (binding.cbPrivacy.isChecked) {
                viewModel.login()
            } else {
                Toast.makeText(this, R.string.login_privacy_required, Toast.LENGTH_SHORT).show()
            }
        }
        binding.tvPrivacyPolicy.setOnClickListener {
            WebViewActivity.start(this, PRIVACY_URL, getString(R.string.privacy_policy_title))
        }
        binding.tvUserAgreement.setOnClickListener {
            WebViewActivity.start(this, AGREEMENT_URL, getString(R.string.user_agreement_title))
        }

        lifecycleScope.launchWhenStarted {
            viewModel.uiState.collect { render(it) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_CODE_SENT_SHOWN, codeSentShown)
    }

    private fun render(state: LoginUiState) {
        binding.progressBar.isVisible = state.isLoading
        binding.btnLogin.isEnabled = !state.isLoading
        // The button counts down while a resend is blocked (60 to 1) and is its plain label at 0.
        binding.btnSendCode.isEnabled = !state.isLoading && state.countdown <= 0
        binding.btnSendCode.text = if (state.countdown > 0) {
            getString(R.string.login_countdown, state.countdown)
        } else {
            getString(R.string.login_send_code)
        }
        // The server's own message wins over the generic text of the error kind.
        val error = state.errorDetail ?: state.error?.let { getString(it.messageRes) }
        binding.tvError.text = error.orEmpty()
        binding.tvError.isVisible = error != null
        if (state.sendCodeSuccess && !codeSentShown) {
            codeSentShown = true
            Toast.makeText(this, R.string.login_code_sent, Toast.LENGTH_SHORT).show()
        }
        if (state.loginSuccess && !isFinishing) {
            Toast.makeText(this, R.string.login_success_toast, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    companion object {
        private const val KEY_CODE_SENT_SHOWN = "code_sent_shown"
        private const val PRIVACY_URL = "https://partner.example/agreement/YOUR_APP_ID/privacy"
        private const val AGREEMENT_URL = "https://partner.example/agreement/YOUR_APP_ID/user"
    }
}
