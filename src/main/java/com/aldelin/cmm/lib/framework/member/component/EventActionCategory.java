package com.aldelin.cmm.lib.framework.member.component;

import android.text.TextUtils;

public enum EventActionCategory {
	Draft, AreaTimeout, ToDo, Done, Comment, UnAccept, Closed, Closed_graded, Closed_toGrade, None, 
	Jurisdictions_ToDo, Jurisdictions_Done,/*下辖待办和下辖已办*/
	ToVerification /*待审核 */, ToConfirmation /*待验证*/, ToCheckGrade /*待评分*/,TimeOutEvent, /*本层级超时事件*/
	PublicltyCases,/*宣传案例*/ Outgoing_Message,
	EventActionCategory, MySelfNewAdd/*我已新增事件*/;
	
	/**
	 * Branches are tried top to bottom and the first match wins, so order matters. "辖区内超时事件"
	 * matches exactly and gives AreaTimeout, but a longer label such as "辖区内超时事件列表" fails that
	 * equals check and reaches the contains check for "超时事件", giving TimeOutEvent. Likewise
	 * "我的已办结" is not equal to "我的已办", so it falls through to Closed.
	 */
	public static EventActionCategory getEventCategory(String categoryType) {
		if (TextUtils.isEmpty(categoryType)) {
			return ToDo;
		} else if (categoryType.equals("辖区内超时事件")) {
			return AreaTimeout;
		} else if (categoryType.equals("我的待办")) {
			return ToDo;
		} else if (categoryType.equals("我的已办") || categoryType.equals("已办事件")) {
			return Done;
		} else if (categoryType.contains("我的已办结")
				|| categoryType.equals("完成事件") || categoryType.contains("已办结事件")) {
			return Closed;
		}  else if (categoryType.contains("待审核")) {
			return ToVerification;
		} else if (categoryType.contains("待验证")) {
			return ToConfirmation;
		} else if (categoryType.contains("待评分")) {
			return ToCheckGrade;
		} else if (categoryType.contains("本层级超时事件")||categoryType.contains("超时事件")) {
			return TimeOutEvent;
		} else if (categoryType.contains("宣传案例")) {
			return PublicltyCases;
		}  else if (categoryType.contains("下辖待办")) {
			return Jurisdictions_ToDo;
		} else if (categoryType.contains("下辖已办")) {
			return Jurisdictions_Done;
		} else if (categoryType.contains("草稿") || categoryType.contains("我的草稿")) {
			return Draft;
		} else if (categoryType.contains("已新增事件")) {
			return MySelfNewAdd;
		} else {
			return ToDo;
		}
	}
}
