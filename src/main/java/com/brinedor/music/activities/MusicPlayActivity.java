/*
 * Shows and controls the track the playing service is on, taken from either a category list (key
 * 0) or a keyword search (key 1). onCreate binds and starts Mp3PlayService, then initData posts
 * the matching server request. Its callback parses the list and posts it on EventBus, then
 * prepares the chosen track, or only mirrors the service's play state when the saved key, position
 * and query match. ServiceEvent then refreshes the title, time, artwork and progress for each
 * track the service reports. Sputils carries key, position, preposition and the query values
 * between openings of this screen.
 */
package com.brinedor.music.activities;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brinedor.music.callback.ImageAnimator;
import com.brinedor.music.bean.MusicBean;
import com.brinedor.music.bean.SearchBean;
import com.brinedor.music.utils.AnalyseUtil;
import com.brinedor.music.utils.IsPlayingUtil;
import com.brinedor.music.utils.MusicUtils;
import com.brinedor.music.utils.SearchEventUtils;
import com.brinedor.music.utils.ServiceEventUtils;
import com.brinedor.music.utils.Sputils;
import com.brinedor.music.utils.Utils;
import com.brinedor.music.view.BitMapUtils;
import com.brinedor.music.widgets.CircleImageView;
import com.brinedor.music.widgets.Mp3PlayService;
import com.brinedor.music.widgets.PlayerBinder;
import com.google.gson.Gson;
import com.ucweb.union.ads.a_2;
import com.ucweb.union.ads.c;
import com.ucweb.union.ads.d;
import com.ucweb.union.ads.j;
import com.ucweb.union.ads.o;
import com.zhy.autolayout.AutoLayoutActivity;

import brinedor.music.R;

import jp.wasabeef.blurry.Blurry;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MusicPlayActivity extends AutoLayoutActivity {

    /**
     * Message id for the once-per-second progress refresh; the handler uses id 1 to start the
     * background fade.
     */
    private final static int PROGRESS = 2;
    @InjectView(R.id.playing_progress)
    SeekBar playing_progress;
    @InjectView(R.id.iv_play_return)
    ImageView ivPlayReturn;
    @InjectView(R.id.playing_previous)
    ImageView playingPrevious;
    @InjectView(R.id.playing_start)
    ImageView playingStart;
    @InjectView(R.id.playing_pause)
    ImageView playingPause;
    @InjectView(R.id.playing_next)
    ImageView playingNext;
    @InjectView(R.id.iv_lovemusic)
    ImageView ivLovemusic;
    @InjectView(R.id.tv_music_name)
    TextView tvMusicName;
    @InjectView(R.id.tv_now_time)
    TextView tvNowTime;
    @InjectView(R.id.tv_music_time)
    TextView tvMusicTime;
    @InjectView(R.id.rl_playmode)
    RelativeLayout rlPlaymode;
    @InjectView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Search text from the intent; initData compares it with the saved one.
     */
    private String keyword;
    private String artistimgurl;
    int widthPixels;
    CircleImageView iv_imgbackground;
    ViewGroup.LayoutParams layoutParams1;
    ViewGroup.LayoutParams layoutParams;
    List<MusicBean.DataBean> been;
    CircleImageView musicImg;
    List<SearchBean.DataBean> searchbean;
    /**
     * The pre-prefixed ids hold the values saved by the previous opening, and are "-5" when none
     * were saved.
     */
    String typeid, precategoryid, pretypeid;
    int currentPosition;
    int playMode;
    private boolean from_notifiction;
    /**
     * key picks the source list (0 category, 1 search), position indexes into that list, and
     * preposition is the index saved last time (-2 when none).
     */
    int key, position, preposition;
    /**
     * Launch counter kept in Sputils; showAd uses it to act only on every tenth opening.
     */
    private int tab;
    j interstitial;
    Utils utils;
    private int heightPixels;
    MusicBean musicBeen;
    SearchBean searchBean;
    String shareurl;
    String categoryid;
    ImageView ivBackground;
    ImageView ivBackground1;
    BitMapUtils bitMapUtils;
    /**
     * Rotation of the round cover image, paused and resumed to match playback.
     */
    ObjectAnimator rot;
    ImageAnimator imageAnimator;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS:
                    // The bar's max is reset to getDuration on each tick, so progress and position
                    // share the service's units.
                    currentPosition = service.getCurrentPosition();
                    tvNowTime.setText(utils.stringForTime(currentPosition));

                    playing_progress.setMax(service.getDuration());
                    playing_progress.setProgress(service.getCurrentPosition());
                    // Reschedules itself, so one PROGRESS message keeps the display ticking until
                    // onDestroy removes all messages.
                    handler.sendEmptyMessageDelayed(PROGRESS, 1000);
                    break;
                case 1:
                    // Arrives 100 ms after setivBackGround starts its image loads.
                    setBackGround(ivBackground);
                    break;
            }
        }
    };
    Mp3PlayService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Opens the session that AnalyseUtil.onEndSession closes in onDestroy.
        AnalyseUtil.onStartSession(this);
        // Read before showAd, which tests this value and then increments and saves it.
        tab = Sputils.getInstance(getApplicationContext()).getInt("tab", 0);
        setContentView(R.layout.activity_music_play);
        ButterKnife.inject(this);
        playing_progress = (SeekBar) findViewById(R.id.playing_progress);
        // musicImg and iv_imgbackground have no @InjectView, so they are looked up here, before
        // setimgsize reads their layout params.
        musicImg = (CircleImageView) findViewById(R.id.musicImg);
        iv_imgbackground = (CircleImageView) findViewById(R.id.iv_imgbackground);
        setimgsize();
        // Registration lets ServiceEvent receive the service's track reports; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        showAd();
        bindandstartservice();
        initData();
        imageAnimator = new ImageAnimator();
        bitMapUtils = new BitMapUtils();
        // The request callbacks and ServiceEvent use rot, imageAnimator and the background views.
        // They run after onCreate returns, so assigning these after initData is enough.
        ivBackground = (ImageView) findViewById(R.id.iv_background);
        ivBackground1 = (ImageView) findViewById(R.id.iv_background1);

        setAnimation();
    }

    /**
     * One full turn every 30 000 ms at constant speed, repeated without end. Ending any earlier
     * animator first keeps two animators from turning the same view.
     */
    private void setAnimation() {
        if (rot != null) rot.end();
        rot = ObjectAnimator.ofFloat(musicImg, "rotation", 0f, 360f);
        rot.setDuration(30000);
        rot.setInterpolator(new LinearInterpolator());
        rot.setRepeatCount(ObjectAnimator.INFINITE);

        rot.start();
    }

    /**
     * Sizes the ring and the cover as squares of 83% and 80% of the screen width. On a 1080 px
     * wide screen that is 896 and 864 px, which leaves a 16 px ring on each side. onCreate calls
     * this on the UI thread, so runOnUiThread runs it immediately.
     */
    private void setimgsize() {
        final WindowManager wm = getWindowManager();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                widthPixels = outMetrics.widthPixels;
                layoutParams = iv_imgbackground.getLayoutParams();

                layoutParams.width = (int) (widthPixels * 0.83);
                layoutParams.height = (int) (widthPixels * 0.83);
                iv_imgbackground.setLayoutParams(layoutParams);


                layoutParams1 = musicImg.getLayoutParams();
                layoutParams1.width = (int) (widthPixels * 0.8);
                layoutParams1.height = (int) (widthPixels * 0.8);
                musicImg.setLayoutParams(layoutParams1);

            }
        });

    }

    /**
     * The request runs only when tab is a multiple of ten, but the counter is incremented and
     * saved on every call. For example, tab 9 skips and saves 10; the next opening sees 10, runs
     * the request and saves 11.
     */
    private void showAd() {
        if (tab % 10 == 0) {
            interstitial = new j(this);
            interstitial.a(new c() {

                @Override
                public void onAdLoaded(o ad) {
                    interstitial.b();
                }

                @Override
                public void onAdClosed(o ad) {

                }

                @Override
                public void onAdShowed(o ad) {

                }

                @Override
                public void onAdClicked(o ad) {

                }

                @Override
                public void onAdError(o ad, a_2 error) {

                }
            });
            final d adRequest = d.a()
                    .a("YOUR_AD_SLOT_ID")
                    .a();
            interstitial.a(adRequest);
        }
        Sputils.getInstance(getApplicationContext()).save("tab", ++tab);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//服务报告当前曲目后刷新ui;
    public void ServiceEvent(ServiceEventUtils event) {
        // Each report moves position to the service's current track, and the list chosen by key
        // supplies its details. A key other than 0 or 1 only updates preposition.
        position = event.getPosition();
        if (key == 0) {
            getMusicData(position);
            rot.start();
        } else if (1 == key) {
            getSearchData(position);
            rot.start();
        }
        // Saving the reported index lets the next opening recognise the track as the one already
        // loaded in the service.
        preposition = position;
        Sputils.getInstance(getApplicationContext()).save("preposition", preposition);
    }

    private void bindandstartservice() {

        Intent intent = new Intent(this, Mp3PlayService.class);
        intent.setAction("brinedor.music");
        // The binding gives this screen the service object. Starting the service as well keeps it
        // running after onDestroy unbinds, because a started service lives until it is stopped.
        bindService(intent, conn, BIND_AUTO_CREATE);
        // Created here because the PROGRESS handler uses it to format times.
        utils = new Utils();

        startService(intent);
    }

    private void initData() {

        // The launching intent must carry extras. getInt returns 0 for a missing key or position.
        Bundle bundle = getIntent().getExtras();
        key = bundle.getInt("key");
        // The defaults -1 and -2 never equal a real key (0 or 1) or list index (0 or more), so a
        // first opening always prepares the track anew.
        int prekey = Sputils.getInstance(getApplicationContext()).getInt("key", -1);
        preposition = Sputils.getInstance(getApplicationContext()).getInt("preposition", -2);
        position = bundle.getInt("position");

        // Both branches match the last screen's key and position. Search also compares the
        // keyword; the category branch compares type and category ids.
        if (key == 1) {
            keyword = bundle.getString("keyword");
            // Read before the next line overwrites it, so the comparison below sees the previous
            // search's keyword.
            String prekeyword = Sputils.getInstance(getApplicationContext()).getString("keyword", null);
            Sputils.getInstance(getApplicationContext()).save("keyword", keyword);
            RequestParams requestParams = new RequestParams("http://api.example/3d/public/search");
            requestParams.addBodyParameter("keyword", keyword);
            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void onSuccess(String result) {
                    System.out.println("成功search" + result);
                    Gson gson = new Gson();
                    searchBean = gson.fromJson(result, SearchBean.class);
                    searchbean = searchBean.getData();
                    // Posted before the branch, so the list goes out whether or not the track is
                    // prepared again.
                    EventBus.getDefault().post(new SearchEventUtils(key, position, searchbean));
                    // Same key, keyword and position as last time means the service already holds
                    // this track. It is not prepared again; buttons and rotation just mirror the
                    // service's current play state.
                    if (position == preposition && prekey == key && keyword.equals(prekeyword)) {
                        getSearchData(position);
                        // Pausing first, then resuming only if the service plays, leaves the cover
                        // frozen when playback is paused.
                        rot.pause();
                        if (service.isPlaying()) {
                            rot.resume();
                            playingStart.setVisibility(View.GONE);
                            playingPause.setVisibility(View.VISIBLE);
                        } else {
                            playingStart.setVisibility(View.VISIBLE);
                            playingPause.setVisibility(View.GONE);
                        }
                        EventBus.getDefault().post(new IsPlayingUtil(service.isPlaying()));//发出当前播放状态
                        playingStart.setOnClickListener(new MusicPlaySearchClickListener(MusicPlayActivity.this));
                        playingPause.setOnClickListener(new MusicPlaySearchClickListener(MusicPlayActivity.this));
                        playingPrevious.setOnClickListener(new MusicPlaySearchClickListener(MusicPlayActivity.this));
                        playingNext.setOnClickListener(new MusicPlaySearchClickListener(MusicPlayActivity.this));
                        rlPlaymode.setOnClickListener(new MusicPlaySearchClickListener(MusicPlayActivity.this));
                        ivLovemusic.setOnClickListener(new MusicPlaySearchClickListener(MusicPlayActivity.this));
                        ivBack.setOnClickListener(new MusicPlaySearchClickListener(MusicPlayActivity.this));
                    } else {
                        // A different track or query: the service prepares the new index and the
                        // search listeners are installed.
                        getSearchData(position, searchbean);

                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else if (key == 0) {

            // Read before the saves further down, so the comparison uses the previous opening's
            // ids.
            pretypeid = Sputils.getInstance(getApplicationContext()).getString("typeid", "-5");
            precategoryid = Sputils.getInstance(getApplicationContext()).getString("categoryid", "-5");
            categoryid = bundle.getString("categoryid");
            typeid = bundle.getString("typeid");
            RequestParams requestParams = new RequestParams("http://api.example/3d/musics/lists");
            requestParams.addBodyParameter("categoryid", categoryid);
            requestParams.addBodyParameter("skip", "0");
            requestParams.addBodyParameter("limit", position + "100");
            requestParams.addBodyParameter("mixid", "0");
            requestParams.addBodyParameter("type", typeid);
            Sputils.getInstance(getApplicationContext()).save("categoryid", categoryid);
            Sputils.getInstance(getApplicationContext()).save("typeid", typeid);
            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    musicBeen = gson.fromJson(result, MusicBean.class);
                    been = musicBeen.getData();
                    EventBus.getDefault().post(new MusicUtils(key, position, been));
                    // Counts as the current track only if key, position, type and category all
                    // match the saved ones.
                    if (position == preposition && prekey == key && pretypeid.equals(typeid) && precategoryid.equals(categoryid)) {
                        getMusicData(position);
                        rot.pause();
                        if (service.isPlaying()) {
                            rot.resume();
                            playingStart.setVisibility(View.GONE);
                            playingPause.setVisibility(View.VISIBLE);
                        } else {
                            playingStart.setVisibility(View.VISIBLE);
                            playingPause.setVisibility(View.GONE);
                        }
                        EventBus.getDefault().post(new IsPlayingUtil(service.isPlaying()));//发出当前播放状态
                        playingStart.setOnClickListener(new MusicPlayClickListener(MusicPlayActivity.this));
                        playingPause.setOnClickListener(new MusicPlayClickListener(MusicPlayActivity.this));
                        playingPrevious.setOnClickListener(new MusicPlayClickListener(MusicPlayActivity.this));
                        playingNext.setOnClickListener(new MusicPlayClickListener(MusicPlayActivity.this));
                        rlPlaymode.setOnClickListener(new MusicPlayClickListener(MusicPlayActivity.this));
                        ivLovemusic.setOnClickListener(new MusicPlayClickListener(MusicPlayActivity.this));
                        ivBack.setOnClickListener(new MusicPlayClickListener(MusicPlayActivity.this));
                    } else {
                        // A different track or list: the service prepares the new index and the
                        // category listeners are installed.
                        getData(position, been);

                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setivBackGround(String artistimgurl) {
        Glide.with(getApplicationContext()).load(artistimgurl).asBitmap()
                .placeholder(R.drawable.waitimg).centerCrop().
                into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageAnimator.animate(musicImg);
                        // The cover is cropped with 250 and the backgrounds with 200; each target
                        // animates before its bitmap is swapped in.
                        musicImg.setImageBitmap(BitMapUtils.cropBitmap(resource, 250));
                    }
                });
        Glide.with(getApplicationContext()).load(artistimgurl).asBitmap().centerCrop()
                .placeholder(R.drawable.waitimg).
                into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageAnimator.animate(ivBackground);
                        ivBackground.setImageBitmap(BitMapUtils.cropBitmap(resource, 200));

                    }
                });
        Glide.with(getApplicationContext()).load(artistimgurl).asBitmap().centerCrop()
                .placeholder(R.drawable.waitimg).
                into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageAnimator.animate(ivBackground1);
                        ivBackground1.setImageBitmap(BitMapUtils.cropBitmap(resource, 200));

                    }
                });

        handler.sendEmptyMessageDelayed(1, 100);
        rot.resume();
    }

    //服务有无顺利连接成功
    private ServiceConnection conn = new ServiceConnection() {
        //连接服务成功
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // The binder must be a PlayerBinder; any other binder makes this cast throw.
            PlayerBinder binder = (PlayerBinder) service;

            MusicPlayActivity.this.service = binder.getService();
            if (MusicPlayActivity.this.service != null) {
                playMode = MusicPlayActivity.this.service.getPlayMode();
                // Shows the service's current mode at connect time, so the icon is right before
                // any tap.
                ShowPlayMode(playMode);
            }

        }

        //服务断开连接
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Prepares the track on a worker thread unless the activity was opened with the "notification"
     * extra set to true. In that case the service keeps what it already has. It then installs the
     * search listeners, whose share action reads searchbean.
     */
    final void getSearchData(final int position, List<SearchBean.DataBean> searchbean) {

        from_notifiction = getIntent().getBooleanExtra("notification", false);
        if (!from_notifiction) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    service.prepareTrack(position);
                }
            }).start();
        }

        playingStart.setOnClickListener(new MusicPlaySearchClickListener(this));
        playingPause.setOnClickListener(new MusicPlaySearchClickListener(this));
        playingPrevious.setOnClickListener(new MusicPlaySearchClickListener(this));
        playingNext.setOnClickListener(new MusicPlaySearchClickListener(this));
        rlPlaymode.setOnClickListener(new MusicPlaySearchClickListener(this));
        ivLovemusic.setOnClickListener(new MusicPlaySearchClickListener(this));
        ivBack.setOnClickListener(new MusicPlaySearchClickListener(this));
    }

    /**
     * Sends the URL as plain text through the system chooser titled with R.string.share.
     */
    final void shareurl(String url) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
    }

    /**
     * searchbean must already hold the loaded results, with position inside its range. Shows the
     * pause button, as for a playing track, and starts a PROGRESS tick loop.
     */
    final void getSearchData(final int position) {
        playingPause.setVisibility(View.VISIBLE);
        playingStart.setVisibility(View.GONE);

        artistimgurl = searchbean.get(position).getMusicThumbUrl();

        setivBackGround(artistimgurl);

        handler.sendEmptyMessage(PROGRESS);
        playing_progress.setOnSeekBarChangeListener(new ProgressChangeListener(MusicPlayActivity.this));
        tvMusicName.setText(searchbean.get(position).getMusicName());
        tvMusicTime.setText(searchbean.get(position).getMusicTime());
    }

    /**
     * Blurs iv_background1 into itself in the background (radius 10, sampling 5, light tint). It
     * also fades target from 0.9 to 0.2 alpha over one second, and fillAfter holds the final
     * value. When the fade ends, ivBackground is hidden whichever view was faded.
     */
    final void setBackGround(final ImageView target) {
        // 在主线程处理 iv_background1 的背景图
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Blurry.with(MusicPlayActivity.this)
                        .radius(10)
                        .sampling(5)
                        .color(Color.argb(15, 200, 255, 0))
                        .async()
                        .capture(findViewById(R.id.iv_background1))
                        .into((ImageView) findViewById(R.id.iv_background1));

            }
        });
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.9f, 0.2f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivBackground.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        target.startAnimation(alphaAnimation);

    }

    /**
     * Category-list counterpart of getSearchData: it prepares the track unless the screen came
     * from the notification, then installs listeners whose share action reads been.
     */
    final void getData(final int position, List<MusicBean.DataBean> been) {

        from_notifiction = getIntent().getBooleanExtra("notification", false);
        if (!from_notifiction) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    service.prepareTrack(position);
                }
            }).start();
        }

        playingStart.setOnClickListener(new MusicPlayClickListener(this));
        playingPause.setOnClickListener(new MusicPlayClickListener(this));
        playingPrevious.setOnClickListener(new MusicPlayClickListener(this));
        playingNext.setOnClickListener(new MusicPlayClickListener(this));
        rlPlaymode.setOnClickListener(new MusicPlayClickListener(this));
        ivLovemusic.setOnClickListener(new MusicPlayClickListener(this));
        ivBack.setOnClickListener(new MusicPlayClickListener(this));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    final void getMusicData(final int position) {


        playingPause.setVisibility(View.VISIBLE);
        playingStart.setVisibility(View.GONE);
        artistimgurl = been.get(position).getMusicThumbUrl();
        setivBackGround(artistimgurl);

        handler.sendEmptyMessage(PROGRESS);
        playing_progress.setOnSeekBarChangeListener(new ProgressChangeListener(MusicPlayActivity.this));
        tvMusicName.setText(been.get(position).getMusicName());
        tvMusicTime.setText(been.get(position).getMusicTime());
    }

    //切换到下一种播放模式
    final void setplayMode() {
        int playMode = service.getPlayMode();
        int Mode = playMode;
        if (playMode == service.PLAY_MODE_LIST) {
            Mode = service.PLAY_MODE_SINGLE;
        } else if (playMode == service.PLAY_MODE_SINGLE) {
            Mode = service.PLAY_MODE_RANDOM;
        } else if (playMode == service.PLAY_MODE_RANDOM) {
            Mode = service.PLAY_MODE_LIST;
        }
        service.setPlayMode(Mode);
        Map me = new ArrayMap();
        me.put("playmode", "" + Mode);
        AnalyseUtil.eventCount("PLAYMODE", me);
        ShowPlayMode(Mode);
    }

    /**
     * Picks the mode icon; an unrecognised mode falls back to the list-repeat icon.
     */
    final void ShowPlayMode(int playMode) {

        if (playMode == service.PLAY_MODE_LIST) {
            ivPlayReturn.setBackgroundResource(R.drawable.play_return);

        } else if (playMode == service.PLAY_MODE_SINGLE) {
            ivPlayReturn.setBackgroundResource(R.drawable.play_one_return);
        } else if (playMode == service.PLAY_MODE_RANDOM) {
            ivPlayReturn.setBackgroundResource(R.drawable.play_random);
        } else {
            ivPlayReturn.setBackgroundResource(R.drawable.play_return);
        }
    }

    @Override
    protected void onDestroy() {
        if (conn != null) {
            unbindService(conn);
            conn = null;
        }
        // 移除所有待处理的消息
        handler.removeCallbacksAndMessages(null);

        Sputils.getInstance(getApplicationContext()).save("key", key);
        Sputils.getInstance(getApplicationContext()).save("position", position);
        preposition = position;
        Sputils.getInstance(getApplicationContext()).save("preposition", preposition);

        EventBus.getDefault().unregister(this);
        interstitial = null;
        AnalyseUtil.onEndSession(this);
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                super.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
