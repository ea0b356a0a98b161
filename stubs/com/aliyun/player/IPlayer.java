/* Stand-in for the Aliyun VOD player (a renderer, not served by any registry): the player's
 * listener types. */
package com.aliyun.player;

public interface IPlayer {
    interface OnCompletionListener {
        void onCompletion();
    }
}
