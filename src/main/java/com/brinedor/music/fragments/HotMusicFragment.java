/*
 * Shows a two-column grid of tracks fetched by HTTP POST, with pull-to-refresh and loading more
 * when scrolling stops. onCreateView sets up the grid and calls getData. Its reply builds a new
 * NewMusicListAdapter and attaches the click listener. getDataMore requests a larger limit and
 * passes the reply to the adapter's addMoreItem. Clicks are logged through AnalyseUtil and
 * forwarded to the host activity, which must be a MainActivity. The analytics session runs from
 * onCreate to onDestroy.
 */
package com.brinedor.music.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.music.callback.ItemSelectCallback;
import com.brinedor.music.activities.MainActivity;
import com.brinedor.music.adapters.NewMusicListAdapter;
import com.brinedor.music.bean.MusicBean;
import com.brinedor.music.utils.AnalyseUtil;
import com.brinedor.music.view.MyItemAnimator;

import brinedor.music.R;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import com.google.gson.Gson;

public class HotMusicFragment extends Fragment {
    Context context;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    /**
     * Replaced by each successful reply from either request; click handling indexes into whichever
     * list arrived last.
     */
    List<MusicBean.DataBean> musicBeen;
    MusicBean dataJson;
    NewMusicListAdapter mAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set in onAttach, so it stays null until the fragment is attached.
     */
    ItemSelectCallback fragmentCallBack=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyseUtil.onStartSession(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        context = getActivity();

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        swipeRefreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
        // Two spans, so each row shows two tracks.
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new MyItemAnimator());
        initView();


        // Loads the first page at once; mAdapter stays null until this request succeeds.
        getData();

        return view;
    }

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET:
                    getData();
                    // Hides the spinner as soon as the request is sent, not when the reply
                    // arrives.
                    swipeRefreshLayout.setRefreshing(false);

                    break;
            }
        }
    };

    private static final int GET = 1;

    private void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.blueStatus);
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The thread only schedules a GET message two seconds ahead; the reload itself
                // runs on the handler's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessageDelayed(GET, 2000);
                    }
                }).start();
            }
        });
        // Load more items once scrolling stops at the end of the list
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With no items, findLastVisibleItemPosition gives -1 and itemCount-1 is also -1.
                // An idle scroll on an empty grid therefore still calls getDataMore.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem >= layoutManager.getItemCount()-1) {

                    getDataMore();
                }

            }
        });
    }

    final void getDataMore() {
        // Grows the limit while skip stays 0, so each load re-requests the list from the start: 20
        // becomes 60, then 100. A refresh does not reset it.
        position+=40;
        getDataFromNet1("http://music-download.example/3d/musics/lists","categoryid","2","skip","0","limit",""+position,"mixid","0","type","1");
    }

    private String artistUrl;

    private void getDataFromNet1(String requesturl, String categoryid, String categoryValue, String skip, String skipValue, String limit, String limitValue, String mixid, String mixidValue, String type, String typeValue) {
        RequestParams requestParams = new RequestParams(requesturl);
        requestParams.addBodyParameter(categoryid, categoryValue);
        requestParams.addBodyParameter(skip, skipValue);
        requestParams.addBodyParameter(limit, limitValue);
        requestParams.addBodyParameter(mixid, mixidValue);
        requestParams.addBodyParameter(type, typeValue);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                System.out.println("成功"+result);
                Gson gson = new Gson();
                dataJson = gson.fromJson(result,MusicBean.class);
                musicBeen = dataJson.getData();
                // Hands the whole longer list and the new limit to the adapter; musicBeen now
                // refers to that list.
                mAdapter.addMoreItem(musicBeen,position);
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

    /**
     * Filled from the request values in getDataFromNet, so they hold "1" and "2" after the first
     * load; key stays 0.
     */
    String typeid,categoryId;
    int position = 20;
    int key = 0;
    /**
     * Reloads the first page one second later through the handler, so onDestroyView cancels it if
     * the view goes first.
     */
    public void initData(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        },1000);


    }
    final void onClick() {
        mAdapter.setItemClickListener(new NewMusicListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Map<String,String> map=new ArrayMap<>();
                map.put("2131165260", musicBeen.get(pos).getMusicName());
                AnalyseUtil.eventCount("MUSIC", map);
                // Passes the grid position with the type and category of the latest first-page
                // request.
                fragmentCallBack.onItemSelected(pos,typeid,categoryId,key);

            }
        });
    }

    private void onLongClick() {
        mAdapter.setItemLongClickListener(new NewMusicListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    final void getData() {

        // Always requests the first page: category 2, skip 0, limit 20, type 1.
        getDataFromNet("http://music-download.example/3d/musics/lists","categoryid","2","skip","0","limit","20","mixid","0","type","1");
    }

    private String musicurl;

    private void getDataFromNet(String requesturl, String categoryid, String categoryValue, String skip, String skipValue, String limit, String limitValue, String mixid, String mixidValue, String type, String typeValue) {
        RequestParams requestParams = new RequestParams(requesturl);
        requestParams.addBodyParameter(categoryid, categoryValue);
        requestParams.addBodyParameter(skip, skipValue);
        requestParams.addBodyParameter(limit, limitValue);
        requestParams.addBodyParameter(mixid, mixidValue);
        requestParams.addBodyParameter(type, typeValue);
        // Stored before the request is sent, so the click callback sees them whether or not the
        // request succeeds.
        typeid = typeValue;
        categoryId = categoryValue;

        x.http().post(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                System.out.println("成功music"+result);
                Gson gson = new Gson();
                dataJson = gson.fromJson(result, MusicBean.class);
                musicBeen = dataJson.getData();
                // Each successful first-page load replaces the adapter, so onClick must attach the
                // listener to the new one.
                mAdapter = new NewMusicListAdapter(context,musicBeen);
                recyclerView.setAdapter(mAdapter);

                onClick();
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending refresh or reload would load into the views just destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a MainActivity.
        fragmentCallBack = (MainActivity) activity;

    }

    @Override
    public void onDestroy() {
        // Closes the session opened in onCreate.
        AnalyseUtil.onEndSession(getActivity().getApplicationContext());
        super.onDestroy();
    }
}
