/*
 * Root of the home layout XML, mapped with XStream. The layout root element maps to this class.
 * The themeBar, titleBar and stationSearch children each fill the field of the same name. Each
 * repeatable element kind is collected into its own list through @XStreamImplicit. Each list keeps
 * document order within its kind, but the order between different kinds is not kept here. A list
 * stays null when its element never appears.
 */
package com.ixtalor.qingkcloud.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * 首页布局xml：根节点 layout，子节点按顺序排列各个bar
 */
@XStreamAlias("layout")
public class BaseBean {
    private ThemeBar themeBar;
    private TitleBar titleBar;
    /**
     * The element name is stationSearch, matching this field name, even though the type is
     * SearchBar.
     */
    private SearchBar stationSearch;
    @XStreamImplicit(itemFieldName = "adBar")
    private List<ADBar> adBarList;
    @XStreamImplicit(itemFieldName = "singleAdBar")
    private List<ADBar> singleAdBarList;
    @XStreamImplicit(itemFieldName = "recommendcontent")
    private List<RecommendBar> recommendList;
    @XStreamImplicit(itemFieldName = "announcementBar")
    private List<AnnouncementBar> announcementBarList;
    @XStreamImplicit(itemFieldName = "layoutBar")
    private List<LayoutBar> layoutBarList;

    public ThemeBar getThemeBar() {
        return themeBar;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public SearchBar getStationSearch() {
        return stationSearch;
    }

    public List<ADBar> getAdBarList() {
        return adBarList;
    }

    public List<ADBar> getSingleAdBarList() {
        return singleAdBarList;
    }

    public List<RecommendBar> getRecommendList() {
        return recommendList;
    }

    public List<AnnouncementBar> getAnnouncementBarList() {
        return announcementBarList;
    }

    public List<LayoutBar> getLayoutBarList() {
        return layoutBarList;
    }
}
