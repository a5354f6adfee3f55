/*
 * Groups address nodes by level, from provinces down to village lists.
 */
package com.dortania.app.kotlin.framework.model

data class AddressInfo(
  var provinceList:ArrayList<AddressItem>,
  var cityList:ArrayList<AddressItem>,
  var districtList:ArrayList<AddressItem>,
  var townList:ArrayList<AddressItem>,
  var quartersVillageVOList:ArrayList<AddressItem>
)
