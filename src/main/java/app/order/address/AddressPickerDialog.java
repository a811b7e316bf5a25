/*
 * Walks the shopper through region levels one at a time. show starts at level 1, and loadLevel
 * asks AddressAreaLoader for that level. showAreas fills the list view, and onItemClick stores the
 * tapped region in both the shared JDAddress and selectedAddress before loading the next level.
 * Once the level given by mode is reached, the collected AddressGlobal goes to the select
 * listener, is written back into JDAddress, and closing is posted to the list view. currentLevel
 * decides which field a tap fills, so it must match the list shown.
 */
package app.order.address;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.AddressInfo;
import com.weltetia.common.entity.JDAddress;
import com.weltetia.global.bundles.settlement.fillorder.picker.AddressPickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择弹窗：省 -> 市 -> 区县 -> 乡镇。每一级由 AddressAreaLoader 的 orderAddress 请求加载，点选后加载下一级；
 * 最后一级选定或下一级为空时，把选出的地址交给 AddressPickListener 并关闭。
 */
public class AddressPickerDialog extends Dialog implements AdapterView.OnItemClickListener {

    public interface SelectListener {
        void onSelected(boolean success, AddressGlobal address);
    }

    /** 一级地区列表加载完成；没有下一级时 areas 为 null */
    public interface ThirdAddressListener {
        void onThirdAddressLoadCompleted(boolean success, int level, ArrayList<AddressInfo.AddressAreas> areas);
    }

    public interface FinishCallback {
        void onFinish();
    }

    /** AddressAreaLoader 把每一级的结果写回这个弹窗 */
    public class AddressLoadCallback implements AddressAreaLoader.AddressLoadListener {
        final AddressPickerDialog dialog = AddressPickerDialog.this;
    }

    private final AddressAreaLoader loader;
    private final JDAddress address;
    private final ListView listView;
    private final ArrayAdapter<String> adapter;
    /**
     * Kept in the same order as the adapter's names, so a tapped position indexes the matching
     * region here.
     */
    private ArrayList<AddressInfo.AddressAreas> areas = new ArrayList<>();
    /** 最后一级：4 乡镇，3 区县 */
    private int mode = 4;

    int currentLevel;
    boolean hasNextLevel;
    boolean finishOnLastLevel = true;
    AddressGlobal selectedAddress = new AddressGlobal();
    SelectListener selectListener;
    /**
     * By default a loaded level only replaces the shown list; the success flag and level are
     * ignored.
     */
    ThirdAddressListener thirdAddressListener = (success, level, list) -> showAreas(list);
    FinishCallback finishCallback = this::dismiss;

    public AddressPickerDialog(BaseActivity activity, JDAddress address, AddressPickListener listener) {
        super(activity);
        this.address = address;
        this.loader = new AddressAreaLoader(activity, address);
        // The method reference evaluates listener now, so a null listener throws during
        // construction.
        this.selectListener = listener::onAddressPicked;
        this.adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        this.listView = new ListView(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void show() {
        super.show();
        loadLevel(1);
    }

    /** 加载第 level 级：1 省、2 市、3 区县、4 乡镇 */
    private void loadLevel(int level) {
        currentLevel = level;
        AddressAreaLoader.AddressLoadTask task = loader.new AddressLoadTask();
        // step tells the task which level to request; it is set before start so the request
        // carries it.
        task.step = level;
        task.setListener(new AddressLoadCallback());
        task.start();
    }

    private void showAreas(ArrayList<AddressInfo.AddressAreas> list) {
        // A null list, meaning no next level, shows an empty list instead of failing in the loop
        // below.
        areas = list != null ? list : new ArrayList<AddressInfo.AddressAreas>();
        adapter.clear();
        for (AddressInfo.AddressAreas area : areas) {
            adapter.add(area.Name);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddressInfo.AddressAreas area = areas.get(position);
        if (currentLevel == 1) {
            address.setCurrProviceAddressAreas(area);
            selectedAddress.setIdProvince(area.Id);
            selectedAddress.setProvinceName(area.Name);
        } else if (currentLevel == 2) {
            address.setCurrCityAddressAreas(area);
            selectedAddress.setIdCity(area.Id);
            selectedAddress.setCityName(area.Name);
        } else if (currentLevel == 3) {
            address.setCurrAreaAddressAreas(area);
            selectedAddress.setIdArea(area.Id);
            selectedAddress.setAreaName(area.Name);
        } else {
            address.setCurrTownsAddressAreas(area);
            selectedAddress.setIdTown(area.Id);
            selectedAddress.setTownName(area.Name);
        }
        // With the default mode 4, a tap at level 3 loads towns; with mode 3 the same tap ends the
        // pick, since 3 < 3 is false.
        if (currentLevel < mode) {
            loadLevel(currentLevel + 1);
        } else {
            selectListener.onSelected(true, selectedAddress);
            // The listener receives selectedAddress before that same object becomes the
            // JDAddress's current global address.
            applySelection(this);
            closePicker(this);
        }
    }

    static ArrayList<AddressInfo.AddressAreas> toAreaList(AddressPickerDialog dialog, List<AddressInfo.AddressAreas> areas) {
        // Returns a new ArrayList, empty for null, so the caller may change it without touching
        // the source list.
        return areas == null ? new ArrayList<AddressInfo.AddressAreas>() : new ArrayList<>(areas);
    }

    /** 选出的地区成为下次加载时的当前地区 */
    static void applySelection(AddressPickerDialog dialog) {
        dialog.address.setAddressGlobal(dialog.selectedAddress);
    }

    /** 点击处理完后再关闭 */
    static void closePicker(AddressPickerDialog dialog) {
        dialog.listView.post(new AddressTaskRunnable(dialog));
    }
}
