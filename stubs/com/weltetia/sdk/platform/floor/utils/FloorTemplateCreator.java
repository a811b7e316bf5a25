// Stand-in for the host app's floor framework (com.weltetia.sdk.platform.floor): makes the templates the framework
// adds on its own (the line floors named by divideLine); a page gives its own kind.
package com.weltetia.sdk.platform.floor.utils;

import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

public class FloorTemplateCreator {
    public BaseTemplateEntity createFloorTemplate(String floorId, String tid) {
        return new BaseTemplateEntity(floorId, tid);
    }
}
