/*
 * Screen that shows a pickup shop's name and address and draws the route to it on a map. onCreate
 * binds the views and reads shopName, shopAddress and a serialized GisDirectModel from the
 * launching intent. It turns the model's first leg into a point list and hands that list, with
 * start and end marker views and the display size, to the map view.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.TextView
import com.weltetia.common.BaseActivity
import com.weltetia.global.amon.global_map.base.JDLatLng
import com.weltetia.global.amon.global_map.jdc.markerpolyline.JDMarkerPolylineView
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.model.GisDirectModel

class PickUpRouterMapActivity : BaseActivity() {
    companion object {
        const val INITIAL_STATE = 0
    }

    private var mapView: JDMarkerPolylineView? = null
    private var shopNameView: TextView? = null
    private var shopAddressView: TextView? = null
    private var backButton: ImageButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cq)
        mapView = findViewById<JDMarkerPolylineView>(R.id.mt)!!
        shopNameView = findViewById<TextView>(R.id.z0)!!
        shopAddressView = findViewById<TextView>(R.id.yz)!!
        backButton = findViewById<ImageButton>(R.id.hj)!!
        backButton!!.setOnClickListener {
            finish()
        }
        shopNameView!!.setText(getIntent().getStringExtra("shopName"))
        shopAddressView!!.setText(getIntent().getStringExtra("shopAddress"))
        val gisDirectModel: GisDirectModel =
            getIntent().getSerializableExtra("gisDirectModel") as GisDirectModel
        val list = ArrayList<JDLatLng>()
        // Only the first leg is used, and each step adds its start point, so three steps give
        // three points before the end is added.
        for (bean in gisDirectModel.getLegs().get(0).getSteps()) {
            list.add(
                JDLatLng(
                    bean.getStart_location().getLat(),
                    bean.getStart_location().getLng()
                )
            )
        }
        // Appends the leg's end location, which no step start covers; with three steps the
        // polyline has four points.
        list.add(
            JDLatLng(
                gisDirectModel.getLegs().get(0).getEnd_location().getLat(),
                gisDirectModel.getLegs().get(0).getEnd_location().getLng()
            )
        )
        val startMarkerView = LayoutInflater.from(this).inflate(R.layout.b9, null)
        val endMarkerView = LayoutInflater.from(this).inflate(R.layout.b8, null)
        mapView!!.addPolylineWithMarker(
            list, startMarkerView, endMarkerView,
            getWindowManager().getDefaultDisplay().getWidth(),
            getWindowManager().getDefaultDisplay().getHeight()
        )
    }
}
