/*
 * Holds a list of banner entries; the list stays null until set.
 */
package com.ralvovo.guoyao.bean;

import java.util.List;

/**
 * The home banners.
 */
public class BannerDao {
    private List<BannerEntity> bannerEntities;

    public List<BannerEntity> getBannerEntities() {
        return bannerEntities;
    }

    public void setBannerEntities(List<BannerEntity> bannerEntities) {
        this.bannerEntities = bannerEntities;
    }
}
