/*
 * Holds six distinct integer request codes, numbered one to six, so returned results can be told
 * apart.
 */
package com.dortania.app.kotlin.framework

object ValueSet {
    const val REQUEST_CODE = 0x01
    const val REQUEST_CODE_TWO = 0x02
    const val REQUEST_CODE_FILE = 0x03
    const val REQUEST_CODE_PHOTO = 0x04
    const val REQUEST_CODE_CAMERA = 0x05
    const val REQUEST_CODE_SEX = 0x06

}
