/*
 * Shows a doctor's profile as the first row of a list, followed by patient reviews fetched from
 * the server page by page. onCreate reads the doctor from the Intent, puts its header row into
 * dataSource, attaches the adapter to the bound list view and requests the first page. Each
 * load-more repeats the request for the next page. Every successful response appends review rows
 * to the same dataSource and advances mPage. The consult button passes the doctor's details to
 * AskActivity.
 */
package com.ralvovo.guoyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.adapter.SocialStreamAdapter;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.DoctorEntity;
import com.ralvovo.guoyao.bean.ReviewDao;
import com.ralvovo.guoyao.bean.ReviewEntity;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.utils.Utils;
import com.ralvovo.guoyao.utils.imageloader.ImageLoaderUtils;
import com.ralvovo.guoyao.widget.FanrRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorActivity extends BaseActivity {
    /**
     * Index 0 is the review row layout and index 1 the header layout; the itemType stored in each
     * row map equals one of these indexes.
     */
    private static final int[] RESOUCE = new int[]{R.layout.item_review, R.layout.item_header_doc};//用于动态获得布局
    private static final String[] ITEM_CONTENT_FROM = new String[]{"name", "discribe", "other"};//item_content
    private static final int[] ITEM_CONTENT_TO = new int[]{R.id.phone_name, R.id.describe_tv, R.id.other_rating};
    /**
     * Keys pair with ITEM_HEADER_TO by position, so both arrays must keep the same order and
     * length.
     */
    private static final String[] ITEM_HEADER_FROM = {"picture", "doctorName", "position",
            "hospitalName", "replyCounts", "price",
            "goodSkill", "judgeCount", "judgeStarCount", "doctorProduce"};//item_header
    private static final int[] ITEM_HEADER_TO = new int[]{R.id.headimg, R.id.tv_docname, R.id.doctitle_tv,
            R.id.hos_lable, R.id.reply_count, R.id.reply_fee, R.id.good_skills,
            R.id.userre_view, R.id.rating_view, R.id.brife_tv};
    //    item_content项
    private List<ReviewEntity> list;
    /**
     * Row maps shared with the adapter; the header is added first, and reviews are then appended
     * without ever clearing the list.
     */
    List<Map<String, Object>> dataSource = new ArrayList<>();//动态数据源
    //分页数据
    private int mPage = 1;
    private int mPageSzie = 20;
    private SocialStreamAdapter mAdapter;
    private DoctorEntity doctor;
    private ReviewDao mReviewDao;
    public FanrRefreshListView reviewLv;
    public TextView tvConsult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doctor = (DoctorEntity) getIntent().getSerializableExtra("KEY_CURRENT_DOCTOR");
        // The header row is built before the layout is set, so it sits at position 0 of dataSource
        // before any review arrives.
        addHeadView(doctor);
        setContentView(R.layout.activity_doctor);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout; reviewLv and tvConsult stay null until this runs.
        ButterKnife.bind(this);
        showCustomView("TOPTITLE", getResources().getString(R.string.title_activity_doctor_infor), true, false, true);
        //关联数据和布局信息
        HashMap mapFrom = new HashMap<>();//数据
        mapFrom.put(RESOUCE[0], ITEM_CONTENT_FROM);
        mapFrom.put(RESOUCE[1], ITEM_HEADER_FROM);
        HashMap mapTo = new HashMap<>();//布局
        mapTo.put(RESOUCE[0], ITEM_CONTENT_TO);
        mapTo.put(RESOUCE[1], ITEM_HEADER_TO);
        mAdapter = new SocialStreamAdapter(this,
                dataSource,
                RESOUCE,
                mapFrom,
                mapTo,
                0,//替换默认headimag
                0,//替换默认postimag
                ImageLoaderUtils.headDisplayOpts);//设置图片显示效果
        reviewLv.setAdapter(mAdapter);
        reviewLv.setCanLoadMore(true);
        // The first page is only requested when a doctor was passed in; later pages come from the
        // load-more listener.
        if (doctor != null) {
            initDataSource();
        }
        reviewLv.setOnLoadMoreListener(new FanrRefreshListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                initDataSource();
            }
        });
        tvConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the doctor's name, id, role and price to the question screen, then
                // finishes this one so Back does not return here.
                Intent intent = new Intent(DoctorActivity.this, AskActivity.class);
                intent.putExtra("doctorName", doctor.getRealName());
                intent.putExtra("doctorId", doctor.getDoctorId());
                intent.putExtra("position", doctor.getDoctorRole());
                intent.putExtra("price", doctor.getDocPrice());
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void initDataSource() {
        // Each call asks for page mPage with mPageSzie reviews for this doctor; the data arrives
        // as a JSON string and is parsed into a ReviewDao.
        JDHttpClient.getInstance().requestDocReview(this, doctor.getDoctorId(), mPage, mPageSzie,
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> response) {
                        super.onRequestCallback(response);
                        if (response.isSuccess()) {
                            mReviewDao = JSON.parseObject(response.getData(), ReviewDao.class);
                            if (mReviewDao.getList() != null) {
                                list = mReviewDao.getList();
                                initView();
                            }
                            // Example: with 3 pages, a reply for page 1 or 2 re-enables loading if
                            // the server reports a next page, while the reply for page 3 stops
                            // further loading and hides the footer.
                            if (mPage < mReviewDao.getPages()) {
                                if (mReviewDao.isHasNextPage()) {
                                    reviewLv.onLoadComplete();
                                } else {
                                    reviewLv.onLoadCompleteNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_NOT_SHOW_FOOTER_VIEW);
                                }
                            } else {
                                reviewLv.onLoadCompleteNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_NOT_SHOW_FOOTER_VIEW);
                            }
                            // Only incremented on success, so after a failed request the next
                            // load-more asks for the same page again.
                            mPage++;
                        }
                    }
                });
    }

    public void initView() {
        // Appends rather than replaces, so rows from earlier pages stay below the header.
        for (int i = 0; i < list.size(); i++) {
            addreviewToList(list.get(i));
        }
        mAdapter.notifyDataSetChanged();
    }

    private void addHeadView(DoctorEntity doctor) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(ITEM_HEADER_FROM[0], Utils.getAbsolutePath(doctor.getImgUrl()));//动态添加数据
        map.put(ITEM_HEADER_FROM[1], doctor.getRealName());//动态添加数据
        map.put(ITEM_HEADER_FROM[2], doctor.getDoctorRole());//动态添加数据
        map.put(ITEM_HEADER_FROM[3], doctor.getHospitalName());//动态添加数据
        map.put(ITEM_HEADER_FROM[4], doctor.getReplyCount() + "次");//动态添加数据
        map.put(ITEM_HEADER_FROM[5], doctor.getDocPrice());//动态添加数据
        // A fixed skill text is shown when the doctor has no skill set.
        map.put(ITEM_HEADER_FROM[6], doctor.getGoodProject() == null ? "不孕不育" : doctor.getGoodProject());//动态添加数据
        map.put(ITEM_HEADER_FROM[7], "用户评价：(" + doctor.getReviewNum() + ")");//动态添加数据
        map.put(ITEM_HEADER_FROM[8], doctor.getReviewStar());//动态添加数据
        map.put(ITEM_HEADER_FROM[9], doctor.getBrif());//动态添加数据
        // itemType 1 is the header layout's index in RESOUCE.
        map.put("itemType", 1);
        dataSource.add(map);
    }

    private void addreviewToList(ReviewEntity review) {
        Map<String, Object> map = new HashMap<String, Object>();//相当于一个item
        map.put(ITEM_CONTENT_FROM[0], review.getPatientAccount());//动态添加数据
        map.put(ITEM_CONTENT_FROM[1], review.getReviewContent());//动态添加数据
        map.put(ITEM_CONTENT_FROM[2], review.getReviewCount());//动态添加数据
        // itemType 0 is the review layout's index in RESOUCE.
        map.put("itemType", 0);
        dataSource.add(map);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Start and end calls are paired in onResume and onPause, so the analytics library times
        // each visit to this screen.
        MobclickAgent.onPageStart("医生详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("医生详情");
        MobclickAgent.onPause(this);
    }
}
