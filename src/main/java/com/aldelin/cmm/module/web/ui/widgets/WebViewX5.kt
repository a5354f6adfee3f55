/*
 * A view that only extends H5ContainerWebviewx5, keeping the two-argument constructor used when a
 * layout is inflated and adding no behaviour of its own.
 */
package com.aldelin.cmm.module.web.ui.widgets

import android.content.Context
import android.util.AttributeSet

import com.aldelin.appcloud.h5container.sdk.containerview.H5ContainerWebviewx5

class WebViewX5(context: Context, attrs: AttributeSet) : H5ContainerWebviewx5(context, attrs)
