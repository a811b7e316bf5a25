/*
 * Item listener for FlexBoxGridLayout that carries a grid and a DeliveryGsdDetailView. The layout
 * casts its listener to this type and passes both fields, with the clicked view and index, to
 * DeliveryGsdDetailView.onGridItemClick.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview;

public final class GridItemClickHandler implements FlexBoxGridLayout.ItemClickListener {
    public final FlexBoxGridLayout flexBoxGridLayout;
    public final DeliveryGsdDetailView deliveryGsdDetailView;

    public GridItemClickHandler(FlexBoxGridLayout flexBoxGridLayout, DeliveryGsdDetailView deliveryGsdDetailView) {
        this.flexBoxGridLayout = flexBoxGridLayout;
        this.deliveryGsdDetailView = deliveryGsdDetailView;
    }
}
