/*
 * Reads and changes the music-stream volume through AudioManager, reads the device's total memory
 * from /proc/meminfo, and sets an activity's navigation-bar colour. adjustMediaVolume combines the
 * two volume getters with setMediaVolume to raise quiet playback to two thirds of the maximum.
 */
package com.bravavio.ac18pro.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.Window;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class SystemInfoUtil {

	public static int getMediaVolumeValue(Context context) {
		AudioManager audio_manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int cur_volume = audio_manager.getStreamVolume(AudioManager.STREAM_MUSIC);
		return cur_volume;
	}

	public static int getMediaMaxVolumeValue(Context context) {
		AudioManager audio_manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int max_volume = audio_manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		return max_volume;
	}

	/**
	 * Moves the volume one step up or down, showing the system volume UI and playing its feedback
	 * sound.
	 */
	public static void adjustMediaVolumeValue(Context context, boolean isVolumeUp) {
		AudioManager audio_manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audio_manager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				isVolumeUp ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
				AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
	}

	public static void setMediaVolume(Context context, int value) {
		AudioManager audio_manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audio_manager.setStreamVolume(AudioManager.STREAM_MUSIC, value,AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
	}

    //局部调节媒体音量大小
	public static void adjustMediaVolume(Context context) {
        int cur_volume = getMediaVolumeValue(context);
        int max_volume = getMediaMaxVolumeValue(context);
        int aim_volume = 0;
        // Integer arithmetic: with a maximum of 15 the target is 30 / 3 = 10, so a current level
        // of 6 is raised to 10, while 12 leaves the target at 0 and nothing is set; the volume is
        // never lowered here.
        if (cur_volume < max_volume * 2 / 3) aim_volume = max_volume * 2 / 3;
        if (aim_volume > 0) {
            setMediaVolume(context, aim_volume);
        }
    }

	public static long getTotalMemory(Context context) {
        long initial_memory = 0;
        try {
            // Only the first line of /proc/meminfo is read, and its second token is taken as the
            // total.
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            String str1 = localBufferedReader.readLine();//meminfo

            String[] arrayOfString=str1.split("\\s+");
            for(String num:arrayOfString){
                Log.i(str1, num+"\t");
            }

            // A line like "MemTotal:  3882000 kB" splits into three tokens; the kB figure times
            // 1024 gives bytes, and dividing by 1048576 below gives 3791 MB, truncated. On
            // IOException the result is 0.
            initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;
            localBufferedReader.close();
        }catch (IOException e) {
        	e.printStackTrace();
        }

        long lkb = initial_memory / 1048576;
        System.out.println("\u603b\u8fd0\u5b58---"+lkb+"MB");

        return lkb;
	}

	/**
	 * @param color  导航栏颜色值
	 */
	public static void setNavigationBarColor(Activity activity, int color) {
		// Any exception from the window call is printed and otherwise ignored.
		try {
			//获取window对象
			Window window = activity.getWindow();
			//设置导航栏背景色
			window.setNavigationBarColor(color);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
