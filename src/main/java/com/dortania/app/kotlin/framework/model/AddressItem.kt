/*
 * One node of an address tree, linked to its parent by id.
 */
package com.dortania.app.kotlin.framework.model

data class AddressItem(
  var parentNodeId:String,
  var currentNodeId:String,
  var currentNodeName:String,
  var isVillage:Boolean,
  var currentType:String?,
  var isSele:Boolean = false
)
