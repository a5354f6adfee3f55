/*
 * Shows an AMap map screen whose Koin module is loaded when the activity is constructed and
 * unloaded in onDestroy. onCreate hands the saved state to the map view, then initMap records
 * privacy consent, sets map options and a fixed starting camera, and registers the activity as the
 * location source. It then starts a single high-accuracy location request. When the map finishes
 * loading, a marker is pinned to the pixel position of the camera target, and each finished camera
 * move stores the new target in latLonPoint.
 */
package com.aldelin.cmm.module.map.ui.activity

import android.os.Bundle
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.ServiceSettings
import com.dortania.cmm.lib.frame.base.BaseActivity
import com.aldelin.cmm.module.map.R
import com.aldelin.cmm.module.map.databinding.ModuleAmapMainActivityBinding
import com.aldelin.cmm.module.map.logic.di.mapModule
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

/**
 * @des 地图主页
 */
class MainActivity : BaseActivity<ModuleAmapMainActivityBinding, MapViewModel>(),
    LocationSource, AMapLocationListener {

    /**
     * Loading the module here, before any property is read, lets the viewModel delegate below
     * resolve MapViewModel.
     */
    init {
        loadKoinModules(mapModule)
    }

    override val mVM: MapViewModel by viewModel()
    override fun layoutRes(): Int = R.layout.module_amap_main_activity
    private lateinit var aMap: AMap
    /**
     * Written only in onCameraChangeFinish, so it stays null until the first camera move ends.
     */
    private var latLonPoint: LatLonPoint? = null


    //定位所需
    private var locationClient: AMapLocationClient? = null
    /**
     * Stored by activate and cleared by deactivate; onLocationChanged does not pass fixes to it.
     */
    private var mListener: LocationSource.OnLocationChangedListener? = null
    private var mLocationOption: AMapLocationClientOption? = null
    /**
     * Assigned in addMarkerInScreenCenter after the map has loaded, so reading it earlier throws.
     */
    private lateinit var marker: Marker

    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState).also {
        //地图初始化
        mDb.mapView.onCreate(savedInstanceState) //此方法必须重写
        // The AMap is fetched only after mapView.onCreate has received the saved state.
        aMap = mDb.mapView.map
        initMap()
    }

    /**
     * 初始化地图
     */
    private fun initMap() {
        //隐私政策相关接口
        ServiceSettings.updatePrivacyShow(this, true, true)
        // Both the privacy display and the agreement are reported as accepted before the location
        // client is created in initLocation.
        ServiceSettings.updatePrivacyAgree(this, true)
        aMap.apply {
            maxZoomLevel = 18f //最大缩放级别
            isTrafficEnabled = true //实时交通
            mapType = 4 //设置地图模式
            //初始化视角
            val location = com.amap.api.maps.model.CameraPosition
                .Builder()
                .target(com.amap.api.maps.model.LatLng(30.648878, 104.060623))
                .bearing(0f)
                .zoom(22f)
                .tilt(25f)
                .build()
            moveCamera(CameraUpdateFactory.newCameraPosition(location))
            //ui 相关
            uiSettings.isZoomControlsEnabled = false   //不显示缩放按钮
            //定位配置
            setLocationSource(this@MainActivity)
            uiSettings.isMyLocationButtonEnabled = true
            //监听
            setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
                override fun onCameraChange(p0: CameraPosition?) {

                }

                // A null position leaves the previous latLonPoint unchanged.
                override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                    cameraPosition?.let {
                        latLonPoint = LatLonPoint(
                            it.target.latitude,
                            it.target.longitude
                        )
                    }

                }
            })
            // The marker is added each time the map reports it has loaded, using the camera target
            // at that moment.
            setOnMapLoadedListener {
                addMarkerInScreenCenter();
            }
            //初始化定位
            initLocation()
        }
    }

    /**
     * 初始化定位
     *
     */
    private fun initLocation() {
        // The client and option are always created together, and the option is never cleared, so
        // the non-null assertion below holds.
        if (locationClient == null) {
            locationClient = AMapLocationClient(this)
            mLocationOption = AMapLocationClientOption()
        }
        mLocationOption?.let {
            // In single-shot mode the client delivers one fix and then stops requesting.
            it.isOnceLocation = true //设置为单次定位
            // 设置定位模式为高精度模式
            it.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        }
        locationClient?.let {
            // Fixes are delivered to onLocationChanged on this activity.
            it.setLocationListener(this) //设置定位监听
            it.setLocationOption(mLocationOption!!) //设置定位参数
            it.startLocation()//启动定位
        }
    }

    /**
     * 定位回调
     */
    override fun onLocationChanged(p0: AMapLocation?) {
    }

    /**
     * 激活定位
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        mListener = listener
    }

    /**
     * 停止定位
     */
    override fun deactivate() {
        // Dropping the client here means a later initLocation call builds a new client and a new
        // option.
        mListener = null
        locationClient?.let {
            it.stopLocation()
            it.onDestroy()
        }
        locationClient = null
    }

    /**
     * 在地图上添加marker
     */
    private fun addMarkerInScreenCenter(locationLatLng: LatLng? = null) {
        // The camera target is turned into screen pixels so the centre-anchored marker can be
        // fixed at that spot.
        val latLng = aMap.cameraPosition.target
        val screenPosition = aMap.projection.toScreenLocation(latLng)
        marker = aMap.addMarker(
            MarkerOptions().`anchor`(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(com.aldelin.cmm.module.map.R.drawable.ic_login_eye))
        )
        //设置Marker在屏幕上,不跟随地图移动
        marker.setPositionByPixels(screenPosition.x, screenPosition.y)
        marker.setZIndex(1.0f)
    }

    override fun onDestroy() = super.onDestroy().also {
        // The same teardown as deactivate runs here, so the client is released even if deactivate
        // was never called.
        locationClient?.let {
            it.stopLocation()
            it.onDestroy()
        }
        locationClient = null
        // After the map view is destroyed, the module loaded in init is removed so a new instance
        // can load it again.
        mDb.mapView.onDestroy()
        unloadKoinModules(mapModule)
    }
}
