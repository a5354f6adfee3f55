/*
 * Shared string keys, request codes and a sentinel value, all compile-time constants with no
 * behaviour of their own. Every string value here is different from every other, so no two keys
 * collide when they are used together.
 */
package com.dortania.cmm.lib.frame

const val ACTION = "action"

const val TITLE = "title"

const val WELCOME_READ = "welcome_read"
const val WELCOME_DATA = "welcome_data"

const val USER_INFO = "user_info"

const val ORG_INFO = "org_info"

const val MEMBER_INFO = "member_info"

const val ACTION_EDIT = "action_edit"

const val ACTION_ADD = "action_add"

const val ACTION_VIEW = "action_view"

const val DATA = "data"

const val ITEM = "item"

const val ID = "id"

const val TYPE = "type"

const val STATE = "state"

const val RESULT = "result"

/**
 * Three distinct small positive request codes: 1, 2 and 3.
 */
const val REQUEST_CODE_FIRST = 1
const val REQUEST_CODE_SECOND = 2
const val REQUEST_CODE_THIRD = 3

/**
 * NO_MORE is negative, so it never equals a list size or index, which cannot be below zero.
 */
const val NO_MORE = -0x11111

const val IS_LOGIN = "isLogin"

const val IS_LOGIN_EMM = "isLoginEmm"

const val ALL_MENU = "allMenu"

const val HOME_MENU = "homeMenu"

const val H5_PACKAGE_NAME = "h5PackageName"

const val ALL_PERMISSTION = "all_permisstion"

const val UN_READ_MSG = "un_read_msg"

const val USER_BEHAVIOR_NAME = "behavior_name"

const val WEB_ROUTER = "webRouter"
