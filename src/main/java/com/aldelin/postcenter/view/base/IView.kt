package com.aldelin.postcenter.view.base

/**
 * A screen a presenter drives.
 */
interface IView
