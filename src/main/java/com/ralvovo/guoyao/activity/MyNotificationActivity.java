package com.ralvovo.guoyao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.adapter.NotificationAdapter;
import com.ralvovo.guoyao.adapter.NotificationListAdapter;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.NotificationType;
import com.ralvovo.guoyao.bean.Notificationhistory;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.listener.OnBackPressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's messages: first the message groups; a tapped group shows its messages and is marked
 * read. Leaving answers RESULT_OK so the caller refreshes its unread badge.
 */
public class MyNotificationActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TITLE = "我的消息";

    private RecyclerView rvGroups;
    private RecyclerView rvMessages;
    private NotificationAdapter groupAdapter;
    private NotificationListAdapter messageAdapter;

    /**
     * The group whose messages are shown, or null while the groups are shown.
     */
    private String currentType;
    private int mPage = 1;
    private int mPageSize = 20;
    private int totalPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notification);
        showCustomView("TOPTITLE", TITLE, true, false, true);
        leftBarPressed(new OnBackPressListener() {
            @Override
            public void onBackNavClick() {
                onBackPressed();
            }
        });
        // Every way out answers RESULT_OK.
        setResult(RESULT_OK);

        rvGroups = (RecyclerView) findViewById(R.id.rv_notification_group);
        rvMessages = (RecyclerView) findViewById(R.id.rv_notification_list);
        rvGroups.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMessages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        groupAdapter = new NotificationAdapter(this, new ArrayList<NotificationType>());
        messageAdapter = new NotificationListAdapter(new ArrayList<Notificationhistory>());
        rvGroups.setAdapter(groupAdapter);
        rvMessages.setAdapter(messageAdapter);
        messageAdapter.setOnLoadMoreListener(this, rvMessages);
        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NotificationType group = (NotificationType) adapter.getData().get(position);
                showMessages(group);
            }
        });
        loadGroups();
    }

    private void loadGroups() {
        JDHttpClient.getInstance().reqMsgGroup(this, new JDHttpResponseHandler<List<NotificationType>>(new TypeReference<BaseBean<List<NotificationType>>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<List<NotificationType>> bean) {
                super.onRequestCallback(bean);
                if (bean.isSuccess()) {
                    groupAdapter.setNewData(bean.getData() == null ? new ArrayList<NotificationType>() : bean.getData());
                } else {
                    showToast(bean.getMessage());
                }
            }
        });
    }

    private void showMessages(NotificationType group) {
        currentType = String.valueOf(group.getType());
        setMyTitle(group.getTitle());
        messageAdapter.setNewData(new ArrayList<Notificationhistory>());
        rvGroups.setVisibility(View.GONE);
        rvMessages.setVisibility(View.VISIBLE);
        mPage = 1;
        loadMessages();
    }

    private void loadMessages() {
        final String type = currentType;
        JDHttpClient.getInstance().reqMsgList(this, type, mPage, mPageSize, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                super.onRequestCallback(bean);
                if (!type.equals(currentType)) {
                    // The user left this group while the request ran.
                    return;
                }
                if (bean.isSuccess()) {
                    JSONObject data = JSON.parseObject(bean.getData());
                    List<Notificationhistory> list = JSON.parseArray(data.getString("list"), Notificationhistory.class);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    totalPage = data.getIntValue("pages");
                    if (mPage == 1) {
                        messageAdapter.setNewData(list);
                        // The messages are on screen with their unread marks; now the group counts
                        // as read.
                        markRead(type);
                    } else {
                        messageAdapter.addData(list);
                    }
                    messageAdapter.loadMoreComplete();
                    if (mPage >= totalPage) {
                        messageAdapter.loadMoreEnd(true);
                    }
                } else {
                    mPage = mPage - 1 <= 1 ? 1 : mPage - 1;
                    messageAdapter.loadMoreFail();
                    showToast(bean.getMessage());
                }
            }
        });
    }

    private void markRead(String type) {
        JDHttpClient.getInstance().reqChangeRead(this, type, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
        });
    }

    @Override
    public void onLoadMoreRequested() {
        if (currentType != null && mPage < totalPage) {
            mPage++;
            loadMessages();
        } else {
            messageAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onBackPressed() {
        if (currentType != null) {
            // Back from a group's messages returns to the groups, with fresh unread counts.
            currentType = null;
            setMyTitle(TITLE);
            rvMessages.setVisibility(View.GONE);
            rvGroups.setVisibility(View.VISIBLE);
            loadGroups();
        } else {
            finish();
        }
    }
}
