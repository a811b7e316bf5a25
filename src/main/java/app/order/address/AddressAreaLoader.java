/*
 * Loads one level of a province, city, county and town address hierarchy over HTTP and writes the
 * result into a shared JDAddress and an AddressPickerDialog. An AddressLoadTask is given a step
 * (1–4) and a mode, then start() queues five handlers in a fixed order. Each level handler either
 * passes on with doNext() or, when its number matches step, sends one orderAddress request. The
 * reply is parsed into AddressInfo and stored on the JDAddress for that level; the matching
 * selected area is then looked up, and onFinish2 pushes the list into the dialog. All handlers
 * dereference the outer loader's address field.
 */
package app.order.address;

import com.jd.framework.json.JDJSON;
import com.jd.lib.settlement.core.data.request.BaseRequestLoader;
import com.weltetia.common.entity.AddressInfo;
import com.weltetia.common.entity.JDAddress;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.MyHandlerList;
import com.weltetia.common.utils.OrderQueueHttpSetting;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds the JDAddress that every AddressLoadTask built from this instance reads its current ids
 * from and writes fetched lists into; requests go onto the requestQueue reached through the outer
 * instance.
 */
public class AddressAreaLoader extends BaseRequestLoader {
    public static final String TAG = "a";

    /**
     * 当前地址信息
     */
    private JDAddress address;

    public AddressAreaLoader(IMyActivity myActivity, JDAddress address) {
        super(myActivity);
        this.address = address;
    }

    /**
     * Non-static inner class, so it must be created from an AddressAreaLoader instance. step picks
     * the single level to fetch, and mode picks where the parent id comes from.
     */
    public class AddressLoadTask extends MyHandlerList {
        private AddressLoadListener listener;
        private int sourceId;
        /**
         * -1 means unset, and start() then does nothing. 1 is province, 2 city, 3 county and 4
         * town; a value outside 1–4 makes every level handler pass through to FinalTask.
         */
        public int step = -1;//省、市、县、镇级别
        /**
         * 1 takes the parent id straight from the address's curr*Id fields. Any other value uses
         * the Id of the currently selected AddressAreas and sends no request when that Id is 0.
         */
        public int mode = 0;

        public AddressLoadTask() {
            super(true);
        }

        public void setListener(AddressLoadListener listener) {
            this.listener = listener;
        }

        public void setSourceId(int sourceId) {
            this.sourceId = sourceId;
        }

        @Override
        public void start() {
            // Without a level there is nothing to load, and no handlers are added.
            if (step == -1) {
                return;
            }

            if (Log.D) {
                Log.d(TAG, " PageManageMyHandlerList start... -->> " + step);
            }

            // Order matters: the handlers run in this sequence, and each one that does not match
            // step calls doNext(), so at most one request is sent. For example, step 3 skips
            // Province and City and fetches counties.
            add(new ProvinceTask());
            add(new CityTask());
            add(new AreaTask());
            add(new TownTask());
            add(new FinalTask());

            super.start();
        }

        private class ProvinceTask implements MyHandler {

            @Override
            public void run() {
                if (step != 1) {
                    doNext();
                } else {
                    getProvince();
                }
            }
        }

        private class CityTask implements MyHandler {

            @Override
            public void run() {
                if (step != 2) {
                    doNext();
                    return;
                }
                // Mode 1 uses currProvinceId as it is, even when it is 0. Otherwise the province
                // comes from the selected province object, and no request is made when that
                // selection yields 0.
                if (mode == 1) {
                    getCity(outer().address.currProvinceId);
                } else {
                    if (getCurrProvinceId() > 0) {
                        getCity(getCurrProvinceId());
                    }
                }
            }
        }

        /**
         * 加载区县
         */
        private class AreaTask implements MyHandler {

            @Override
            public void run() {
                if (step != 3) {
                    doNext();
                    return;
                }
                // Same id choice as CityTask, with the city as the parent.
                if (mode == 1) {
                    getArea(outer().address.currCityId);
                } else {
                    if (getCurrCityId() > 0) {
                        getArea(getCurrCityId());
                    }
                }
            }
        }

        private class TownTask implements MyHandler {

            @Override
            public void run() {
                if (step != 4) {
                    doNext();
                    return;
                }
                // Same id choice as CityTask, with the county as the parent.
                if (mode == 1) {
                    getTown(outer().address.currAreaId);
                } else {
                    if (getCurrAreaId() > 0) {
                        getTown(getCurrAreaId());
                    }
                }
            }
        }

        /**
         * 结束
         */
        private class FinalTask implements MyHandler {

            @Override
            public void run() {
                if (Log.D) {
                    Log.d(TAG, " FinalTask -->>  run");
                }
                // Runs when TownTask passes (step outside 1–4) or after the town reply calls
                // doNext(). Result code 0 falls into onFinish2's default branch, so the dialog
                // receives nothing.
                onFinish2(0, true);
            }
        }

        /**
         * 获取当前选中省的ID
         */
        private int getCurrProvinceId() {
            return getAreaId(outer().address.getCurrProviceAddressAreas());
        }
        /**
         * 获取当前选中市的ID
         */
        private int getCurrCityId() {
            return getAreaId(outer().address.getCurrCityAddressAreas());
        }
        /**
         * 获取当前选中县的ID
         */
        private int getCurrAreaId() {
            return getAreaId(outer().address.getCurrAreaAddressAreas());
        }

        /**
         * 0 stands for no selection, both for a null area and for a non-positive Id, so callers
         * can test for > 0.
         */
        private int getAreaId(AddressInfo.AddressAreas areas) {
            if (areas != null && areas.Id > 0) {
                return areas.Id;
            }
            return 0;
        }

        /**
         * 按ID在地址列表中查找对应区域
         */
        private AddressInfo.AddressAreas findAddressArea(int areaId, AddressInfo addressInfo) {
            // Linear scan that returns the first area whose Id equals areaId. It returns null when
            // the info is null, its list is null or empty, or no id matches, and callers store
            // that null as the current selection.
            AddressInfo.AddressAreas area = null;
            if (addressInfo == null) {
                return area;
            }
            List<AddressInfo.AddressAreas> areas = addressInfo.getAreas();
            if (areas == null || areas.size() == 0) {
                return area;
            }
            for (int i = 0; i < areas.size(); i++) {
                if (areaId == areas.get(i).Id) {
                    area = areas.get(i);
                    break;
                }
            }
            return area;
        }

        /**
         * 县、镇级别下，当前ID不在列表中且列表多于一项时显示提示图标
         */
        private boolean needsPromptIcon(int areaId, AddressInfo addressInfo, int step) {
            if (addressInfo == null) {
                return false;
            }
            List<AddressInfo.AddressAreas> areas = addressInfo.getAreas();
            if (areas == null || areas.size() == 0) {
                return false;
            }
            // Example: step 3, areaId 5, list ids [7, 8] gives true. Ids [7] give false because
            // the list has only one entry, and step 1 or 2 always gives false.
            boolean isEqualId = false;
            for (int i = 0; i < areas.size(); i++) {
                if (areaId == areas.get(i).Id) {
                    isEqualId = true;
                    break;
                }
            }
            // 3：代表 县
            // 4：代表 城镇
            return (step == 3 || step == 4) && !isEqualId && areas.size() > 1;
        }

        /**
         * 获取省级列表
         */
        private void getProvince() {
            try {
                JSONObject param = new JSONObject();
                param.put("action", "GetProvinces");
                // source is sent only when a non-zero sourceId was set. A failure while building
                // the JSON is caught and printed, and then no request goes out.
                if (sourceId != 0) {
                    param.put("source", sourceId);
                }
                sendRequest("orderAddress", param, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 获取地级市列表
         *
         * @param provinceCode <b>省份</b>编码
         */
        private void getCity(int provinceCode) {
            if (Log.V) {
                Log.v(TAG, "getCity()-->province_code = " + provinceCode);
            }
            try {
                JSONObject param = new JSONObject();
                param.put("action", "GetCitys");
                // Ids are sent as strings, so province 2 becomes "2". The last argument is the
                // step that routes the reply in handleResponse.
                param.put("IdProvince", String.valueOf(provinceCode));
                sendRequest("orderAddress", param, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 获取县级市列表
         *
         * @param cityCode <b>城市</b> 编码
         */
        private void getArea(int cityCode) {
            if (Log.V) {
                Log.v(TAG, "getArea()-->city_code = " + cityCode);
            }
            try {
                JSONObject param = new JSONObject();
                param.put("action", "GetAreas");
                param.put("IdCity", String.valueOf(cityCode));
                sendRequest("orderAddress", param, 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 获取镇信息
         *
         * @param areaCode 地区/县级市 编码
         */
        private void getTown(int areaCode) {
            try {
                JSONObject param = new JSONObject();
                param.put("action", "GetTowns");
                param.put("IdArea", String.valueOf(areaCode));
                sendRequest("orderAddress", param, 4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Result codes are 10 plus the level (11 province through 14 town). The listener must be
         * an AddressPickerDialog.AddressLoadCallback because it is cast, and nothing is delivered
         * when the listener or address is null or isSucceed is false.
         */
        private void onFinish2(int resultCode, boolean isSucceed) {
            if (listener == null) {
                return;
            }

            if (Log.D) {
                Log.d(TAG, " onFinish() -->>  ResultCode" + resultCode + ", isSucceed:" + isSucceed);
            }

            final JDAddress address = AddressAreaLoader.this.address;
            AddressPickerDialog.AddressLoadCallback callback = (AddressPickerDialog.AddressLoadCallback) listener;
            if (address == null || !isSucceed) {
                return;
            }
            // 监听的实现属于地址选择弹窗，结果直接写回弹窗
            AddressPickerDialog dialog = callback.dialog;

            switch (resultCode) {
                case 11:
                    // hasNextLevel is taken from the reply's Flag. The list is converted only when
                    // it is true; otherwise the listener receives null.
                    dialog.hasNextLevel = address.getProvices().Flag;
                    ArrayList<AddressInfo.AddressAreas> provideList = dialog.hasNextLevel ? AddressPickerDialog.toAreaList(dialog, address.getProvices().getAreas()) : null;

                    if (dialog.thirdAddressListener != null) {
                        // A current level of 1 is reported as 2, and any other level as itself: 1
                        // gives 2, 3 gives 3.
                        int level = dialog.currentLevel != 1 ? dialog.currentLevel : 2;
                        dialog.thirdAddressListener.onThirdAddressLoadCompleted(true, level, provideList);
                    }
                    break;
                case 12:
                    dialog.hasNextLevel = address.getCity().Flag;
                    ArrayList<AddressInfo.AddressAreas> cityList = dialog.hasNextLevel ? AddressPickerDialog.toAreaList(dialog, address.getCity().getAreas()) : null;

                    if (dialog.thirdAddressListener != null) {
                        int level = dialog.currentLevel != 1 ? dialog.currentLevel : 2;
                        dialog.thirdAddressListener.onThirdAddressLoadCompleted(true, level, cityList);
                    }
                    break;
                case 13:
                    dialog.hasNextLevel = address.getArea().Flag;
                    ArrayList<AddressInfo.AddressAreas> areaList = dialog.hasNextLevel ? AddressPickerDialog.toAreaList(dialog, address.getArea().getAreas()) : null;

                    if (dialog.thirdAddressListener != null) {
                        int level = dialog.currentLevel != 1 ? dialog.currentLevel : 2;
                        dialog.thirdAddressListener.onThirdAddressLoadCompleted(true, level, areaList);
                    }
                    // With no further level and finishOnLastLevel set, a county reply ends
                    // picking. The select listener gets selectedAddress first, then the selection
                    // is applied, then the picker is closed.
                    if (!dialog.hasNextLevel && dialog.finishOnLastLevel) {
                        if (dialog.selectListener != null) {
                            dialog.selectListener.onSelected(true, dialog.selectedAddress);
                        }
                        AddressPickerDialog.applySelection(dialog);
                        AddressPickerDialog.closePicker(dialog);
                    }
                    break;
                case 14:
                    dialog.hasNextLevel = address.getTown().Flag;
                    ArrayList<AddressInfo.AddressAreas> townList = dialog.hasNextLevel ? AddressPickerDialog.toAreaList(dialog, address.getTown().getAreas()) : null;

                    if (dialog.thirdAddressListener != null) {
                        dialog.thirdAddressListener.onThirdAddressLoadCompleted(true,
                                dialog.currentLevel != 1 ? dialog.currentLevel : 2, townList);
                    }
                    // Same end-of-picking sequence as for counties, at the town level.
                    if (!dialog.hasNextLevel && dialog.finishOnLastLevel) {
                        if (dialog.selectListener != null) {
                            dialog.selectListener.onSelected(true, dialog.selectedAddress);
                        }
                        AddressPickerDialog.applySelection(dialog);
                        AddressPickerDialog.closePicker(dialog);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Must run after the level's list is stored, because it matches the stored curr*Id against
         * that new list; an unmatched id sets the selection to null. Prompt icons are recomputed
         * only for county and town.
         */
        private void updateSelectedArea(int step) {
            AddressInfo.AddressAreas data;
            switch (step) {
                case 1:
                    data = findAddressArea(outer().address.currProvinceId, outer().address.getProvices());
                    outer().address.setCurrProviceAddressAreas(data);
                    break;
                case 2:
                    data = findAddressArea(outer().address.currCityId, outer().address.getCity());
                    outer().address.setCurrCityAddressAreas(data);
                    break;
                case 3:
                    data = findAddressArea(outer().address.currAreaId, outer().address.getArea());
                    outer().address.setCurrAreaAddressAreas(data);
                    outer().address.isShowAreaPromptIcon = needsPromptIcon(outer().address.currAreaId, outer().address.getArea(), step);
                    break;
                case 4:
                    data = findAddressArea(outer().address.currTownsId, outer().address.getTown());
                    outer().address.setCurrTownsAddressAreas(data);
                    outer().address.isShowTownsPromptIcon = needsPromptIcon(outer().address.currTownsId, outer().address.getTown(), step);
                    break;
                default:
                    break;
            }
        }

        // 进行http请求
        private void sendRequest(final String funcID, final JSONObject param, final int step) {
            if (Log.D) {
                Log.d("Temp", "funcID" + funcID);
                Log.d("Temp", "param" + param.toString());
            }

            OrderQueueHttpSetting setting = new OrderQueueHttpSetting();
            setting.setFunctionId(funcID);
            setting.setEffect(1);
            if ("orderAddress".equals(funcID)) {
                setting.setAlertErrorDialogType(2);
            }
            setting.setJsonParams(param);

            // Only onEnd does any work; the ready and error callbacks are empty, so onFinish2 runs
            // only when a reply reaches onEnd.
            setting.setListener(new HttpGroup.OnCommonListener() {

                @Override
                public void onReady(HttpGroup.HttpSettingParams params) {
                }

                @Override
                public void onError(HttpError error) {
                }

                @Override
                public void onEnd(HttpResponse response) {
                    // Every level reads the reply's provinceInfo object. If it is absent,
                    // optJSONObject gives null and handleResponse returns without touching
                    // address.
                    JSONObject jsonObject = response.getJSONObject().optJSONObject("provinceInfo");
                    handleResponse(jsonObject, step);
                }
            });
            setting.setNotifyUser(true);

            // 本地缓存3天
            setting.setLocalFileCache(true);
            // 3 days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000, computed as a long.
            setting.setLocalFileCacheTime(3 * 24 * 60 * 60 * 1000L);
            // Queued on the outer loader's requestQueue; the reply arrives later through onEnd.
            AddressAreaLoader.this.requestQueue.add(setting);
        }

        /**
         * 处理返回数据
         */
        private void handleResponse(JSONObject data, int step) {
            if (data == null) {
                return;
            }
            // The parsed info replaces the whole stored list for that level. The order of store,
            // then updateSelectedArea, then onFinish2 lets the dialog see the updated selection.
            AddressInfo info = JDJSON.parseObject(data.toString(), AddressInfo.class);
            switch (step) {
                case 1:
                    // 省级
                    outer().address.setProvices(info);
                    updateSelectedArea(step);
                    onFinish2(11, true);
                    break;
                case 2:
                    // 地级市
                    outer().address.setCity(info);
                    updateSelectedArea(step);
                    onFinish2(12, true);
                    break;
                case 3:
                    // 县级市
                    outer().address.setArea(info);
                    updateSelectedArea(step);
                    onFinish2(13, true);
                    break;
                case 4:
                    // 城镇
                    outer().address.setTown(info);
                    updateSelectedArea(step);
                    onFinish2(14, true);
                    // Within handleResponse only the town reply calls doNext(), so FinalTask
                    // follows it; replies for levels 1–3 end at onFinish2.
                    doNext();
                    break;
                default:
                    break;
            }
        }

        /**
         * Shortcut to the enclosing loader, whose address every handler shares.
         */
        private AddressAreaLoader outer() {
            return AddressAreaLoader.this;
        }
    }

    /**
     * 地址加载监听
     */
    public interface AddressLoadListener {
    }
}
