/*
 * Runs a two-level screen inside one activity: the group list and the message list share a layout
 * and are swapped by visibility, and currentType tells which one is showing. Tapping a group
 * resets paging and fetches page 1; that reply also sends the read mark, and later pages arrive
 * through the adapter's load-more callback. The selecting flag drives the toolbar's right text,
 * whether checkboxes show and what a message tap does. Back steps out of selection first, then out
 * of the group, then closes the screen.
 */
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
 * read, and "编辑" there lets messages be ticked and deleted. Leaving answers RESULT_OK so the
 * caller refreshes its unread badge.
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
    /**
     * Pages are numbered from 1. totalPage holds the "pages" value of the last message reply and
     * is 0 until a page has loaded.
     */
    private int mPage = 1;
    private int mPageSize = 20;
    private int totalPage = 0;
    /**
     * Whether the shown messages have their checkboxes on ("删除" in the toolbar).
     */
    private boolean selecting;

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
        // Both adapters start empty; data arrives only through setNewData or addData in the reply
        // handlers.
        groupAdapter = new NotificationAdapter(this, new ArrayList<NotificationType>());
        messageAdapter = new NotificationListAdapter(new ArrayList<Notificationhistory>());
        rvGroups.setAdapter(groupAdapter);
        rvMessages.setAdapter(messageAdapter);
        // Load-more is attached only to the message list; the groups come in a single request.
        messageAdapter.setOnLoadMoreListener(this, rvMessages);
        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NotificationType group = (NotificationType) adapter.getData().get(position);
                showMessages(group);
            }
        });
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Outside selection mode a tap on a message does nothing here.
                if (selecting) {
                    Notificationhistory message = messageAdapter.getData().get(position);
                    message.setChecked(!message.isChecked());
                    adapter.notifyItemChanged(position);
                }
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
                    // A successful reply without data shows an empty list instead of handing null
                    // to the adapter.
                    groupAdapter.setNewData(bean.getData() == null ? new ArrayList<NotificationType>() : bean.getData());
                } else {
                    showToast(bean.getMessage());
                }
            }
        });
    }

    private void showMessages(NotificationType group) {
        // Kept as a string because each message request captures it and compares it with this
        // field when the reply comes back.
        currentType = String.valueOf(group.getType());
        setMyTitle(group.getTitle());
        // Clearing first keeps the previous group's messages off screen while the new page loads.
        messageAdapter.setNewData(new ArrayList<Notificationhistory>());
        rvGroups.setVisibility(View.GONE);
        rvMessages.setVisibility(View.VISIBLE);
        mPage = 1;
        // Turning selection off here also installs the "编辑" listener and sets the right text
        // before any message arrives.
        setSelecting(false);
        loadMessages();
    }

    /**
     * Turns the checkboxes of the shown messages on or off (all unticked); the toolbar's right text
     * follows.
     */
    private void setSelecting(boolean on) {
        selecting = on;
        // The listener reads the selecting field when clicked, not when built. A tap outside
        // selection turns selection on, and a tap while selecting deletes the ticked messages.
        setRightTvFunc(on ? "删除" : "编辑", R.color.textColorNormal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selecting) {
                    deleteTicked();
                } else {
                    setSelecting(true);
                }
            }
        });
        // Only messages already loaded change here; pages loaded later get their show flag in
        // loadMessages.
        for (Notificationhistory message : messageAdapter.getData()) {
            message.setShowed(on);
            message.setChecked(false);
        }
        messageAdapter.notifyDataSetChanged();
    }

    private void deleteTicked() {
        StringBuilder ids = new StringBuilder();
        for (Notificationhistory message : messageAdapter.getData()) {
            if (message.isChecked()) {
                // Builds a comma-separated id list; for example, ticked ids 4 and 9 give "4,9".
                ids.append(ids.length() == 0 ? "" : ",").append(message.getId());
            }
        }
        if (ids.length() == 0) {
            showToast("请选择要删除的消息");
            return;
        }
        JDHttpClient.getInstance().reqDelMsg(this, ids.toString(), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                super.onRequestCallback(bean);
                if (bean.isSuccess()) {
                    // After a successful delete the screen leaves selection and reloads from page
                    // 1, dropping any later pages that were loaded.
                    setSelecting(false);
                    mPage = 1;
                    loadMessages();
                } else {
                    showToast(bean.getMessage());
                }
            }
        });
    }

    private void loadMessages() {
        // Captured so that each reply is checked against the group that was showing when its
        // request went out.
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
                    // The data field is itself JSON holding "list" and "pages"; an absent list is
                    // treated as empty.
                    List<Notificationhistory> list = JSON.parseArray(data.getString("list"), Notificationhistory.class);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    for (Notificationhistory message : list) {
                        // New messages take the current selection state, so appended pages match
                        // the ones already shown.
                        message.setShowed(selecting);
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
                    // For example, with pages = 3, the reply for page 3 ends load-more; a reply
                    // reporting 0 pages ends it already at page 1.
                    if (mPage >= totalPage) {
                        messageAdapter.loadMoreEnd(true);
                    }
                } else {
                    // On failure the page counter steps back but never below 1. A failed page 3
                    // leaves mPage at 2, so the next load-more asks for page 3 again; a failed
                    // page 1 or 2 leaves it at 1.
                    mPage = mPage - 1 <= 1 ? 1 : mPage - 1;
                    messageAdapter.loadMoreFail();
                    showToast(bean.getMessage());
                }
            }
        });
    }

    private void markRead(String type) {
        // The reply is left to the base handler, and nothing on screen changes when it arrives.
        JDHttpClient.getInstance().reqChangeRead(this, type, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Skipped while the groups are showing, or once the last known page is loaded; both cases
        // end the load-more footer instead.
        if (currentType != null && mPage < totalPage) {
            mPage++;
            loadMessages();
        } else {
            messageAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving selection unticks everything and keeps the current group on screen.
        if (selecting) {
            setSelecting(false);
        } else if (currentType != null) {
            // Back from a group's messages returns to the groups, with fresh unread counts.
            currentType = null;
            // Restores the plain title and hides the right text area that was set while inside the
            // group.
            showCustomView("TOPTITLE", TITLE, true, false, true);
            rvMessages.setVisibility(View.GONE);
            rvGroups.setVisibility(View.VISIBLE);
            loadGroups();
        } else {
            finish();
        }
    }
}
