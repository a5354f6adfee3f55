/*
 * Callback interface with a single no-argument onBinding method.
 */
package com.dortania.cmm.lib.xview

interface OnInverseBinding { fun onBinding() }
