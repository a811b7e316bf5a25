// Stand-in for the host app's list-dialog row (com.weltetia.common.ui.ListDialogEntity): a title and its text.
package com.weltetia.common.ui;

import java.io.Serializable;

public class ListDialogEntity implements Serializable {
    String title;
    String content;

    public ListDialogEntity() {
    }

    public ListDialogEntity(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
