/*
 * Hosts the main screen. onCreate records the instance in a static field, starts an analytics
 * session, builds the layout, runs the headset check, makes the status bar translucent on newer
 * platforms and puts a SuperFragment in the fragment container. Selections arrive through the
 * ItemSelectCallback method, which packs them into a Bundle and opens MusicPlayActivity. Back
 * builds a quit dialog whose buttons either send the task to the background or end the process,
 * each logging an analytics event first. onDestroy ends the analytics session that onCreate
 * started.
 */
package com.brinedor.music.activities;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brinedor.music.callback.ItemSelectCallback;
import com.brinedor.music.fragments.SuperFragment;
import com.brinedor.music.utils.AnalyseUtil;
import com.brinedor.music.utils.Sputils;
import com.brinedor.music.utils.Utils;
import com.brinedor.music.view.CustomDialog;
import com.brinedor.music.view.StatusBarUtil;
import com.brinedor.music.view.TestDialog;
import com.zhy.autolayout.AutoLayoutActivity;

import brinedor.music.R;

public class MainActivity extends AutoLayoutActivity implements View.OnClickListener, ItemSelectCallback {

    private DrawerLayout mDrawerLayout;
    RecyclerView recyclerview;
    Button exit;
    RelativeLayout panelLayout;
    private NavigationView nav_view;
    FrameLayout fragment_container;
    private Utils utils;
    /**
     * Holds the most recently created instance. It is set in onCreate and never cleared here.
     */
    private static MainActivity sMainActivity;

    /**
     * Returns null until some instance's onCreate has run.
     */
    public static MainActivity getInstance() {
        return sMainActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any layout or fragment work, so getInstance already works during the rest of
        // onCreate.
        sMainActivity = this;
        AnalyseUtil.onStartSession(this);
        setContentView(R.layout.activity_main_fullscreen);
        // The headset state is checked once, at creation. Plugging or unplugging a headset later
        // does not run the check again.
        setDialog();

        StatusBarUtil.setColorForDrawerLayout(this, (DrawerLayout) findViewById(R.id.drawer_layout), getResources().getColor(R.color.colorPrimary));

        nav_view = (NavigationView) findViewById(R.id.nav_view);
        exit = (Button) findViewById(R.id.exit);
        exit.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        panelLayout = (RelativeLayout) findViewById(R.id.sliding_layout);
        fragment_container= (FrameLayout) findViewById(R.id.fragment_container);
        // On KITKAT (API 19) and later the status bar is made translucent. Only below LOLLIPOP
        // (API 21), that is on API 19 and 20, does the drawer also fit system windows and stop
        // clipping to its padding.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams windowParams = getWindow().getAttributes();
            // OR-ing keeps the flags already set on the window and adds the translucent-status
            // flag.
            windowParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | windowParams.flags);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mDrawerLayout.setFitsSystemWindows(true);
                mDrawerLayout.setClipToPadding(false);
            }
        }

        // Writes -100 under "preposition" on every creation, overwriting any value stored earlier.
        Sputils.getInstance(this).save("preposition", -100);
        initData();
    }

    /**
     * Shows a prompt when no wired headset is plugged in.
     */
    private void setDialog() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        final boolean headsetOn = audioManager.isWiredHeadsetOn();
        if (!headsetOn) {

            final CustomDialog dialog = new CustomDialog(this);
            dialog.setMessage(R.string.prompt);
            dialog.setPositiveButton(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }
    }

    /**
     * replace removes whatever fragment is already in the container, so each creation leaves one
     * SuperFragment there rather than a stack of them. commit only schedules the transaction, so
     * the fragment is attached after initData returns.
     */
    private void initData() {
        SuperFragment superFragment = new SuperFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_container, superFragment);
        transaction.commit();

    }


    @Override
    public void onItemSelected(int position, String typeid,String categoryid,int key) {

        // MusicPlayActivity receives the keys position, typeid, categoryid and key. SearchActivity
        // opens the same screen with position, keyword and key 1 instead.
        Intent intent=new Intent(this,MusicPlayActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("position", position);
        bundle.putString("typeid",typeid);
        bundle.putString("categoryid",categoryid);
        bundle.putInt("key",key);
                System.out.println(position);
        intent.putExtras(bundle);
        startActivity(intent);
        // Called right after startActivity, so it sets the animation for this transition.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);


    }

    public void callbackFun2() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back builds the quit dialog, and it is consumed there, so Back does not also leave
        // the screen. Every other key goes on to super.onKeyDown.
        if (keyCode != KeyEvent.KEYCODE_BACK) {

        } else {
            final TestDialog dialog = new TestDialog(this);
            dialog.setMessage(R.string.quit);
            dialog.setNegativeButton(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // moveTaskToBack(true) only backgrounds the task. The activity is not
                    // finished, so onDestroy and its session end do not run here.
                    moveTaskToBack(true);
                    AnalyseUtil.eventCount("background",null);
                }
            });
            dialog.setPositiveButton(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is logged before killProcess, because killProcess ends the process
                    // and the lines after it may not get to run.
                    AnalyseUtil.eventCount("exit",null);
                    Process.killProcess(Process.myPid());
                    finish();
                    dialog.dismiss();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

        // Only the exit button is given this listener, so any click here finishes the activity
        // with no quit dialog and no analytics event.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with onStartSession in onCreate and runs after super.onDestroy.
        AnalyseUtil.onEndSession(this);
    }
}
