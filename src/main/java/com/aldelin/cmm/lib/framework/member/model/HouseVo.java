/*
 * Serializable holder that groups a house record, its rental details and its XiaoFangHouseInfo for
 * one house.
 */
package com.aldelin.cmm.lib.framework.member.model;

import com.aldelin.cmm.lib.framework.entity.House;
import com.aldelin.cmm.lib.framework.entity.RentalHouse;

import java.io.Serializable;

public class HouseVo implements Serializable{
	private XiaoFangHouseInfo xiaoFangHouseInfo;
	/**
	 * Both start as new default objects, so their getters return non-null unless a setter stores
	 * null; xiaoFangHouseInfo starts null.
	 */
	private RentalHouse rentalHouse =new RentalHouse();
	private House houseInfo = new House();

	public House getHouse() {
		return houseInfo;
	}

	public void setHouse(House houseInfo) {
		this.houseInfo = houseInfo;
	}

	public RentalHouse getRentalHouse() {
		return rentalHouse;
	}

	public void setRentalHouse(RentalHouse rentalHouse) {
		this.rentalHouse = rentalHouse;
	}

	public XiaoFangHouseInfo getXiaoFangHouseInfo() {
		return xiaoFangHouseInfo;
	}

	public void setXiaoFangHouseInfo(XiaoFangHouseInfo xiaoFangHouseInfo) {
		this.xiaoFangHouseInfo = xiaoFangHouseInfo;
	}
}
