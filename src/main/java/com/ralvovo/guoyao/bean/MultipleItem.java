/*
 * Models one section of the home list for an adapter of the BaseRecyclerViewAdapterHelper library,
 * which reads getItemType through MultiItemEntity to choose a layout. Each constructor sets the
 * type, the span size and at most one payload, and leaves every other payload field null. A view
 * holder must therefore read only the getter that matches its item type. There are no setters, so
 * the fields change only in the constructors.
 */
package com.ralvovo.guoyao.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One section of the home list; itemType picks the layout, and the section carries the data of
 * its own kind.
 */
public class MultipleItem implements MultiItemEntity {
    private int itemType;
    /**
     * spanSize is stored as given and handed back by getSpanSize; no constructor checks its range.
     */
    private int spanSize;
    private String content;
    private BannerDao mBannerDao;
    private FunctionListDao mFunctionListDao;
    private NotificationInfo notificationInfo;
    private KnowledgeDao mKnowledgeDao;
    private SocialDao mSocialDao;

    public MultipleItem(int itemType, int spanSize, String content) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.content = content;
    }

    /**
     * Passing a bare null as the third argument does not compile, because several overloads accept
     * it; cast it, as in (BannerDao) null, to pick one.
     */
    public MultipleItem(int itemType, int spanSize, BannerDao bannerDao) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mBannerDao = bannerDao;
    }

    public MultipleItem(int itemType, int spanSize, FunctionListDao functionListDao) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mFunctionListDao = functionListDao;
    }

    public MultipleItem(int itemType, int spanSize, NotificationInfo notificationInfo) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.notificationInfo = notificationInfo;
    }

    public MultipleItem(int itemType, int spanSize, KnowledgeDao knowledgeDao) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mKnowledgeDao = knowledgeDao;
    }

    /** The topic section carries no data of its own. */
    public MultipleItem(int itemType, int spanSize, TopicEntity topicEntity) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public String getContent() {
        return content;
    }

    public BannerDao getmBannerDao() {
        return mBannerDao;
    }

    public FunctionListDao getmFunctionListDao() {
        return mFunctionListDao;
    }

    public NotificationInfo getNotificationInfo() {
        return notificationInfo;
    }

    public KnowledgeDao getmKnowledgeDao() {
        return mKnowledgeDao;
    }

    public SocialDao getmSocialDao() {
        return mSocialDao;
    }
}
