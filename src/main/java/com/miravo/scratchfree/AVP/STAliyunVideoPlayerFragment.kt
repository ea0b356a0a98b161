/*
 * Plays one Aliyun VOD video full-screen in landscape, taking the video ID and lesson ID from
 * navigation arguments. onCreateView reads the arguments, and onViewCreated finds the player view
 * and starts playback, first requesting new STS credentials from the shared
 * STApplication.stsManager when its token is not valid. startPlay builds a VidSts source from
 * those credentials and registers a completion listener; when the video ends, the lesson is stored
 * as watched and an EventBus event announces the change. The lifecycle callbacks forward resume,
 * pause, stop and destroy to the player view, and detaching asks MainActivity to update its
 * orientation.
 */
package com.miravo.scratchfree.AVP

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import com.aliyun.player.IPlayer
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.aliyun.player.source.VidSts
import com.miravo.scratchfree.MainActivity
import com.miravo.scratchfree.R
import com.miravo.scratchfree.STApplication
import com.miravo.scratchfree.STPreferenceManager
import com.miravo.scratchfree.message.STEvent_LessonWatchPreferencesChanged

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

class STAliyunVideoPlayerFragment : Fragment() {
    /**
     * Filled from the navigation arguments and read once in onCreateView, which copies the IDs
     * into the fields below.
     */
    val args: STAliyunVideoPlayerFragmentArgs by navArgs()
    lateinit var videoView: AliyunVodPlayerView
    lateinit var aliyunVideoID: String
    lateinit var lessonId: String

    private val TAG = "AliyunVideoPlayer"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Landscape is forced while this fragment is shown; onDetach hands orientation back to
        // MainActivity.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        val view = inflater.inflate(R.layout.fragment_aliyun_video_player, container, false)
        (activity as AppCompatActivity).supportActionBar?.hide()

        // Copied into lateinit fields so that startPlay and onPlayerCompletion can use them; both
        // run only after this method has set them.
        aliyunVideoID = args.aliyunVideoID
        lessonId = args.lessonId
        Log.i(TAG, "======== onCreateView")

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoView = view.findViewById<AliyunVodPlayerView>(R.id.st_aliyun_vod_player_view)

        // When the fragment is recreated with saved state, the source is not set again, so
        // playback setup runs only on first creation.
        if (savedInstanceState != null) {
            return
        }

        // startPlay reads the access key ID, secret and token from stsManager, so a valid token
        // must exist first; otherwise startPlay runs from the success callback of the request,
        // unless the screen was left (its view destroyed) while the request was under way.
        if (!STApplication.stsManager.isStsTokenValid()) {
            // fetch fresh STS credentials before starting playback
            STApplication.stsManager.requestStsInfo(
                {
                    if (this.view != null) startPlay()
                },
                {

                }
            )
        } else {
            startPlay()
        }
    }

    override fun onResume() {
        super.onResume()
        videoView.onResume()
    }

    override fun onPause() {
        super.onPause()
        videoView.pause()
    }

    override fun onStop() {
        super.onStop()
        videoView.onStop()
    }

    override fun onDestroy() {
        videoView.onDestroy()
        super.onDestroy()
    }

    override fun onDetach() {
        (activity as? MainActivity)?.updateOrientation()
        super.onDetach()
    }

    private fun startPlay() {
        val vidSts = VidSts()
        vidSts.vid = aliyunVideoID
        vidSts.accessKeyId = STApplication.stsManager.getStsAccessKeyId()
        vidSts.securityToken = STApplication.stsManager.getStsSecurityToken()
        vidSts.accessKeySecret = STApplication.stsManager.getStsAccessKeySecret()
        vidSts.setQuality("HD", true)

        videoView.setKeepScreenOn(true)
        videoView.setAutoPlay(true)
        // Auto play is switched on before the source is set, so no separate start call follows.
        videoView.setVidSts(vidSts)

        videoView.setOnCompletionListener(
            STAliyunPlayerCompletionListener(this)
        )
    }

    /**
     * Runs when the player reports the end of the video; an empty lessonId records nothing and
     * posts no event.
     */
    private fun onPlayerCompletion() {
        if (lessonId.isNotEmpty()) {
            STPreferenceManager.setLessonWatched(lessonId)
            val event = STEvent_LessonWatchPreferencesChanged()
            EventBus.getDefault().post(event)
        }
    }

    class STAliyunPlayerCompletionListener(fragment: STAliyunVideoPlayerFragment) :
        IPlayer.OnCompletionListener {
        /**
         * Held weakly so that the listener registered on the player does not keep the fragment
         * reachable; once the fragment is collected, completion is ignored.
         */
        private val mWeakReference: WeakReference<STAliyunVideoPlayerFragment> =
            WeakReference<STAliyunVideoPlayerFragment>(fragment)

        /**
         * implement completion listener
         */
        override fun onCompletion() {
            mWeakReference.get()?.let {
                it.onPlayerCompletion()
            }
        }
    }
}
