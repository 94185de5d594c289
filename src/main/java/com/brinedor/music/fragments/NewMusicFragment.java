/*
 * Lists a second category of tracks in a two-column grid, sending the same request shape as
 * HotSoundFragment but with categoryid 2 and type 0. getData fetches the first 20 entries and
 * replaces the adapter. Scrolling to the end calls getDataMore, which asks for a limit 40 larger
 * from skip 0 and hands the response to the current adapter. Pull-to-refresh reaches getData
 * through the handler after a two-second delay. Taps are logged to analytics and forwarded to the
 * host activity with the request's typeid and categoryId.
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

public class NewMusicFragment extends Fragment {

    /**
     * Message code shared by onRefresh and handleMessage.
     */
    private final static int GET = 1;
    /**
     * Set in onAttach; every tap goes through it.
     */
    ItemSelectCallback fragmentCallBack = null;
    Context context;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    NewMusicListAdapter mAdapter;
    MusicBean dataJson;
    /**
     * Limit for the next load-more: 20 at first, then 60, 100 and so on, growing by 40 per call.
     * getData does not reset it.
     */
    int position = 20;
    /**
     * Sent unchanged as the last argument of onItemSelected.
     */
    int key = 0;
    /**
     * Latest response list. Because each request starts at skip 0, its indexes match adapter
     * positions.
     */
    List<MusicBean.DataBean> musicBeen;

    /**
     * Recorded only by getDataFromNet, from the initial or refresh request.
     */
    String categoryId;
    String typeid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the analytics session that onDestroy ends.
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
        // The request is asynchronous, so no adapter is attached until onSuccess.
        getData();


        return rootview;
    }

    private void initView() {

        swipeRefreshLayout.setColorSchemeResources(R.color.blueStatus);

        // Runs after the view is laid out so the spinner starts off.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A thread is used only to queue the message; handleMessage then reloads after
                // 2000 ms and hides the spinner right after starting the request, not when it
                // completes.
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
                // True once scrolling stops at the last item, e.g. index 19 of 20. An empty grid
                // also qualifies, since both sides are -1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= layoutManager.getItemCount() - 1) {
                    getDataMore();
                }
            }
        });
    }


    /**
     * Default constructor: tied to the looper of the thread that creates the fragment.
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
     * Assigned nowhere in this class.
     */
    private String musicurl;
    private String artistUrl;

    final void getDataMore() {
        // 20 becomes 60 on the first call and 100 on the second.
        position += 40;
        String url = "http://music-download.example/3d/musics/lists";
        // skip 0 means the response repeats the earlier entries and then adds new ones.
        getDataFromNet1(url, "categoryid", "2", "skip", "0", "limit", position + "", "mixid", "0","type","0");

    }

    /**
     * Unlike getDataFromNet, this leaves typeid and categoryId as they were; both methods send the
     * same values.
     */
    private void getDataFromNet1(String url, String categoryid, String categoryValue, String skip, String skipValue, String limit, String limitValue, String mixid, String mixidValue,String type,String typeValue) {
        RequestParams params = new RequestParams(url);
        params.addBodyParameter(categoryid, categoryValue);
        params.addBodyParameter(skip, skipValue);
        params.addBodyParameter(limit, limitValue);
        params.addBodyParameter(mixid, mixidValue);
        params.addBodyParameter(type, typeValue);



        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                System.out.println("成功" + result);

                dataJson = new Gson().fromJson(result, MusicBean.class);
                // musicBeen now holds the wider list, so later taps index into it.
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
     * Queues getData one second later; onDestroyView clears it if it is still pending.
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
                // Records the tapped name under a fixed key for the MUSIC event.
                arrayMap1.put("2131165270", musicBeen.get(position).getMusicName());
                AnalyseUtil.eventCount("MUSIC", arrayMap1);

                // Forwards the position with the values of the last getDataFromNet call and key 0.
                fragmentCallBack.onItemSelected(position, typeid, categoryId, key);

            }
        });
    }

    /**
     * Attaches a long-press listener that does nothing.
     */
    private void onLongClick() {
        mAdapter.setItemLongClickListener(new NewMusicListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Always requests the first 20 entries of category 2, type 0.
     */
    final void getData() {
        String url_getMusic = "http://music-download.example/3d/musics/lists";
        getDataFromNet(url_getMusic, "categoryid", "2", "skip", "0", "limit", "20", "mixid", "0","type","0");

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
                // A fresh adapter each time, so a refresh replaces the rows that load-more added.
                mAdapter = new NewMusicListAdapter(context, musicBeen);
                recyclerView.setAdapter(mAdapter);

                // Must run after mAdapter is assigned, since it registers the listener on it.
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
        // Throws ClassCastException unless the host is MainActivity.
        fragmentCallBack = (MainActivity) activity;
    }

    @Override
    public void onDestroy() {
        // Needs the activity still reachable through getActivity to end the session.
        AnalyseUtil.onEndSession(this.getActivity().getApplicationContext());
        super.onDestroy();
    }
}
