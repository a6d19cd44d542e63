/*
 * Builds a home screen as one RecyclerView whose list `data` holds six sections at fixed indices:
 * banner, function grid, notices, topic, congratulation ticker and recommended knowledge.
 * getContentView binds views, wires scroll-driven header styling and creates empty holders. It
 * then calls initAdapter to place six placeholders at indices 0–5, and after 500 ms calls
 * initDataSource. Each HTTP callback overwrites its own index with data.set and notifies the
 * adapter for that single position, so the placeholders must exist before any response arrives.
 * Clicks resolve a server-side key to a URL through requestBBSURL and open WebViewActivity, or
 * switch MainActivity's tabs.
 */
package com.ralvovo.guoyao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.activity.MainActivity;
import com.ralvovo.guoyao.activity.MyNotificationActivity;
import com.ralvovo.guoyao.activity.WebViewActivity;
import com.ralvovo.guoyao.adapter.MultipleItemQuickAdapter;
import com.ralvovo.guoyao.bean.BannerDao;
import com.ralvovo.guoyao.bean.BannerEntity;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.FunctionListDao;
import com.ralvovo.guoyao.bean.FunctionListEntity;
import com.ralvovo.guoyao.bean.GoodNewsBean;
import com.ralvovo.guoyao.bean.KnowLedgeEntity;
import com.ralvovo.guoyao.bean.KnowledgeDao;
import com.ralvovo.guoyao.bean.MultipleItem;
import com.ralvovo.guoyao.bean.NewGoodNewsBean;
import com.ralvovo.guoyao.bean.NotificationDynamicBean;
import com.ralvovo.guoyao.bean.NotificationInfo;
import com.ralvovo.guoyao.bean.SocialDao;
import com.ralvovo.guoyao.bean.TopicEntity;
import com.ralvovo.guoyao.fragment.group.SocialFragment;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.listener.OnMainFuncClickListener;
import com.ralvovo.guoyao.listener.SocialMoreTopicsListener;
import com.ralvovo.guoyao.storage.JDStorage;
import com.ralvovo.guoyao.widget.dialog.FanrDialog;
import com.ralvovo.guoyao.widget.dialog.FanrWarnDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * description: 首页
 */

public class IndexFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument key under which newInstance stores the title. Nothing in this class reads it back.
     */
    public final static String BUNDLE_TITLE = "title";
    public List<String> urlList = new ArrayList<>();

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    //定义搜索框
    private RelativeLayout rl;
    private EditText etSearch;//搜索框
    private ImageView imgXx;//消息
    private ImageView imgScan;//扫一扫
    private LinearLayout ll;
    private View lineview;
    /**
     * Running vertical scroll offset in pixels, summed from onScrolled deltas and clamped at 0.
     * Above 400 the search header switches to its solid style.
     */
    private int distance = 0;
    private String url;
    /**
     * Read once in getContentView from the logged-in user. It is passed to requestTodayTask, and
     * when it is null or 0 the good-news clicks do nothing.
     */
    private Long hospitalId;
    /**
     * Its object is created once and later mutated by requestNotice. The same instance sits in
     * slot 2 and is read by requestNotify to resolve a clicked position.
     */
    private NotificationInfo mNotificationInfo;
    private FunctionListDao mFunctionListDao;
    private BannerDao mBannerDao;
    private SocialDao mSocialDao;
    private View view;
    MultipleItemQuickAdapter multipleItemAdapter;
    /**
     * Section list shared with the adapter; each index is one section. Callbacks replace entries
     * with set(index), which only works once initAdapter has appended all six.
     */
    List<MultipleItem> data = new ArrayList<>();
    //定义热烈祝贺集合
    List<GoodNewsBean> list = new ArrayList<>();
    private KnowledgeDao mKnowledgeDao;
    private boolean isRefresh = false;
    private boolean isLoad = false;
    //定义轮播集合
    List<String> wordings = new ArrayList<>();
    /**
     * 获取Fragment实例
     */
    public static IndexFragment newInstance(String title) {
        // Puts the title in the arguments bundle, which Android keeps across fragment recreation,
        // unlike constructor fields.
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_TITLE, title);
        IndexFragment fragment = new IndexFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        this.view = view;
        ButterKnife.bind(this, view);
        //找到最外部控件
        rl = (RelativeLayout) getActivity().findViewById(R.id.search_pannel);
        ll = (LinearLayout) getActivity().findViewById(R.id.ll_search_pannel);
        //找到所有控件
        imgXx = (ImageView) rl.findViewById(R.id.xx_action);
        imgScan = (ImageView) rl.findViewById(R.id.scan_btn);
        etSearch = (EditText) rl.findViewById(R.id.et_search);
        lineview = ll.findViewById(R.id.top_line);

        //获取hospitalId
        hospitalId = fanrApp.userManager.getUserBean().getHospitalId();
        EventBus.getDefault().register(this);

        //RecyclerView的滑动监听，根据滑动距离切换标题栏背景
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is negative when scrolling up. Example: 300 down, then 150 down gives 450,
                // which is above 400, so the header turns white. Then 100 up gives 350, which
                // restores whitecc and the transparent divider. The clamp keeps an overscroll from
                // pushing the sum below zero.
                distance += dy;
                distance = distance < 0 ? 0 : distance;
                // Both branches set the same two icons; only the panel background and the divider
                // colour differ.
                if (distance > 400) {
                    rl.setBackgroundColor(getResources().getColor(R.color.white));
                    imgXx.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.xx_b));
                    imgScan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.scan_black));
                    lineview.setBackgroundColor(getResources().getColor(R.color.divider_color));
                } else {
                    rl.setBackgroundColor(getResources().getColor(R.color.whitecc));
                    imgXx.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.xx_b));
                    imgScan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.scan_black));
                    lineview.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });



        // This local list shadows the good-news field `list`. It seeds slot 0 with one placeholder
        // banner entity, with an empty url and a local path, until requestRollPics replaces the
        // entities.
        List<BannerEntity> list=new ArrayList<>();
        mBannerDao=new BannerDao();
        //给轮播图设置数据源，自己做了个假数据
        for (int i=0;i<1;i++){
            BannerEntity entity=new BannerEntity();
            if(i == 0){
                entity.setUrl("");
                entity.setPath("/attached/20160912/20160912190751_81-compress.jpg");
            }else if(i == 1){
                entity.setUrl("http://203.0.113.10/MpWechat/medias/html/pregnantClass1488521684648.html?token=");
                entity.setPath("/attach/20170419/8395791167845635-compress.jpg");
            }
            list.add(entity);
        }
        mBannerDao.setBannerEntities(list);

        // Empty holders are created before initAdapter so that every placeholder item wraps a
        // non-null object.
        mFunctionListDao=new FunctionListDao();
        mKnowledgeDao = new KnowledgeDao();
        mSocialDao=new SocialDao();
        mNotificationInfo = new NotificationInfo();
        // With an empty list, a notice click before the first response makes get(position) throw.
        // requestNotify's outer catch absorbs that, so nothing opens.
        mNotificationInfo.setList(new ArrayList<NotificationDynamicBean>());


        //初始化假的适配器
        initAdapter();

        // The first load starts 500 ms after the view is created. By then initAdapter has filled
        // `data`, which every callback's set(index) depends on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                initDataSource();
            }
        }, 500);

        //给下拉刷新控件添加下拉刷新的监听
        mSwipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking: onPageStart here pairs with onPageEnd in onPause under the same
        // page name.
        MobclickAgent.onPageStart("首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页");
    }

    /**
     * 下拉刷新的具体工作
     */
    @Override
    public void onRefresh() {
        // Load-more is disabled during the refresh. After 1000 ms all five requests are re-sent.
        // The spinner is cleared right after initDataSource returns, without waiting for the
        // response callbacks.
        isRefresh = true;
        isLoad = false;
        //禁止上滑加载更多
        multipleItemAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initDataSource();
                mSwipeRefreshLayout.setRefreshing(false);
                multipleItemAdapter.setEnableLoadMore(true);
            }
        }, 1000);
    }

    /**
     * 上滑加载更多的具体设置
     */
    @Override
    public void onLoadMoreRequested() {
        // Only records the mode in the two flags; no request is sent from here.
        isRefresh = false;
        isLoad = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The five requests are independent, and each callback touches only its own slot: banner 0,
     * functions 1, notices 2, good news 4, tasks 5. Their arrival order therefore does not matter.
     * Slot 3 keeps the TopicEntity created in initAdapter.
     */
    @Override
    protected void initDataSource() {

        //请求首页滚动图片接口
        requestRollPics();
        //请求功能列表接口
        requestFuncList();
        //请求为你推荐接口今日任务，知识是一个接口
        requestTodayTask();
        //请求热烈祝贺集合
        requestGoodnewsInfo();
        //请求最新消息
        requestNotice();
    }

    /**
     * bean.getData() is a JSON object string whose "list" field is an array. If it is missing,
     * toString throws and the catch below leaves the previous notice list in place.
     */
    private void requestNotice() {
        JDHttpClient.getInstance().reqNotificationIndex(getActivity(), 0, 10, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(final BaseBean<String> bean) {
                dismissLoadingView();
                if (bean.isSuccess()) {
                    try {
                        List<NotificationDynamicBean> list = JSONArray.parseArray(JSON.parseObject(bean.getData()).get("list").toString(), NotificationDynamicBean.class);
                        // The holder object is mutated in place, and slot 2 is also replaced so
                        // the adapter rebinds position 2 with the new list.
                        mNotificationInfo.setList(list);
                        // The popup below shows for items with popFlag 1, and only if the last
                        // popup time under "current_date" is at least one whole day back. The
                        // default of 0 makes the first check always pass. The span is counted in
                        // 86400000 ms (one-day) units: 30 hours gives 1 and shows it again.
                        data.set(2, new MultipleItem(2, 1, mNotificationInfo));
                        multipleItemAdapter.notifyItemChanged(2);
                        //增加最新消息弹出框，距上次弹出超过一天才再次弹出
                        for(int i =0; i<list.size(); i++){
                            Integer popFlag = list.get(i).getPopFlag();
                            if(popFlag != null && popFlag == 1
                                    && TimeUtils.getTimeSpanByNow(JDStorage.getInstance().getLongValue("current_date",0L), 86400000) >= 1){
                                final String title = list.get(i).getTitle();
                                final String content = list.get(i).getContent();
                                final String url = list.get(i).getUrl();
                                final String type = list.get(i).getTypeCom();
                                final String id  = list.get(i).getId();
                                //记录当前时间下次自动弹出时使用
                                JDStorage.getInstance().storeLongValue("current_date",TimeUtils.getNowMills());
                                FanrWarnDialog.getInstance().showTipsContent(getFragmentManager(), title, content,
                                        new FanrDialog.OnFanrDismissListener() {
                                            @Override
                                            public void onDismiss(DialogFragment dialog) {

                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Only notices of type "dynamic" navigate from the
                                                // dialog button; for any other type the click does
                                                // nothing here.
                                                if(type.equals("dynamic")){//若是动态
                                                    JDHttpClient.getInstance().requestBBSURL(getActivity(), "NOTICE_DETAIL_URL", new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                                                    }) {
                                                        @Override
                                                        public void onRequestCallback(BaseBean<String> bean) {
                                                            super.onRequestCallback(bean);
                                                            if (bean.isSuccess()) {
                                                                try {
                                                                    JSONObject returnjsb = JSON.parseObject(bean.getData());
                                                                    Intent intent = new Intent(getActivity(),
                                                                            WebViewActivity.class);
                                                                    // A notice url containing "http" is opened directly.
                                                                    // Otherwise the NOTICE_DETAIL_URL config value is
                                                                    // used with the id appended. For value V and id 42
                                                                    // this gives V?noticeId=42.
                                                                    if(url != null && !TextUtils.isEmpty(url) && url.contains("http")){
                                                                        intent.putExtra("urlstr", url);
                                                                    }else {
                                                                        intent.putExtra("urlstr", returnjsb.getString("value") + "?noticeId=" + id);
                                                                    }
                                                                    intent.putExtra("name", "公告详情");
                                                                    startActivity(intent);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }

                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                // Stops after the first popup, so later qualifying notices wait
                                // for the next day.
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort(bean.getMessage());
                }
            }
        });
    }

    /**
     * Builds one comma-joined ticker string for slot 4. Type "pregnat" picks the pregnancy wording
     * and any other type the delivery wording. An empty list or a failed request falls back to
     * three fixed entries dated today, formatted yyyy-MM-dd.
     */
    private void requestGoodnewsInfo() {
        JDHttpClient.getInstance().reqGoodNews(getActivity(), new JDHttpResponseHandler<NewGoodNewsBean>(new TypeReference<BaseBean<NewGoodNewsBean>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<NewGoodNewsBean> bean) {
                super.onRequestCallback(bean);
                StringBuilder sb = new StringBuilder();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (bean.isSuccess()) {
                    String hospitalName = bean.getData().getHospitalName();
                    // The field is overwritten before use, so the click handlers see this
                    // response's list, including null or empty.
                    list = bean.getData().getProsperityList();
                    if(list != null && list.size()>0){
                        for (int i = 0; i < list.size(); i++) {
                            sb.append("pregnat".equals(list.get(i).getType())?
                                    "热烈祝贺"+hospitalName+"患者"+list.get(i).getName()+"于"+list.get(i).getDeliver()+"号成功怀孕":"热烈祝贺"+hospitalName+"患者"+list.get(i).getName()+"于"+list.get(i).getDeliver()+"号成功分娩");
                            // The separator goes only between entries. Two entries A and B give
                            // "A,B" with no trailing comma.
                            if (i < list.size() - 1) {
                                sb.append(",");
                            }
                        }
                    }else{
                        sb.append("热烈祝贺"+"患者"+"**0035"+"于"+sdf.format(new Date())+"号成功怀孕");
                        sb.append(","+"热烈祝贺"+"患者"+"**9965"+"于"+sdf.format(new Date())+"号成功怀孕");
                        sb.append(","+"热烈祝贺"+"患者"+"**1131"+"于"+sdf.format(new Date())+"号成功分娩");
                    }
                    // Slot 4 holds the plain String rather than a holder object, and only position
                    // 4 is rebound.
                    data.set(4, new MultipleItem(4, 1, sb.toString()));
                    multipleItemAdapter.notifyItemChanged(4);
                } else {
                    sb.append("热烈祝贺"+"患者"+"**0035"+"于"+sdf.format(new Date())+"号成功怀孕");
                    sb.append(","+"热烈祝贺"+"患者"+"**9965"+"于"+sdf.format(new Date())+"号成功怀孕");
                    sb.append(","+"热烈祝贺"+"患者"+"**1131"+"于"+sdf.format(new Date())+"号成功分娩");
                    data.set(4, new MultipleItem(4, 1, sb.toString()));
                    multipleItemAdapter.notifyItemChanged(4);
                }
            }
        });
    }


    //请求首页滚动图片数据
    private void requestRollPics() {
        // Parses the data string as a JSON array of BannerEntity and puts it into the same
        // mBannerDao. A new item is still written to slot 0 so the adapter rebinds position 0.
        // Parse errors are shown as a toast with the exception message.
        JDHttpClient.getInstance().requestBannerList(getActivity(), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                super.onRequestCallback(bean);
                if (bean.isSuccess()) {
                    try {
                        List<BannerEntity> list = JSON.parseArray(bean.getData(), BannerEntity.class);
                        mBannerDao.setBannerEntities(list);
                        data.set(0, new MultipleItem(0, 1, mBannerDao));
                        multipleItemAdapter.notifyItemChanged(0);


                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtils.showShort(e.getMessage());
                    }
                }else {
                    ToastUtils.showShort(bean.getMessage());
                }
            }
        });
    }
    //请求首页功能列表图片数据
    private void requestFuncList() {
        // Same pattern as requestRollPics for slot 1: parse FunctionListEntity items, refill the
        // shared mFunctionListDao, and rebind position 1.
        JDHttpClient.getInstance().requestFuncList(getActivity(), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                super.onRequestCallback(bean);
                if (bean.isSuccess()) {
                    try {
                        List<FunctionListEntity> list = JSON.parseArray(bean.getData(), FunctionListEntity.class);
                        mFunctionListDao.setFunctionListEntities(list);
                        data.set(1, new MultipleItem(1, 1, mFunctionListDao));
                        multipleItemAdapter.notifyItemChanged(1);
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtils.showShort(e.getMessage());
                    }
                }else {
                    ToastUtils.showShort(bean.getMessage());
                }
            }
        });
    }

    //请求为你推荐接口之今日任务
    public void requestTodayTask() {
        // Sends the hospitalId captured at view creation. The parsed KnowLedgeEntity list refills
        // mKnowledgeDao and rebinds slot 5.
        JDHttpClient.getInstance().requestTodayTask(getActivity(),
                hospitalId,
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> bean) {
                        super.onRequestCallback(bean);
                        if (bean.isSuccess()) {
                            List<KnowLedgeEntity> list = JSON.parseArray(bean.getData(), KnowLedgeEntity.class);
                            mKnowledgeDao.setKnowLedgeEntityList(list);
                            data.set(5, new MultipleItem(5, 1, mKnowledgeDao));
                            multipleItemAdapter.notifyItemChanged(5);
                        } else {
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }
                });
    }


    @Override
    public void initAdapter() {

        // Appends, not replaces, so this must run once per view. A second call would leave twelve
        // items, and the callbacks' fixed indices would hit only the first six.
        TopicEntity topicEntity = new TopicEntity();
        // The first constructor argument equals the item's position in `data` for all six
        // placeholders. The callbacks rely on this when they rebuild an item at the same index.
        data.add(new MultipleItem(0, 1, mBannerDao));
        data.add(new MultipleItem(1, 3, mFunctionListDao));
        data.add(new MultipleItem(2, 3, mNotificationInfo));
        data.add(new MultipleItem(3, 3, topicEntity));
        data.add(new MultipleItem(4, 3, ""));
        data.add(new MultipleItem(5, 3, mKnowledgeDao));

        multipleItemAdapter = new MultipleItemQuickAdapter(getActivity(), data);
        // Sets the static SocialFragment.navipage flag before switching MainActivity's bottom tab
        // to index 2. The cast requires the host to be MainActivity.
        multipleItemAdapter.setSocialMoreTopicsListener(new SocialMoreTopicsListener() {
            @Override
            public void getMore() {
                //切换到交流圈
                SocialFragment.navipage = true;
                ((MainActivity)getActivity()).getNavTab().setTabCurrenItem(2);
            }
        });
        multipleItemAdapter.setOnMainFuncClickListener(new OnMainFuncClickListener() {
            @Override
            public void onItemFuncClick(View view) {
                Intent intent = new Intent();
                // Dispatch by the clicked view's id. The notice row reads the static
                // MultipleItemQuickAdapter.pos as the index into the notice list.
                switch (view.getId()) {
                    case R.id.zxkt:
                        //在线课堂
                        getKeyValue(intent, "CLASS_ONLINE_2017");
                        break;
                    case R.id.zjzd:
                        //专家指导
                        getKeyValue(intent, "EXPERT_GUIDANCE_2017");
                        break;
                    case R.id.rl_notice:
                        //最新消息
                        requestNotify(MultipleItemQuickAdapter.pos,"NOTICE_DETAIL_URL");
                        break;
                    case R.id.rl_good_news:
                        // Opens the good-news page only when there is a non-zero hospitalId and
                        // the last response had entries, not when the placeholder ticker is shown.
                        if(hospitalId!=null&&hospitalId!=0)
                            if(list!=null&&list.size()>0)
                                getKeyValue(intent, "GOOD_NEWS_2017");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemFuncClick(int postion, View view) {
                int i = view.getId();
                if (i == R.id.notice_fast_label) {
                    //最新消息
                    requestNotify(postion, "NOTICE_DETAIL_URL");
                } else if (i == R.id.goodnews_fast_label) {
                    if(hospitalId!=null&&hospitalId!=0)
                        if(list!=null&&list.size()>0)
                            getKeyValue(new Intent(), "GOOD_NEWS_2017");
                }
            }

        });
        // A vertical, non-reversed list; the adapter is attached only after `data` holds all six
        // placeholders.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(multipleItemAdapter);
    }

    /**
     * Fetches a config entry by key. Its JSON has "comment", used as the page title, and "value",
     * used as the URL. The caller's intent is filled and launched into WebViewActivity. A value
     * equal to "EXPERT_GUIDANCE_2017" instead switches MainActivity to tab 1. Any exception, such
     * as a missing field, is swallowed, so the click just does nothing.
     */
    public void getKeyValue(final Intent intent, final String key) {
        JDHttpClient.getInstance().requestBBSURL(getActivity(), key, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                super.onRequestCallback(bean);
                if (bean.isSuccess()) {
                    try {
                        JSONObject jsb = JSON.parseObject(bean.getData());
                        String comment = jsb.get("comment").toString();
                        String returnurl = jsb.get("value").toString();
                        if ("EXPERT_GUIDANCE_2017".equals(returnurl)) {
                            ((MainActivity) getActivity()).getNavTab().setTabCurrenItem(1);
                        } else {
                            intent.putExtra("urlstr", returnurl);
                            intent.putExtra("name", comment);
                            intent.setClass(getActivity(), WebViewActivity.class);
                            startActivity(intent);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates; results of the notice screen go to the activity, because requestNotify
        // starts it through getActivity().
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resolves the clicked notice by position. "notify" opens MyNotificationActivity. "dynamic"
     * with contentType 1 opens its own url. Any other "dynamic" notice builds the detail URL from
     * the key's config value plus ?noticeId. An out-of-range position or a null type is caught by
     * the outer catch, so nothing opens.
     */
    private void requestNotify(int postion,final String key) {
        try {
            final NotificationDynamicBean mNotificationDynamicBean = mNotificationInfo.getList().get(postion);
            if (mNotificationDynamicBean != null && mNotificationDynamicBean.getTypeCom().equals("notify")) {//若是通知
                Intent intent = new Intent(getActivity(), MyNotificationActivity.class);
                // Started through the activity, so the result arrives in MainActivity's
                // onActivityResult with REQUEST_NOTICE_CODE, not in this fragment's.
                getActivity().startActivityForResult(intent, MainActivity.REQUEST_NOTICE_CODE);
            } else if (mNotificationDynamicBean != null && mNotificationDynamicBean.getTypeCom().equals("dynamic")) {//若是动态
                // The null check comes first because the Integer is unboxed in the comparison with
                // 1.
                if(mNotificationDynamicBean.getContentType() != null && mNotificationDynamicBean.getContentType() == 1){//带地址的图文
                    Intent intent = new Intent(getActivity(),
                            WebViewActivity.class);
                    intent.putExtra("urlstr", mNotificationDynamicBean.getUrl());
                    intent.putExtra("name", "公告详情");
                    startActivity(intent);
                } else {
                    JDHttpClient.getInstance().requestBBSURL(getActivity(), key, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                    }) {
                        @Override
                        public void onRequestCallback(BaseBean<String> bean) {
                            super.onRequestCallback(bean);
                            if (bean.isSuccess()) {
                                try {
                                    JSONObject returnjsb = JSON.parseObject(bean.getData());
                                    Intent intent = new Intent(getActivity(),
                                            WebViewActivity.class);
                                    // The id is taken from the bean captured when the click
                                    // happened, so a notice list refreshed before the response
                                    // does not change the target.
                                    intent.putExtra("urlstr", returnjsb.getString("value") + "?noticeId=" + mNotificationDynamicBean.getId());
                                    intent.putExtra("name", "公告详情");
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onBackPress() {
        return false;
    }
}
