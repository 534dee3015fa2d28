/*
 * Supplies the three fixed sign-in pages to a ViewPager: email or phone entry, email validation
 * and SMS validation, each with a title. getItemPosition calls onBackPressed on any
 * BaseMvpFragment before returning the default answer.
 */
package app.devices

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.enrollment.emailphone.EnrollmentEmailPhoneFragment
import app.enrollment.emailphone.VerifyEmailFragment
import app.enrollment.emailphone.VerifySmsFragment
import app.mvp.fragment.BaseMvpFragment

class SignInPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getItemPosition(fragment: Any): Int {
        if (fragment is BaseMvpFragment<*>)
            fragment.onBackPressed()

        return super.getItemPosition(fragment)
    }

    /**
     * getCount limits positions to 0–2, so else always means position 2, the SMS page.
     */
    override fun getItem(position: Int): Fragment = when (position) {
            0 -> EnrollmentEmailPhoneFragment.create()
            1 -> VerifyEmailFragment.newInstance()
            else -> VerifySmsFragment.create()
        }

    override fun getCount() = 3

    override fun getPageTitle(position: Int): CharSequence = when (position) {
            0 -> "SIGN IN"
            1 -> "Validate email"
            else -> "Validate phone number"
        }
}
