/*
 * Shows a two-column grid of tracks fetched from a remote list service, with pull-to-refresh and
 * loading more on scroll. getData posts a request for the first 20 entries and, on success, builds
 * a fresh adapter and attaches the click listener. getDataMore raises the limit by 40, keeps skip
 * at 0, and passes each response to the existing adapter. A refresh goes through the handler,
 * which reloads the list and hides the spinner. A tapped position is forwarded to the host
 * activity with typeid and categoryId, and an analytics session spans onCreate to onDestroy.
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

public class HotSoundFragment extends Fragment {

    /**
     * Message code that onRefresh sends and handleMessage switches on.
     */
    private final static int GET = 1;
    /**
     * Assigned in onAttach; item taps call onItemSelected on it.
     */
    ItemSelectCallback fragmentCallBack = null;
    Context context;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    NewMusicListAdapter mAdapter;
    MusicBean dataJson;
    /**
     * List from the latest successful response. Taps index it by adapter position, which lines up
     * because every request uses skip 0, so the list starts at the first entry.
     */
    List<MusicBean.DataBean> musicBeen;
    /**
     * Limit for the next load-more. It starts at 20, the initial page size, and grows by 40 per
     * load-more, so requests ask for 60, then 100, and so on. getData sends its own fixed 20 and
     * leaves this counter alone.
     */
    int position = 20;
    /**
     * Passed unchanged as the last argument of onItemSelected; nothing in this class changes it.
     */
    int key = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens an analytics session with the application context; onDestroy closes it.
        AnalyseUtil.onStartSession(this.getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        this.context = getActivity();
        recyclerView = (RecyclerView) rootview.findViewById(R.id.recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) rootview.findViewById(R.id.SwipeRefreshLayout);
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new MyItemAnimator());
        initView();
        // The first load starts as soon as the views exist, but the adapter is only attached when
        // the response arrives, so the grid stays empty until then.
        getData();
        return rootview;
    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.blueStatus);
        // Posted so it runs once the layout is attached, so the spinner starts hidden.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The worker thread only queues a delayed message. The handler runs it on its own
                // looper after 2000 ms, so the spinner stays up about two seconds before the
                // reload starts.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessageDelayed(GET, 2000);
                    }
                }).start();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Fires when scrolling stops with the last item in view: with 20 items, index 19
                // >= 19. With no items, findLastVisibleItemPosition returns -1, which equals the
                // count minus one, so it fires as well. getDataMore relies on mAdapter from an
                // earlier successful getData.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= layoutManager.getItemCount() - 1) {
                    getDataMore();
                }
            }
        });
    }

    /**
     * Built with the default constructor, so it binds to the looper of the thread that creates the
     * fragment, and the reload and spinner calls run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET:
                    getData();//获取数据
                    swipeRefreshLayout.setRefreshing(false);//更新完成后，取消刷新状态
                    break;

            }
        }
    };
    /**
     * Body values of the latest request, kept so a tap can report which list it came from.
     */
    String typeid;
    String categoryId;
    /**
     * Overwritten on each tap with the tapped item's music and image addresses.
     */
    String musicurl;
    String artistUrl;

    final void getDataMore() {
        // From the initial 20, the first call requests 60 entries and the next one 100.
        position += 40;
        String url = "http://music-download.example/3d/musics/lists";
        getDataFromNet1(url, "categoryid", "3", "skip", "0", "limit", position + "", "mixid", "0","type","1");

    }

    private void getDataFromNet1(String url, String categoryid, String categoryValue, String skip, String skipValue, String limit, String limitValue, String mixid, String mixidValue,String type,String typeValue) {
        RequestParams params = new RequestParams(url);
        params.addBodyParameter(categoryid, categoryValue);
        params.addBodyParameter(skip, skipValue);
        params.addBodyParameter(limit, limitValue);
        params.addBodyParameter(mixid, mixidValue);
        params.addBodyParameter(type, typeValue);

        typeid = typeValue;
        categoryId = categoryValue;

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                System.out.println("成功" + result);

                // Replaces musicBeen with the wider list, which starts again at entry 0, and
                // addMoreItem receives it together with the new limit.
                dataJson = new Gson().fromJson(result, MusicBean.class);
                musicBeen = dataJson.getData();
                mAdapter.addMoreItem(musicBeen, position);

                onClick();

            }

            //请求异常后的回调方法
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
     * Runs getData one second later on the handler; onDestroyView drops it if the view goes first.
     */
    public void initData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 1000);
    }

    final void onClick() {

        mAdapter.setItemClickListener(new NewMusicListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Map<String, String> arrayMap1 = new ArrayMap<>();
                // Records the tapped item's name under a fixed key for the SOUND event.
                arrayMap1.put("2131165261", musicBeen.get(position).getMusicName());
                AnalyseUtil.eventCount("SOUND", arrayMap1);

                musicurl = musicBeen.get(position).getMusicUrl();
                artistUrl = musicBeen.get(position).getMusicImgUrl();

                // Reports the tap with the typeid and categoryId of the latest request and key,
                // which stays 0.
                fragmentCallBack.onItemSelected(position, typeid, categoryId, key);
            }
        });

    }

    /**
     * Registers a long-press listener whose body does nothing.
     */
    private void onLongClick() {
        mAdapter.setItemLongClickListener(new NewMusicListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Always requests the first 20 entries. Its success path swaps in a new adapter, dropping
     * anything that load-more appended.
     */
    final void getData() {
        String url_getMusic = "http://music-download.example/3d/musics/lists";
        getDataFromNet(url_getMusic, "categoryid", "3", "skip", "0", "limit", "20", "mixid", "0","type","1");

    }

    private void getDataFromNet(String url, String categoryid, String categoryValue, String skip, String skipValue, String limit, String limitValue, String mixid, String mixidValue,String type,String typeValue) {
        RequestParams params = new RequestParams(url);
        params.addBodyParameter(categoryid, categoryValue);
        params.addBodyParameter(skip, skipValue);
        params.addBodyParameter(limit, limitValue);
        params.addBodyParameter(mixid, mixidValue);
        params.addBodyParameter(type, typeValue);

        typeid = typeValue;
        categoryId = categoryValue;

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                System.out.println("成功music" + result);

                dataJson = new Gson().fromJson(result, MusicBean.class);
                musicBeen = dataJson.getData();
                // A new adapter on each success means a refresh resets the grid to this response
                // instead of appending.
                mAdapter = new NewMusicListAdapter(context, musicBeen);
                recyclerView.setAdapter(mAdapter);

                onClick();

            }

            //请求异常后的回调方法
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
        // The cast requires the host to be MainActivity; any other activity throws
        // ClassCastException here.
        fragmentCallBack = (MainActivity) activity;
    }

    @Override
    public void onDestroy() {
        // Closes the session opened in onCreate; getActivity must still return the activity at
        // this point.
        AnalyseUtil.onEndSession(this.getActivity().getApplicationContext());
        super.onDestroy();
    }
}
