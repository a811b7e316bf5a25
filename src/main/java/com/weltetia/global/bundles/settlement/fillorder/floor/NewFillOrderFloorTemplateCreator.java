/*
 * Template factory: each createFloorTemplate call returns a new NewFillOrderFloorTemplate for the
 * given floor id and tid, never a shared instance.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor;

import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;
import com.weltetia.sdk.platform.floor.utils.FloorTemplateCreator;

public class NewFillOrderFloorTemplateCreator extends FloorTemplateCreator {
    @Override
    public BaseTemplateEntity createFloorTemplate(String floorId, String tid) {
        return new NewFillOrderFloorTemplate(floorId, tid);
    }
}
