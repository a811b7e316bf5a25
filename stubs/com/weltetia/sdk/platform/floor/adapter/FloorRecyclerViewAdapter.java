// Stand-in for the host app's floor framework (com.weltetia.sdk.platform.floor): shows a page's templates as floors
// in a RecyclerView. Each template on the page (addToFloor) whose floor id is registered with the page's
// FloorManager gets a floor of that kind, preceded by the line floor its divideLine names.
package com.weltetia.sdk.platform.floor.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.sdk.platform.floor.BaseFloor;
import com.weltetia.sdk.platform.floor.FloorManager;
import com.weltetia.sdk.platform.floor.entity.BaseFloorData;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;
import com.weltetia.sdk.platform.floor.utils.FloorTemplateCreator;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FloorRecyclerViewAdapter extends RecyclerView.Adapter<FloorRecyclerViewAdapter.FloorHolder> {
    protected final Context mContext;
    protected final BaseFloorData mFloorData;
    protected final RecyclerView mRecyclerView;
    private FloorTemplateCreator creator = new FloorTemplateCreator();
    private List<? extends BaseTemplateEntity> templates = Collections.emptyList();
    private final List<BaseTemplateEntity> shown = new ArrayList<>();
    private final List<BaseFloor> floors = new ArrayList<>();

    public FloorRecyclerViewAdapter(Context context, BaseFloorData floorData, RecyclerView recyclerView) {
        mContext = context;
        mFloorData = floorData;
        mRecyclerView = recyclerView;
    }

    public void setFloorTemplateCreator(FloorTemplateCreator creator) {
        this.creator = creator;
    }

    /** Shows these templates; the list is kept, so updateFloors sees later changes to it and to its templates. */
    public void showFloors(List<? extends BaseTemplateEntity> templates) {
        this.templates = templates == null ? Collections.emptyList() : templates;
        updateFloors();
    }

    /** Shows the kept templates again as they are now. */
    public void updateFloors() {
        FloorManager manager = manager();
        shown.clear();
        for (BaseTemplateEntity template : templates) {
            if (template == null || !template.isAddToFloor() || manager.indexOf(template.floorId) < 0) {
                continue;
            }
            if (template.divideLine != null && manager.indexOf(template.divideLine) >= 0) {
                shown.add(creator.createFloorTemplate(template.divideLine, template.divideLine + template.tid));
            }
            shown.add(template);
        }
        notifyDataSetChanged();
    }

    private FloorManager manager() {
        return FloorManager.getInstance(mFloorData.mManagerName);
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public int getItemViewType(int position) {
        return manager().indexOf(shown.get(position).floorId);
    }

    @NonNull
    @Override
    public FloorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<? extends BaseFloor> floorClass = manager().floorClassAt(viewType);
        try {
            for (Constructor<?> constructor : floorClass.getConstructors()) {
                if (constructor.getParameterCount() == 4) {
                    BaseFloor floor = (BaseFloor) constructor.newInstance(mContext, mFloorData, manager().floorIdAt(viewType), parent);
                    floor.createView();
                    floors.add(floor);
                    return new FloorHolder(floor);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make floor " + floorClass.getName(), e);
        }
        throw new IllegalStateException("no (Context, data, id, parent) constructor in " + floorClass.getName());
    }

    @Override
    public void onBindViewHolder(@NonNull FloorHolder holder, int position) {
        holder.floor.bind(shown.get(position));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull FloorHolder holder) {
        holder.floor.onAttachToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull FloorHolder holder) {
        holder.floor.onDetachFromWindow();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        for (BaseFloor floor : floors) {
            floor.destroy();
        }
        floors.clear();
    }

    public static class FloorHolder extends RecyclerView.ViewHolder {
        final BaseFloor floor;

        FloorHolder(BaseFloor floor) {
            super(floor);
            this.floor = floor;
        }
    }
}
