package com.ralvovo.guoyao.listener;

/**
 * "More topics" on the home page.
 */
public interface SocialMoreTopicsListener {
    void getMore();
}
