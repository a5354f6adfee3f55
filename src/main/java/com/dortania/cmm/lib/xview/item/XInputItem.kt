/*
 * A plain EditText subclass whose overloaded constructor lets it be created from code or inflated
 * from XML.
 */
package com.dortania.cmm.lib.xview.item

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

class XInputItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs)
