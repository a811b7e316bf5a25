/*
 * Adapter for the fill-order floor list; its constructor passes the context, floor data and
 * RecyclerView straight to FloorRecyclerViewAdapter and adds no behaviour of its own.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.sdk.platform.floor.adapter.FloorRecyclerViewAdapter;
import com.weltetia.sdk.platform.floor.entity.BaseFloorData;

public class FillOrderFloorAdapter extends FloorRecyclerViewAdapter {

    public FillOrderFloorAdapter(Context context, BaseFloorData paramBaseFlooData, RecyclerView recyclerView) {
        super(context, paramBaseFlooData, recyclerView);
    }
}
