// Stand-in for the host app's extra-services chooser (com.weltetia.common.serviceplus.view.ServicePlusView): for
// each category its name, then each service of it with its products as check boxes, `columns` to a row. At most one
// product of a service is chosen; every change is reported to the listener.
package com.weltetia.common.serviceplus.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.R;
import com.weltetia.common.serviceplus.entity.ServicePlusCategory;
import com.weltetia.common.serviceplus.entity.ServicePlusInfo;
import com.weltetia.common.serviceplus.entity.ServicePlusProduct;

import java.util.List;

public class ServicePlusView extends LinearLayout {

    public interface OnServicePlusProductSelectChangedListener {
        void onSelectedChanged();
    }

    private OnServicePlusProductSelectChangedListener listener;
    private List<ServicePlusCategory> categories;
    private int columns = 1;

    public ServicePlusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(OnServicePlusProductSelectChangedListener listener) {
        this.listener = listener;
    }

    public void update(List<ServicePlusCategory> categories, int columns) {
        this.categories = categories;
        this.columns = Math.max(1, columns);
        fill();
    }

    private void fill() {
        removeAllViews();
        if (categories == null) {
            return;
        }
        for (ServicePlusCategory category : categories) {
            TextView name = new TextView(getContext());
            name.setText(category.fuWuName);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            addView(name);
            if (category.fuWuItem == null || category.fuWuItem.bindSkuInfoList == null) {
                continue;
            }
            for (ServicePlusInfo info : category.fuWuItem.bindSkuInfoList) {
                TextView service = new TextView(getContext());
                service.setText(info.disPlayName);
                addView(service);
                if (info.serviceSkuDetailList == null) {
                    continue;
                }
                LinearLayout row = null;
                for (int i = 0; i < info.serviceSkuDetailList.size(); i++) {
                    if (i % columns == 0) {
                        row = new LinearLayout(getContext());
                        addView(row);
                    }
                    row.addView(productBox(info, info.serviceSkuDetailList.get(i)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                }
            }
        }
    }

    private CheckBox productBox(ServicePlusInfo info, ServicePlusProduct product) {
        CheckBox box = new CheckBox(getContext());
        String price = TextUtils.isEmpty(product.jdPrice) ? "" : "  " + getContext().getString(R.string.yangjiao) + product.jdPrice;
        box.setText(product.bindSkuName + price);
        box.setChecked(product.isSelected);
        box.setOnClickListener(v -> {
            boolean select = !product.isSelected;
            for (ServicePlusProduct other : info.serviceSkuDetailList) {
                other.isSelected = false;
            }
            product.isSelected = select;
            fill();
            if (listener != null) {
                listener.onSelectedChanged();
            }
        });
        return box;
    }
}
