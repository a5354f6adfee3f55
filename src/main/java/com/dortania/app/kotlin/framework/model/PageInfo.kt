/*
 * Wraps one page of rows with its page number and counts; totalPage defaults to 0 when omitted.
 */
package com.dortania.app.kotlin.framework.model

import java.util.ArrayList

data class PageInfo<T>(
    val page: Long,         //  当前页码
    val total: Long,        //  总页数
    val records: Long,      //  总记录数
    val rows: ArrayList<T>,  //  行
    val totalPage: Long = 0  //  总页数（分页列表用）
)
