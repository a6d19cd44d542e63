/*
 * Creates the fragment in onCreate and keeps a reference to it, so onBackPressed can ask it to go
 * back first. The activity closes only when the fragment reports that it could not go back.
 */
package com.ralvovo.guoyao.activity;

import android.os.Bundle;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.fragment.group.TopicFragment;

/**
 * The user's own forum page (extra "urlstr") in a TopicFragment.
 */
public class MySocialActivity extends BaseActivity {

    private TopicFragment topicFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_social);
        showCustomView("TOPTITLE", "我的论坛", true, false, true);
        // replace runs on every create, including a recreation, so a fresh fragment takes the
        // container's place and becomes the one the field refers to.
        topicFragment = TopicFragment.newInstance(getIntent().getStringExtra("urlstr"));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.my_social_container, topicFragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first.
        if (!topicFragment.onBackPress()) {
            super.onBackPressed();
        }
    }
}
