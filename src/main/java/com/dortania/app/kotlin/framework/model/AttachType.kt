/*
 * Integer codes for the attachment kinds image, video and record.
 */
package com.dortania.app.kotlin.framework.model

object AttachType {
  const val ATTACH_IMG = 0
  const val ATTACH_VIDEO = 1
  const val ATTACH_RECORD = 2
}
