/*
 * Plays one asset sound per call with a new MediaPlayer that releases itself on completion;
 * overlapping calls play at the same time, and prepare blocks the calling thread until the player
 * is ready.
 */
package com.tordevia.pzh.utils;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayUtil {

    // 播放 assets 中的声音, 播完释放
    public static void MediaUtilInstance(AssetManager assetManager, String fileName) {
        try {
            AssetFileDescriptor fd = assetManager.openFd(fileName);
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepare();
            player.start();
        } catch (IOException e) {
            // A missing or unreadable asset only prints the stack trace, and nothing plays.
            e.printStackTrace();
        }
    }
}
