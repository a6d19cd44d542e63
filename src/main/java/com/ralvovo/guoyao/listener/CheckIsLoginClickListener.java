/*
 * Decides at the moment of each click by asking the application's user manager, so a user who
 * signs in later gets doClick on the next tap without a new listener.
 */
package com.ralvovo.guoyao.listener;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.activity.LoginActivity;

/**
 * Runs doClick only for a signed-in user; otherwise opens the login screen.
 */
public abstract class CheckIsLoginClickListener implements View.OnClickListener {

    private final AppCompatActivity host;

    public CheckIsLoginClickListener(AppCompatActivity context) {
        this.host = context;
    }

    @Override
    public void onClick(View v) {
        if (MyApplication.getInstance().userManager.isLogin()) {
            doClick(v);
        } else {
            // The tapped view is not passed on here, so doClick never runs for a click made while
            // signed out.
            host.startActivity(new Intent(host, LoginActivity.class));
        }
    }

    public abstract void doClick(View view);
}
