package com.jalsavo.newimgedit1.ui.media;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 音频播发工具类
 */

public class AudioPlayerUtil {
    private MediaPlayer mediaPlayer;
    private volatile Timer timer;
    private TimerTask timerTask;
    // Set by release; a timer that the worker thread creates after that is cancelled at once.
    private volatile boolean released;
    private Handler handler;
    /**
     * idle stays true until the first onPrepared and becomes true again on release. While it is
     * true, timer ticks send nothing.
     */
    private Boolean idle = true;//是否空闲

    public AudioPlayerUtil(Handler handler) {
        this.handler = handler;
    }

    //判断音乐是否正在播放
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    //暂停音乐
    public void pause() {
        // Only a playing player can pause; a player still preparing is left alone.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    //移动到指定位置播放
    public void seekTo(int time) {
        // There is no null check here. Call this only after playFile has created the player.
        mediaPlayer.seekTo(time);
    }

    //开始播放音乐
    public void start() {
        // This does nothing before playFile has been called.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    //停止播放
    public void release() {
        // The flag is set before stopping, so timer ticks that are still running send no more
        // messages.
        idle = true;
        released = true;
        if (timer != null) {
            timer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    public boolean isIdle() {
        return idle;
    }

    /**
     * This requires a prepared player and throws if playFile was never called.
     */
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public boolean isPlayerNull(){
        return mediaPlayer == null;
    }

    /**
     * Each call creates a new MediaPlayer. Playback starts only from the caller's onPrepared
     * callback. Exceptions are printed and swallowed; the player is then released and dropped, so
     * isPlayerNull tells the caller that nothing will play.
     */
    public void playFile(String file, MediaPlayer.OnPreparedListener onPreparedListener, MediaPlayer.OnCompletionListener onCompletionListener) {
        try {
            //实例化MediaPlayer对象
            mediaPlayer = new MediaPlayer();
            //设置播放的音频源
            mediaPlayer.setDataSource(file);
            //设置音频流类型
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //缓冲文件
            mediaPlayer.prepareAsync();
            //文件缓冲完成后的回调
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer p) {
                    idle = false;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(p);
                    }
                }
            });
            //文件完成的时候进行回调
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            // The timer is created only once per instance, on a worker thread. A 50 ms period with
            // no delay means about 20 messages a second to the handler while not idle.
            if (handler != null && timer == null) {
                //创建新的实例对象
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        timer = new Timer();
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                synchronized (idle) {
                                    //如果状态变为空闲，
                                    if (idle) {
                                        return;
                                    } else {
                                        //发送空消息
                                        handler.sendEmptyMessage(0);
                                    }
                                }
                            }
                        };
                        //设置每隔多长时间执行一次
                        timer.schedule(timerTask, 0, 50);
                        if (released) timer.cancel();
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }
}
