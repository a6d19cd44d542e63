/*
 * Builds the home screen as one RecyclerView whose rows are sections chosen by view type: a
 * banner, a grid of main functions, a scrolling notice bar, two shortcut buttons, a good-news
 * marquee and a tabbed knowledge list, plus cases for a VIP strip, a more-circles link and a
 * social list. convert binds each section from its MultipleItem and builds new nested adapters for
 * the grid, knowledge, VIP and social lists, keeping the newest of each in a field. Taps inside
 * rows come back to this adapter, through onClick for fixed views and onItemClick for nested
 * lists. Those handlers either forward to listeners set from outside or start an activity. Both
 * listener setters must run before the user can tap, because the click paths call the listeners
 * without a null check.
 */
package com.ralvovo.guoyao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.activity.BindHospitalActivity;
import com.ralvovo.guoyao.activity.ChargeActivity;
import com.ralvovo.guoyao.activity.HealthCardActivity;
import com.ralvovo.guoyao.activity.WebDetailViewActivity;
import com.ralvovo.guoyao.activity.WebViewActivity;
import com.ralvovo.guoyao.bean.BannerEntity;
import com.ralvovo.guoyao.bean.FunctionListEntity;
import com.ralvovo.guoyao.bean.KnowLedgeDetail;
import com.ralvovo.guoyao.bean.KnowLedgeEntity;
import com.ralvovo.guoyao.bean.MultipleItem;
import com.ralvovo.guoyao.bean.NotificationDynamicBean;
import com.ralvovo.guoyao.bean.SocialEntity;
import com.ralvovo.guoyao.bean.TopicEntity;
import com.ralvovo.guoyao.listener.OnMainFuncClickListener;
import com.ralvovo.guoyao.listener.SetTitleListener;
import com.ralvovo.guoyao.listener.SocialMoreTopicsListener;
import com.ralvovo.guoyao.loader.GlideImageLoader;
import com.ralvovo.guoyao.storage.JDStorage;
import com.ralvovo.guoyao.utils.Utils;
import com.ralvovo.guoyao.view.MarqueeView;
import com.ralvovo.guoyao.view.banner.Banner;
import com.ralvovo.guoyao.view.banner.listener.OnBannerListener;
import com.ralvovo.guoyao.widget.NavigationTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * PackageName com.ralvovo.guoyao.adapter
 * Description 首页多布局adapter
 */
public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    //项目首页公告循环 点击位置
    public static int pos;
    private Context context;
    /**
     * Each nested adapter field is replaced by a new adapter every time its section is bound;
     * onItemClick tells taps apart by the adapter's class simple name, not by these fields.
     */
    private MainFuncListAdapter mainFuncListAdapter;
    private KnowledgeAdapter knowledgeAdapter;
    private SocialAdapter socialAdapter;
    private VipAdapter vipAdapter;
    /**
     * Set from outside through the two setters; onClick and the marquee item listeners call these
     * directly, so they must be assigned before any tap reaches them.
     */
    private SocialMoreTopicsListener socialMoreTopicsListener;
    private OnMainFuncClickListener onMainFuncClickListener;


    /**
     * Registers a layout for view types 0 to 5; each item's type selects the layout its row
     * inflates, and the same number picks the branch in convert.
     */
    public MultipleItemQuickAdapter(Context context, List data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.head_view_bannber);
        addItemType(1, R.layout.head_view_main_func);
        addItemType(2, R.layout.head_view_notice);
        addItemType(3, R.layout.head_view_two_func);
        addItemType(4, R.layout.head_view_good_news);
        addItemType(5, R.layout.head_view_task);
    }


    @Override
    protected void convert(BaseViewHolder helper, final MultipleItem item) {
        // Each case binds one home section; a view type with no case here is left as inflated.
        switch (helper.getItemViewType()) {
            case 0:
                Banner banner = (Banner) helper.itemView.findViewById(R.id.banner);
                // Paths are resolved through Utils.getAbsolutePath in list order, so banner
                // position i matches bannerEntities index i, which the click handler relies on.
                List<String> imagePathList = new ArrayList<>();
                for (int i = 0; i < item.getmBannerDao().getBannerEntities().size(); i++) {
                    imagePathList.add(Utils.getAbsolutePath(item.getmBannerDao().getBannerEntities().get(i).getPath()));
                }
                banner.setImages(imagePathList)
                        .setImageLoader(new GlideImageLoader())
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // Only entries with a non-empty url open WebViewActivity, with the
                                // entry title as name and the url as urlstr; a tap on a banner
                                // without a url does nothing.
                                if (!TextUtils.isEmpty(item.getmBannerDao().getBannerEntities().get(position).getUrl())) {
                                    Intent intent = new Intent(helper.itemView.getContext(), WebViewActivity.class);
                                    intent.putExtra("name", item.getmBannerDao().getBannerEntities().get(position).getTitle());
                                    intent.putExtra("urlstr", item.getmBannerDao().getBannerEntities().get(position).getUrl());
                                    helper.itemView.getContext().startActivity(intent);
                                }
                            }
                        })
                        .start();
                break;
            case 1:
                helper.setNestView(R.id.root_fun_list);
                RecyclerView rv_main_func = helper.getView(R.id.rv_main_func);
                // The function list is copied into a fresh list before it reaches the grid
                // adapter; when the list is null the grid's layout manager and adapter are not set
                // on this bind.
                List<FunctionListEntity> functionList = item.getmFunctionListDao().getFunctionListEntities();
                List<FunctionListEntity> data = new ArrayList<>();
                if (functionList != null) {
                    for (int i = 0; i < functionList.size(); i++) {
                        data.add(functionList.get(i));
                    }
                    // Four columns, so eight functions fill two rows.
                    rv_main_func.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 4));
                    rv_main_func.setHasFixedSize(false);
                    mainFuncListAdapter = new MainFuncListAdapter(context, data);
                    // Grid taps come back to onItemClick case 0, which reads the tapped
                    // FunctionListEntity from this adapter's data.
                    mainFuncListAdapter.setOnItemClickListener(this);
                    mainFuncListAdapter.setOnItemChildClickListener(this);
                    rv_main_func.setAdapter(mainFuncListAdapter);
                }
                break;
            case 2:
                // Any exception while binding the notice bar is printed, and the rest of the
                // section is skipped.
                try {
                    final List<String> strs = new ArrayList<>();
                    // The bar is made visible only when the item has at least one notice.
                    if (item != null && item.getNotificationInfo() != null && item.getNotificationInfo().getList().size() > 0) {
                        helper.setVisible(R.id.rl_notice, true);
                        //公告
                        for (int i = 0; i < item.getNotificationInfo().getList().size(); i++) {
                            // Each notice becomes one marquee line: null content shows fixed
                            // default text, and text over 40 characters is cut to its first 40, so
                            // a 55-character notice shows characters 0 to 39.
                            strs.add(item.getNotificationInfo().getList().get(i).getContent() == null ? "公告内容" : item.getNotificationInfo().getList().get(i).getContent().length() > 40 ? item.getNotificationInfo().getList().get(i).getContent().substring(0, 40) : item.getNotificationInfo().getList().get(i).getContent());
                        }
                        if (strs.size() > 0) {
                            MarqueeView notice_fast_label = helper.getView(R.id.notice_fast_label);
                            TextView notice_title = helper.getView(R.id.notice_title);
                            try {
                                // The title slot starts with the first notice's title cut to 10
                                // characters; a failure here is swallowed so the marquee still
                                // starts.
                                notice_title.setText(item.getNotificationInfo().getList().get(0).getTitle() == null ? "公告标题" : item.getNotificationInfo().getList().get(0).getTitle().length() > 10 ? item.getNotificationInfo().getList().get(0).getTitle().substring(0, 10) : item.getNotificationInfo().getList().get(0).getTitle());
                            } catch (Exception e) {
                            }

                            final TextView tv = notice_title;
                            notice_fast_label.setSetTitleListener(new SetTitleListener() {
                                @Override
                                public void setTitle(int notice_pos) {
                                    // pos keeps the raw marquee index in a static field shared by
                                    // every instance, while the title uses that index modulo the
                                    // notice count: with 3 notices and notice_pos 7 the title
                                    // comes from notice 1.
                                    pos = notice_pos;
                                    tv.setText(item.getNotificationInfo().getList().get(notice_pos % strs.size()).getTitle() == null ? "公告标题" : item.getNotificationInfo().getList().get(notice_pos % strs.size()).getTitle().length() > 10 ? item.getNotificationInfo().getList().get(notice_pos % strs.size()).getTitle().substring(0, 10) : item.getNotificationInfo().getList().get(notice_pos % strs.size()).getTitle());
                                }
                            });

                            notice_fast_label.startWithList(strs);
                            notice_fast_label.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, TextView textView) {
                                    // Marquee taps pass the line index and the tapped TextView's
                                    // parent view to the main listener.
                                    onMainFuncClickListener.onItemFuncClick(position, (View) textView.getParent());
                                }
                            });
                            // A tap anywhere on the bar reaches onClick under rl_notice.
                            helper.getView(R.id.rl_notice).setOnClickListener(this);
                        }

                    } else {
                        helper.setGone(R.id.rl_notice, false);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case 7:
                // This row only wires the more-circles view to onClick, which calls
                // socialMoreTopicsListener.getMore().
                helper.getView(R.id.cicle_ll).setOnClickListener(this);

                break;
            case 4:
                try {
                    // Content is one comma-separated string, so "a,b,c" gives three marquee lines;
                    // a null content throws here and is caught below.
                    List good = Arrays.asList(item.getContent().split(","));
                    MarqueeView goodnews_fast_label = helper.getView(R.id.goodnews_fast_label);
                    goodnews_fast_label.startWithList(good);
                    helper.getView(R.id.rl_good_news).setOnClickListener(this);
                    goodnews_fast_label.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, TextView textView) {
                            onMainFuncClickListener.onItemFuncClick(position, (View) textView.getParent());
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;


            case 3:
                //专家坐诊 在线课堂
                helper.getView(R.id.zjzd).setOnClickListener(this);
                // Both shortcut views forward to onMainFuncClickListener through onClick.
                helper.getView(R.id.zxkt).setOnClickListener(this);
                break;
            case 5:
                //今日知识
                final List<KnowLedgeEntity> knowLedgeEntities = item.getmKnowledgeDao().getKnowLedgeEntityList();
                // Entity 0 supplies the first page of details, so an empty list shows nothing.
                if (knowLedgeEntities != null && !knowLedgeEntities.isEmpty()) {
                    helper.setNestView(R.id.task_nest);
                    RecyclerView rv_know = helper.getView(R.id.rv_know);
                    NavigationTabStrip navigationTabStrip = helper.getView(R.id.group_tab);
                    // Tab titles follow entity order, so tab index i shows the detail list of
                    // entity i.
                    String[] titles = new String[knowLedgeEntities.size()];
                    for (int i = 0; i < knowLedgeEntities.size(); i++) {
                        titles[i] = knowLedgeEntities.get(i).getName();
                    }
                    navigationTabStrip.setTitles(titles);
                    // Tab 0 is selected to match the first page the adapter below is built with.
                    navigationTabStrip.setTabIndex(0, true);
                    navigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
                        @Override
                        public void onStartTabSelected(String title, int index) {

                        }

                        @Override
                        public void onEndTabSelected(String title, int index) {

                            // The listener reads the knowledgeAdapter field when the tab changes,
                            // so it updates whichever knowledge adapter this class created last.
                            knowledgeAdapter.setNewData(knowLedgeEntities.get(index).getDetailList());
                        }
                    });
                    knowledgeAdapter = new KnowledgeAdapter(context, knowLedgeEntities.get(0).getDetailList());
                    // Child taps go to the toast in onItemChildClick and item taps to onItemClick
                    // case 1.
                    knowledgeAdapter.setOnItemChildClickListener(this);
                    knowledgeAdapter.setOnItemClickListener(this);
                    rv_know.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
                    rv_know.setHasFixedSize(true);
                    rv_know.setAdapter(knowledgeAdapter);
                }

                break;
            case 6:
                RecyclerView vip_rcv = helper.getView(R.id.vip_rcv);
                List vipData = new ArrayList<>();
                // The strip always gets five rows of type 6, each wrapping the same empty
                // TopicEntity, laid out horizontally.
                TopicEntity topicEntity = new TopicEntity();
                vipData.add(new MultipleItem(6, 1, topicEntity));
                vipData.add(new MultipleItem(6, 1, topicEntity));
                vipData.add(new MultipleItem(6, 1, topicEntity));
                vipData.add(new MultipleItem(6, 1, topicEntity));
                vipData.add(new MultipleItem(6, 1, topicEntity));
                vipAdapter = new VipAdapter(context, vipData);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                vip_rcv.setLayoutManager(linearLayoutManager);
                vip_rcv.setAdapter(vipAdapter);
                // more_service only shows a short toast in onClick.
                helper.getView(R.id.more_service).setOnClickListener(this);
                break;
            case 8:
                final List<SocialEntity> socialEntityList = item.getmSocialDao().getSocialEntityList();
                // The social list is bound only when non-null; its item taps open the post detail
                // page through onItemClick case 2.
                if (socialEntityList != null) {
                    helper.setNestView(R.id.nest_social_recyclerview);
                    RecyclerView rv_social = helper.getView(R.id.social_rv);
                    socialAdapter = new SocialAdapter(context, socialEntityList);
                    socialAdapter.setOnItemClickListener(this);
                    rv_social.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
                    rv_social.setHasFixedSize(true);
                    rv_social.setAdapter(socialAdapter);
                }
                break;

        }
    }

    /**
     * Receives section taps from onClick and item taps from both marquees; must be set before the
     * first tap.
     */
    public void setOnMainFuncClickListener(OnMainFuncClickListener onMainFuncClickListener) {

        this.onMainFuncClickListener = onMainFuncClickListener;
    }


    @Override
    public void onClick(View v) {

        // The four section views hand the tapped view itself to the main listener, so the caller
        // can read its id.
        switch (v.getId()) {
            case R.id.zjzd:
                onMainFuncClickListener.onItemFuncClick(v);
                break;
            case R.id.zxkt:
                onMainFuncClickListener.onItemFuncClick(v);
                break;
            case R.id.rl_notice:
                onMainFuncClickListener.onItemFuncClick(v);
                break;
            case R.id.rl_good_news:
                onMainFuncClickListener.onItemFuncClick(v);
                break;
            case R.id.more_service:
                Toast.makeText(context, "more_service", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cicle_ll:
                //点击了更多圈子
                socialMoreTopicsListener.getMore();
                break;
        }
    }

    /**
     * Used only for the more-circles view in onClick, and must be set before that view is tapped.
     */
    public void setSocialMoreTopicsListener(SocialMoreTopicsListener socialMoreTopicsListener) {
        this.socialMoreTopicsListener = socialMoreTopicsListener;

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


        // Child taps from the grid and knowledge adapters only show a toast; adapter and position
        // are not read.
        Toast.makeText(context, "childView click", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The current user's hospital id and visit card decide which screen a main-function tap
        // opens.
        Long hospitalId = MyApplication.getInstance().userManager.getUserBean().getHospitalId();
        String visitCard = MyApplication.getInstance().userManager.getUserBean().getVisitCard();
        Intent intent = new Intent();
        int index = -1;
        // Adapters are matched by class simple name; MainFuncListAdapter2 maps to 3 and any other
        // class to -1, and neither has a case below, so those taps start nothing.
        switch (adapter.getClass().getSimpleName()) {
            case "MainFuncListAdapter":
                //首页主功能区
                index = 0;
                break;
            case "KnowledgeAdapter":
                //今日知识
                index = 1;
                break;
            case "SocialAdapter":
                //健康圈子列表
                index = 2;
                break;
            case "MainFuncListAdapter2":
                index = 3;
                break;
        }
        switch (index) {
            case 0:
                String functionCode = ((FunctionListEntity) adapter.getData().get(position)).getCode();
                String topbarTitle = ((FunctionListEntity) adapter.getData().get(position)).getName();
                String url = ((FunctionListEntity) adapter.getData().get(position)).getUrl();
                int isBind = ((FunctionListEntity) adapter.getData().get(position)).getIsBind();

                    /* 是否需要绑定医院 1: 绑定 0:未绑定*/

                if ("BOUND_HORPITAL".equals(functionCode)) {
                    /*绑定医院 健康卡*/
                    if ((isBind == 1 && hospitalId != null && hospitalId != 0) || isBind == 0) {
                        // The target opens when the function needs no binding, or needs it and the
                        // user has a non-null, non-zero hospital id; isBind 1 with a null hospital
                        // id, or any other isBind value, goes to BindHospitalActivity.
                        intent.setClass(context, HealthCardActivity.class);
                    } else {
                        intent.setClass(context, BindHospitalActivity.class);
                    }

                } else if ("EMBRYO_RENEWAL".equals(functionCode) && !TextUtils.isEmpty(visitCard)) {
                        /*就诊卡续费*/
                    intent.setClass(context,  ChargeActivity.class);
                } else if ("EMBRYO_RENEWAL".equals(functionCode) && TextUtils.isEmpty(visitCard)) {
                /*绑定就诊卡*/
                    intent.setClass(context,  BindHospitalActivity.class);
                } else {
                    // Other functions open their url in WebViewActivity under the same binding
                    // test as above.
                    if ((isBind == 1 && hospitalId != null && hospitalId != 0) || isBind == 0) {

                        intent.putExtra("urlstr", url);
                        intent.setClass(context, WebViewActivity.class);
                    } else {
                        intent.setClass(context, BindHospitalActivity.class);

                    }
                }
                // Every branch of case 0 passes the function name as the name extra before
                // starting the chosen activity.
                intent.putExtra("name", topbarTitle);
                context.startActivity(intent);

                break;
            case 1:
                // Knowledge taps open the detail's page url under a fixed title.
                intent.putExtra("urlstr", ((KnowLedgeDetail) adapter.getData().get(position)).getPAGE_URL());
                intent.putExtra("name", "今日知识");
                intent.setClass(context, WebViewActivity.class);
                context.startActivity(intent);
                break;
            case 2:
                // The forum base is read from JDStorage under bbsFgiUrl with a built-in default,
                // and the post id is appended after the detail path, so id 42 ends the url with
                // postTopicDetails.html?id=42.
                String bbsFgiUrl = JDStorage.getInstance().getStringValue("bbsFgiUrl", "http://203.0.113.10:8086/app-forum");
                bbsFgiUrl += "/view/postTopicDetails.html?id=";
                intent.putExtra("urlstr", bbsFgiUrl + ((SocialEntity) adapter.getData().get(position)).getId());
                intent.putExtra("name", "帖子详情");
                intent.setClass(context, WebDetailViewActivity.class);
                context.startActivity(intent);
                break;

            default:
                break;
        }


    }
}
