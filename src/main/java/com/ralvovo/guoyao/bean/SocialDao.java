/*
 * Holds posts as one SocialEntity list, null until set; each post carries only an id here.
 */
package com.ralvovo.guoyao.bean;

import java.util.List;

/**
 * Forum posts.
 */
public class SocialDao {
    private List<SocialEntity> socialEntityList;

    public List<SocialEntity> getSocialEntityList() {
        return socialEntityList;
    }

    public void setSocialEntityList(List<SocialEntity> socialEntityList) {
        this.socialEntityList = socialEntityList;
    }
}
