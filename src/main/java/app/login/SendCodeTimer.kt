package app.login

import android.os.CountDownTimer

/**
 * The resend countdown on the get-code view: disabled with the seconds left, then enabled with
 * its first text again.
 */
class SendCodeTimer(callback: SmsCodeCallback, millis: Long, interval: Long) :
    CountDownTimer(millis, interval) {
    private val textView = callback.textView
    /**
     * Read at construction, before any tick changes it, so onFinish can restore it.
     */
    private val firstText = textView?.text

    override fun onTick(millisUntilFinished: Long) {
        textView?.isEnabled = false
        // Rounds up, so the last second shows 1s, never 0s: 1500 ms left shows 2s and 1 ms shows
        // 1s.
        textView?.text = "${(millisUntilFinished + 999) / 1000}s"
    }

    override fun onFinish() {
        textView?.isEnabled = true
        textView?.text = firstText
    }
}
