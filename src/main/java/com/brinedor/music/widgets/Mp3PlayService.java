/*
 * A bound Android Service that plays one track at a time from one of two lists, chosen by
 * listType: 0 for musicList, 1 for searchList. EventBus events from other screens set the list,
 * listType and currentIndex. playNext, playPrevious and onCompletion move currentIndex according
 * to the saved play mode, then start a new thread that calls prepareTrack. prepareTrack replaces
 * the MediaPlayer and calls prepareAsync, and onPrepared then starts playback through
 * startPlayback, which posts IsPlayingUtil. onCreate must run before setPlayMode, since it
 * registers with EventBus and loads the preferences that setPlayMode writes to.
 */
package com.brinedor.music.widgets;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.brinedor.music.bean.MusicBean;
import com.brinedor.music.bean.SearchBean;
import com.brinedor.music.utils.IsPlayingUtil;
import com.brinedor.music.utils.MusicUtils;
import com.brinedor.music.utils.SearchEventUtils;
import com.brinedor.music.utils.ServiceEventUtils;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Mp3PlayService extends Service implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {


    /**
     * Null until the first prepareTrack and again after onDestroy; isPlaying, seekTo and
     * pausePlayback call it with no null check, so they need a track prepared first, while
     * getCurrentPosition and getDuration return 0 on null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Set only by the EventBus handlers; prepareTrack sets no data source when the list picked by
     * listType is null.
     */
    List<MusicBean.DataBean> musicList;
    List<SearchBean.DataBean> searchList;
    /**
     * Index into the list picked by listType; the track tasks read it when their thread runs, so a
     * change made before then is the one prepared.
     */
    int currentIndex;
    /**
     * 0 picks musicList and 1 picks searchList; with any other value the index steps and
     * prepareTrack touch neither list.
     */
    int listType;
    /**
     * 列表循环
     */
    public final int PLAY_MODE_LIST = 1;
    /**
     * 单曲循环
     */
    public final int PLAY_MODE_SINGLE = 2;
    /**
     * 随机播放
     */
    public final int PLAY_MODE_RANDOM = 3;
    /**
     * 播放模式
     */
    private int playMode = PLAY_MODE_LIST;
    /**
     * Created in loadPlayMode during onCreate; setPlayMode writes through it.
     */
    SharedPreferences preferences;

    /**
     * Both this and onEvent receive each posted MusicUtils and store the same three values, so the
     * result is as if one handler ran; SearchEvent and onEvent1 pair up the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MusicEvent(MusicUtils event) {
        listType = event.key;
        currentIndex = event.position;
        musicList = event.bean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SearchEvent(SearchEventUtils event) {
        listType = event.key;
        currentIndex = event.position;
        searchList = event.been;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        // List mode example: with 5 tracks and currentIndex 4, the index becomes 5, equals the
        // size and wraps to 0.
        playMode = getPlayMode();
        if (playMode == PLAY_MODE_LIST) {
            if (listType==0) {
                currentIndex = currentIndex + 1;
                if (currentIndex == musicList.size()) {
                    currentIndex = 0;
                }
            }else if (1==listType){
                currentIndex = currentIndex + 1;
                if (currentIndex == searchList.size()) {
                    currentIndex = 0;
                }
            }
        } else if (playMode == PLAY_MODE_SINGLE) {
            // Single mode leaves the index as it is, so the same track is prepared again.
            currentIndex = currentIndex;
        } else if (playMode == PLAY_MODE_RANDOM) {
            if (listType==0){
                // Math.random() is below 1, so the product truncates to a value from 0 to size-1;
                // it can pick the current track again.
                currentIndex = (int) (Math.random()*musicList.size());
            }else if (1==listType) {
                currentIndex = (int) (Math.random()*searchList.size());
            }
        }

        // Preparation runs on a new thread; AutoAdvanceTask reads currentIndex only when it
        // starts.
        new Thread(new AutoAdvanceTask(this)).start();

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Reached when prepareAsync finishes, because prepareTrack registers this object with
        // setOnPreparedListener.
        startPlayback();
    }

    /**
     * One binder per service instance, so every bound client reaches the same service.
     */
    PlayerBinder binder = new PlayerBinder(this);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here lets the four event handlers receive list selections; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        loadPlayMode();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent1(SearchEventUtils searchEventUtils) {
        listType = searchEventUtils.key;
        currentIndex = searchEventUtils.position;
        searchList = searchEventUtils.been;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicUtils event) {
        listType = event.key;
        currentIndex = event.position;
        musicList = event.bean;
    }

    /**
     * 载入播放模式
     */
    private void loadPlayMode() {
        // The mode is kept under "playmode" in the "brinedor" preferences, the same key
        // setPlayMode writes, so it survives a restart. The default is PLAY_MODE_LIST.
        preferences = getSharedPreferences("brinedor", MODE_PRIVATE);
        playMode = preferences.getInt("playmode", playMode);
    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        mediaPlayer.start();
        // Posted on each start; pausePlayback posts false.
        EventBus.getDefault().post(new IsPlayingUtil(true));
        // The completion listener is attached only here, so a track that never reaches onPrepared
        // never advances.
        mediaPlayer.setOnCompletionListener(this);

    }

    /**
     * 准备音频资源
     *
     */
    public synchronized void prepareTrack(int index) {
        // The old player is released before a new one is made, because a released MediaPlayer
        // cannot be reused. It is synchronized, so two track threads never both replace it. If
        // the chosen list is null, no data source is set, and prepareAsync then throws
        // IllegalStateException, which the catch below prints.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;

            }

            // Posted before the new player exists, carrying the index passed in.
            EventBus.getDefault().post(new ServiceEventUtils(index));
            mediaPlayer = new MediaPlayer();
            //当完成初始化的时候调用
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //① 初始状态 ：当使用了关键字new创建了一个MediaPlayer对象或者调用了其reset()方法时，该MediaPlayer对象处于idle状态。
            if (listType == 0) {
                if (musicList != null) {
                    // Concatenating "" turns a null URL into the string "null" rather than passing
                    // null.
                    mediaPlayer.setDataSource(musicList.get(index).getMusicUrl() + "");
                }
            } else if (listType == 1) {
                if (searchList != null) {
                    mediaPlayer.setDataSource(searchList.get(index).getMusicUrl() + "");
                }
            }
            // Returns at once; onPrepared is called later and starts playback.
            mediaPlayer.prepareAsync();
            //异步准备
            mediaPlayer.setOnErrorListener(this);
            // Posted as soon as preparation is requested, before audio starts; startPlayback posts
            // true again.
            EventBus.getDefault().post(new IsPlayingUtil(true));
            //③ 准备状态 ：调用prepare()方法或prepareAsync()方法，可以使完成了初始化的MediaPlayer对象进入Prepared状态。（异步）

        } catch (IllegalArgumentException e1) {
            // Each failure is only printed; the old player is already released, so mediaPlayer may
            // be left as a new unprepared player and nothing plays until another track is
            // prepared.
            e1.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放之前一首歌曲
     */
    public void playPrevious() {
        // Example with 5 tracks: index 0 wraps to 4 and index 3 becomes 2. Random mode ignores
        // direction and picks any index.
        playMode = getPlayMode();
        if (playMode == PLAY_MODE_RANDOM) {
            if (listType==0){
                currentIndex = (int) (Math.random()*musicList.size());
            }else if (1==listType) {
                currentIndex = (int) (Math.random()*searchList.size());
            }
        } else {
            if (listType==0){
                if (currentIndex > 0) {
                    currentIndex--;
                } else if (currentIndex == 0) {
                    currentIndex = musicList.size() - 1;
                }
            }else if (1==listType) {
                if (currentIndex > 0) {
                    currentIndex--;
                } else if (currentIndex == 0) {
                    currentIndex = searchList.size() - 1;
                }
            }
        }
        new Thread(new PreviousTrackTask(this)).start();
    }

    /**
     * 播放下一首
     */
    public void playNext() {
        playMode = getPlayMode();
        System.out.println(playMode);
        if (playMode == PLAY_MODE_RANDOM) {
            if (listType==0){
                currentIndex = (int) (Math.random()*musicList.size());
            }else if (1==listType){
                currentIndex = (int) (Math.random()*searchList.size());
            }

        } else {
            if (listType==0){
                // Example with 5 tracks: index 4 wraps to 0, any lower index steps up by one.
                if (currentIndex < (musicList.size() - 1)) {
                    currentIndex++;
                } else if (currentIndex == musicList.size() - 1) {
                    currentIndex = 0;
                }
            }else if (1==listType){
                if (currentIndex < (searchList.size() - 1)) {
                    currentIndex++;
                } else if (currentIndex == searchList.size() - 1) {
                    currentIndex = 0;
                }
            }
        }
        // Unlike onCompletion, single mode still moves to the next track here, because only random
        // mode is handled apart.
        new Thread(new NextTrackTask(this)).start();
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        mediaPlayer.pause();
        EventBus.getDefault().post(new IsPlayingUtil(false));
    }

    /**
     * 设置播放模式
     */
    public void setPlayMode(int playMode) {

        this.playMode = playMode;
        // commit writes synchronously, so the mode is stored before this returns; loadPlayMode
        // reads the same key.
        preferences.edit().putInt("playmode", playMode).commit();
    }

    public int getPlayMode() {


        return playMode;
    }

    /**
     * 是否在播放
     */
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * 设置当前的播放位置
     */
    public void seekTo(int current) {
        mediaPlayer.seekTo(current);
    }

    /**
     * 获取当前播放位置
     */
    public int getCurrentPosition() {
        // Returns 0 when no player exists, so callers can poll before the first track.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * 获取音频资源总的时长
     */
    public int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void onDestroy() {
        // Unregistering stops EventBus from delivering to this instance once it is destroyed.
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        super.onDestroy();
    }
}
