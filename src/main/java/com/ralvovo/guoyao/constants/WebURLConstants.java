package com.ralvovo.guoyao.constants;

import com.ralvovo.guoyao.http.HttpConstants;

/**
 * H5 pages of the forum. Each address ends where its caller appends a token.
 */
public final class WebURLConstants {

    /** Forum circles; the forum token is appended. */
    public static final String CICLE_URL = HttpConstants.HTTP_HOST_URLH5 + "bbs/circle.html?bbsToken=";

    /** Recommended topics; the forum token is appended. */
    public static final String RECOMMEND_URL = HttpConstants.HTTP_HOST_URLH5 + "bbs/recommend.html?bbsToken=";

    /** My topics; the forum token is appended. */
    public static final String MY_TOPIC_URL = HttpConstants.HTTP_HOST_URLH5 + "bbs/myTopic.html?bbsToken=";

    /** My collection; the forum token is appended. */
    public static final String COLLECT_URL = HttpConstants.HTTP_HOST_URLH5 + "bbs/collect.html?bbsToken=";

    private WebURLConstants() {
    }
}
