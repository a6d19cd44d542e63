package com.ralvovo.guoyao.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.storage.JDStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the signed-in user, keeps it across starts (as JSON in JDStorage) and tells the
 * registered listeners when it changes.
 */
public class UserManager {

    private static final String KEY_USER = "KEY_CURRENT_USER";

    private UserBean userBean;

    private final List<OnUserStateChangeListener> listeners = new ArrayList<>();

    public UserManager() {
        String json = JDStorage.getInstance().getStringValue(KEY_USER, null);
        if (!TextUtils.isEmpty(json)) {
            userBean = JSON.parseObject(json, UserBean.class);
        }
    }

    /**
     * The signed-in user, or null when signed out.
     */
    public UserBean getUserBean() {
        return userBean;
    }

    public boolean isLogin() {
        return userBean != null;
    }

    /**
     * Replaces the signed-in user (null signs out), stores it and tells the listeners.
     */
    public void resetUser(UserBean user) {
        userBean = user;
        if (user == null) {
            JDStorage.getInstance().storeStringValue(KEY_USER, null);
        } else {
            JDStorage.getInstance().storeStringValue(KEY_USER, JSON.toJSONString(user));
        }
        for (OnUserStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onUserChanged(user);
        }
    }

    public void registerOnUserChanged(OnUserStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterOnUserChanged(OnUserStateChangeListener listener) {
        listeners.remove(listener);
    }

    public interface OnUserStateChangeListener {
        void onUserChanged(UserBean user);
    }
}
