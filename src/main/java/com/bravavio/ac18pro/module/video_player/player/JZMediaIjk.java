/*
 * Passes the player to JZMediaSystem and adds nothing, so playback behaves exactly as that engine
 * does.
 */
package com.bravavio.ac18pro.module.video_player.player;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/** Media engine of the local video player, decoding through the platform MediaPlayer. */
public class JZMediaIjk extends JZMediaSystem {
    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }
}
