/*
 * Shows one block's reference page in a WebView, with the block name as the title. Both values
 * come from navigation arguments. As on the select screen, the root's bottom margin is set to the
 * navigation bar height when its layout params support margins.
 */
package com.miravo.scratchfree.ui.reference

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import com.miravo.scratchfree.R
import com.miravo.scratchfree.navigationBarHeightPixelSize

class STRefScratchBlockWebViewFragment : Fragment()
{
    private val args: STRefScratchBlockWebViewFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val root: View = inflater.inflate(R.layout.fragment_ref_scratch_block_webview, container, false)

        val activityContext = activity as Context
        val navigationBarHeightPixelSize = activityContext.navigationBarHeightPixelSize
        val layoutParams: ViewGroup.LayoutParams? = root.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams)
        {
            layoutParams.bottomMargin = navigationBarHeightPixelSize
        }

        val webView = root.findViewById<WebView>(R.id.webview_ref_scratch_block)
        val htmlUrl = args.htmlUrl
        webView.loadUrl("file:///android_asset/${htmlUrl}.html")

        val titleText = root.findViewById<TextView>(R.id.webview_ref_scratch_title)
        titleText.text = args.blockName

        return root
    }
}
