package app.media

import android.media.MediaPlayer
import com.inmobi.media.x7_2

// Error listener whose handling is chosen by kind: 0 forwards to the InMobi player, others reset the player
class PlayerErrorListener(val target: Any, val kind: Int) : MediaPlayer.OnErrorListener {
    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        // kind must match target's type; a mismatch throws ClassCastException.
        return when (kind) {
            0 -> x7_2.a(target as x7_2, player, what, extra)
            else -> {
                (target as MediaPlayer).reset()
                // False means not handled, so MediaPlayer still calls its OnCompletionListener.
                false
            }
        }
    }
}
