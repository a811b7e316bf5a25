// Stand-in for the host app's invoice content entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class InvoiceContent implements Serializable {
    public Integer selectContent;
    public Map<String, String> supportContent;
    public List<String> solidGradUsualContent;

    public Integer getSelectContent() {
        return selectContent;
    }

    public Map<String, String> getSupportContent() {
        return supportContent;
    }

    public List<String> getSolidGradUsualContent() {
        return solidGradUsualContent;
    }
}
