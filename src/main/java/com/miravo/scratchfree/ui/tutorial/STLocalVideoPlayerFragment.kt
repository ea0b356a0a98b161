/*
 * Plays a video stored as a raw resource, in landscape, and marks a lesson as watched when
 * playback finishes. The video name and lesson id come from navigation arguments, which
 * onCreateView copies into fields. onViewCreated then resolves the resource by name, attaches a
 * MediaController and starts playback. The action bar is hidden in landscape and shown otherwise,
 * both at creation and on every configuration change. onDetach hands orientation control back to
 * MainActivity. Completion is saved through STPreferenceManager and announced with an EventBus
 * event so other screens can refresh.
 */
package com.miravo.scratchfree.ui.tutorial

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.miravo.scratchfree.MainActivity
import com.miravo.scratchfree.R
import com.miravo.scratchfree.STPreferenceManager
import com.miravo.scratchfree.message.STEvent_LessonWatchPreferencesChanged
import org.greenrobot.eventbus.EventBus

class STLocalVideoPlayerFragment: Fragment() {

    /**
     * Both fields are filled in onCreateView and read in onViewCreated, which always runs after
     * it.
     */
    lateinit var localVideoName: String
    lateinit var lessonId: String
    val args: STLocalVideoPlayerFragmentArgs by navArgs()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        activity?.apply {
            // The requested orientation takes effect later, so the orientation read below can
            // still be portrait; onConfigurationChanged then hides the action bar once landscape
            // arrives.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        val view = inflater.inflate(R.layout.fragment_local_video_player, container, false)

        val newOrientation = activity?.resources?.configuration?.orientation

        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            (activity as? AppCompatActivity)?.supportActionBar?.hide()
        } else {
            (activity as? AppCompatActivity)?.supportActionBar?.show()
        }

        localVideoName = args.localVideoName
        lessonId = args.lessonId

        return view
    }

    /**
     * Orientation is only restored when the host is MainActivity; any other host stays in
     * landscape.
     */
    override fun onDetach() {
        (activity as? MainActivity)?.updateOrientation()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val videoView = view.findViewById<VideoView>(R.id.video_view_local_player)
        val mediaController = MediaController(activity)
        mediaController.setAnchorView(videoView)
        videoView.setMediaController(mediaController)
        // Keeps the display from sleeping while this view is showing.
        videoView.keepScreenOn = true

        (activity as Context).apply {
            // getIdentifier returns 0 when no raw resource has this name, and the URI below then
            // names resource 0.
            val resId = resources.getIdentifier(localVideoName, "raw", packageName)
            val uri = Uri.parse("android.resource://" + packageName + "/" + resId)
            videoView.setVideoURI(uri)
            videoView.setOnCompletionListener {
                // An empty lessonId means the video is not tied to a lesson, so nothing is saved
                // and no event is posted.
                if (lessonId.isNotEmpty()) {
                    STPreferenceManager.setLessonWatched(lessonId)
                    val event = STEvent_LessonWatchPreferencesChanged()
                    EventBus.getDefault().post(event)
                }
            }
        }

        videoView.requestFocus()
        videoView.start()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            (activity as AppCompatActivity).supportActionBar?.hide()
        } else{
            (activity as AppCompatActivity).supportActionBar?.show()
        }
    }


}
