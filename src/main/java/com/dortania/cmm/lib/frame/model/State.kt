package com.dortania.cmm.lib.frame.model

/**
 * The page states and the page of a list: the same set as the app framework's model, joined to it
 * under the names this module uses.
 */
typealias State = com.dortania.app.kotlin.framework.model.State

typealias Loading = com.dortania.app.kotlin.framework.model.LoadState

typealias Success = com.dortania.app.kotlin.framework.model.Success

typealias Failed = com.dortania.app.kotlin.framework.model.Failed

typealias Finish = com.dortania.app.kotlin.framework.model.Finish

typealias PageInfo<T> = com.dortania.app.kotlin.framework.model.PageInfo<T>
