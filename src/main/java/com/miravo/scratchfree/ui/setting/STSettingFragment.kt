/*
 * Builds the settings screen by inflating its layout, lifting the root above the navigation bar
 * and wiring four buttons to actions. Rating and the link to the other app go through the shared
 * MainActivity.instance. The privacy and contact buttons open one-button alerts on this fragment's
 * activity, with text from STConstants. No state is kept between clicks, and each handler looks up
 * its host when it runs.
 */
package com.miravo.scratchfree.ui.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.miravo.scratchfree.MainActivity
import com.miravo.scratchfree.R
import com.miravo.scratchfree.STConstants
import com.miravo.scratchfree.navigationBarHeightPixelSize
import com.miravo.scratchfree.showAlertWithOneButton
import com.miravo.scratchfree.showScrollableAlertWithOneButton

class STSettingFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_settings, container, false)
        // This requires the fragment to be attached. If activity is null, it throws before
        // any view or listener is set up.
        val navigationBarHeightPixelSize = (activity as Context).navigationBarHeightPixelSize
        (root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            bottomMargin = navigationBarHeightPixelSize
        }

        val settingRateButton: Button = root.findViewById(R.id.setting_rate_button)
        val settingWonderEarthButton: Button = root.findViewById(R.id.setting_wonder_earth_button)
        val settingPrivacyPolicyButton: Button = root.findViewById(R.id.setting_privacy_button)
        val settingContactButton: Button = root.findViewById(R.id.setting_contact_button)

        settingRateButton.setOnClickListener {
            MainActivity.instance.rateThisApp()
        }
        settingWonderEarthButton.setOnClickListener {
            MainActivity.instance.goToWonderEarthApp()
        }
        settingPrivacyPolicyButton.setOnClickListener {
            showPrivacy()
        }
        settingContactButton.setOnClickListener {
            showContactInfo()
        }
        return root
    }

    /**
     * Does nothing if the fragment has no activity at click time. The confirm callback is empty,
     * so closing the alert has no side effect.
     */
    private fun showPrivacy() {
        activity?.let {
            it.showScrollableAlertWithOneButton(
                "用户隐私政策",
                STConstants.privacyMessage,
                "确认",
                {},
                true
            )
        }
    }

    /**
     * Follows the same pattern as showPrivacy but uses the non-scrollable alert.
     */
    private fun showContactInfo() {
        activity?.let {
            it.showAlertWithOneButton(
                "联系方式",
                STConstants.contactInfoMessage,
                "确认",
                {},
                true
            )
        }
    }
}
