package com.ralvovo.guoyao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.activity.BaseActivity;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.manager.UserManager;
import com.ralvovo.guoyao.notification.PayResultEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * Base of the app's fragments: the view comes from getContentView. A fragment that registers
 * itself on EventBus reloads its data (initDataSource) on a PayResultEvent and is unregistered
 * when its view goes.
 */
public abstract class BaseFragment extends Fragment implements UserManager.OnUserStateChangeListener {

    public MyApplication fanrApp = MyApplication.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getContentView(inflater, container, savedInstanceState);
    }

    public abstract View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * A payment has an outcome: the data are loaded again.
     */
    @Subscribe
    public void onEvent(PayResultEvent event) {
        initDataSource();
    }

    /**
     * Loads the fragment's data; fragments that load any override it.
     */
    protected void initDataSource() {
    }

    public void initAdapter() {
    }

    /**
     * True when the fragment handled the back key itself.
     */
    public boolean onBackPress() {
        return false;
    }

    @Override
    public void onUserChanged(UserBean user) {
    }

    public void showLoadingView() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingView();
        }
    }

    public void dismissLoadingView() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingView();
        }
    }
}
