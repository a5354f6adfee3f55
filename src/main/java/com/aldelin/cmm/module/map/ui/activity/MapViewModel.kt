package com.aldelin.cmm.module.map.ui.activity

import com.dortania.cmm.lib.frame.base.XViewModel

/**
 * @des 地图主页vm
 */

class MapViewModel : XViewModel() {



}
