/* Stand-in for the Aliyun VOD player (a renderer, not served by any registry): the player
 * view. It shows a plain placeholder with the video id. A source set with auto-play on and the
 * vid and all three credentials present 'plays': the view shows the id and reports completion to
 * the listener, posted on the main thread. Without them it does not play. */
package com.aliyun.player.alivcplayerexpand.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.source.VidSts;

public class AliyunVodPlayerView extends TextView {
    private boolean autoPlay;
    private IPlayer.OnCompletionListener onCompletionListener;

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setVidSts(VidSts vidSts) {
        if (!autoPlay || vidSts.getVid() == null || vidSts.getAccessKeyId() == null
                || vidSts.getSecurityToken() == null || vidSts.getAccessKeySecret() == null) {
            setText("无法播放: " + vidSts.getVid());
            return;
        }
        setText("▶ " + vidSts.getVid());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
    }

    public void onResume() {
    }

    public void pause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
