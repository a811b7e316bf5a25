// Stand-in for the host app's share entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    public String url;
    public String title;
    public String summary;
    public String iconUrl;
    public String channels;
    public String titleTimeline;
    public String wxcontent;
    public String wxMomentsContent;
    public String eventFrom;
    public ShareImageInfo shareImageInfo;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    public void setTitleTimeline(String titleTimeline) {
        this.titleTimeline = titleTimeline;
    }

    public void setWxcontent(String wxcontent) {
        this.wxcontent = wxcontent;
    }

    public void setWxMomentsContent(String wxMomentsContent) {
        this.wxMomentsContent = wxMomentsContent;
    }

    public void setEventFrom(String eventFrom) {
        this.eventFrom = eventFrom;
    }

    public void setShareImageInfo(ShareImageInfo shareImageInfo) {
        this.shareImageInfo = shareImageInfo;
    }

    public ShareInfo() {
    }

    public ShareInfo(String url, String title, String summary, String iconUrl, String channels) {
        this.url = url;
        this.title = title;
        this.summary = summary;
        this.iconUrl = iconUrl;
        this.channels = channels;
    }
}
