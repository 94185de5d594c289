/*
 * Runs a keyword search. The search button or the keyboard's search action hides the keyboard and
 * reads the trimmed text; if it is not empty, the text is posted as the "keyword" body parameter.
 * Gson parses the JSON reply into a SearchBean, whose data list backs a new two-column grid
 * adapter, and a not-found label shows when that list is empty. Tapping a result logs an analytics
 * event and opens MusicPlayActivity with the position, the submitted keyword and key 1. Back
 * finishes the activity with a slide animation, and an analytics session spans onCreate to
 * onDestroy.
 */
package com.brinedor.music.activities;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedor.music.adapters.SearchViewAdapter;
import com.brinedor.music.bean.SearchBean;
import com.brinedor.music.utils.AnalyseUtil;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLayoutActivity;

import brinedor.music.R;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchActivity extends AutoLayoutActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    EditText et_search_name;
    LinearLayout iv_search;
    ImageView iv_back;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    private String artistUrl;
    private String musicurl;
    SearchViewAdapter mAdapter;
    /**
     * Replaced by each successful reply. Item taps index into it by adapter position.
     */
    List<SearchBean.DataBean> searchbean;
    TextView tv_notfound;
    SearchBean dataJson;
    /**
     * getData overwrites keyword on every attempt, even an empty one, but searchedKeyword changes
     * only when a request is sent. Example: after a search for "rain", an empty search sets
     * keyword to "" while searchedKeyword stays "rain". A tap then logs the event "" and opens the
     * player with "rain".
     */
    String keyword;
    String searchedKeyword;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        AnalyseUtil.onStartSession(this);
        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        et_search_name= (EditText) findViewById(R.id.et_search_name);
        iv_search= (LinearLayout) findViewById(R.id.iv_search);
        iv_back= (ImageView) findViewById(R.id.iv_back);
        tv_notfound= (TextView) findViewById(R.id.tv_notfound);
        setSupportActionBar(toolbar);
        recyclerView= (RecyclerView) findViewById(R.id.recyclerview);
        // Two columns per row.
        layoutManager=new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(layoutManager);
        et_search_name.setOnEditorActionListener(this);
        iv_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);



    }



    /**
     * 获取数据
     */
    private void getData() {
        // Trimming makes input made only of spaces count as empty, which shows the toast and sends
        // no request.
        keyword=et_search_name.getText().toString().trim();;


        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "Please Input words", Toast.LENGTH_SHORT).show();
        }else {
            getDataFromNet("http://music-download.example/3d/public/search",
                    "keyword", keyword);
        }


    }

    private void getDataFromNet(String url, String paramName, String paramValue) {


        // Posts one body parameter, paramName = paramValue, to url.
        RequestParams params = new RequestParams(url);
        // The value goes in the request body under paramName, so the URL carries no query string.
        params.addBodyParameter(paramName, paramValue);
        // searchedKeyword keeps the submitted value, which the item click later passes as "keyword" to
        // MusicPlayActivity.
        searchedKeyword=paramValue;
        //Post(提交)
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                System.out.println("成功search"+s);
                // Gson maps the reply onto SearchBean, and the result list is taken from its data
                // field.
                dataJson = new Gson().fromJson(s, SearchBean.class);
                searchbean = dataJson.getData();
                // Each reply gets a fresh adapter, so earlier results are replaced rather than
                // added to.
                mAdapter=new SearchViewAdapter(SearchActivity.this,searchbean);
                recyclerView.setAdapter(mAdapter);
                if (searchbean.size()==0){
                    tv_notfound.setVisibility(View.VISIBLE);
                }else {
                    tv_notfound.setVisibility(View.GONE);
                }
                // This is the only place the item listener is attached, and it must come after
                // mAdapter is assigned, since onClick() uses mAdapter.
                onClick();
            }

            // Errors, cancellation and completion are all ignored, so the previous results and
            // label stay as they were.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * An overload with no arguments, separate from the View click handler, that wires taps on
     * result items.
     */
    final void onClick(){
        mAdapter.setItemClickListener(new SearchViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Map<String,String> map=new ArrayMap<>();
                // The tapped item's music name is stored under the fixed key shown, and the event
                // is named after the current keyword.
                map.put("2131165288",searchbean.get(position).getMusicName());
                AnalyseUtil.eventCount(keyword,map);
                Intent intent = new Intent(SearchActivity.this, MusicPlayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("keyword", searchedKeyword);
                // Key 1 goes with a keyword, while MainActivity passes its caller's key together
                // with typeid and categoryid.
                bundle.putInt("key",1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.iv_search:
                hideinput();
                getData();
                break;
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions do nothing here. Returning false in every case leaves the editor's
        // default handling in place.
        if (actionId== EditorInfo.IME_ACTION_SEARCH){
            hideinput();
            getData();
        }
        return false;
    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
     */
    private void hideinput() {
        ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onDestroy() {
        // The session ends before super.onDestroy here, the reverse of the order in MainActivity.
        AnalyseUtil.onEndSession(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike in MainActivity, Back is not consumed: after finish the key event still goes on
        // to super.onKeyDown.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        return super.onKeyDown(keyCode, event);
    }
}
