// Stand-in for the host app's share image entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class ShareImageInfo implements Serializable {
    public String url;
    public String title;
    public String content;
    public String iconUrl;
    public String channel;
    public String directUrl;

    public ShareImageInfo(String url, String title, String content, String iconUrl, String channel) {
        this.url = url;
        this.title = title;
        this.content = content;
        this.iconUrl = iconUrl;
        this.channel = channel;
    }
}
