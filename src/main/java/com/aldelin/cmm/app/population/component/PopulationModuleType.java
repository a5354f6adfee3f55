package com.aldelin.cmm.app.population.component;

/**
 * Kinds of population module. The declaration order fixes each ordinal().
 */
public enum PopulationModuleType {
	/**
	 * 重点上访人员
	 */
	Petition,
	/**
	 * 重点青少年
	 */
	Teenager,
	/**
	 * 流动人口
	 */
	Floating,
	/**
	 * 户籍人员
	 */
	HouseRegister,
	/**
	 * 未落户人员
	 */
	UnSettled,
	/**
	 * 境外人员
	 */
	Overseas,
	/**
	 * 艾滋病人
	 */
	Aids,
	/**
	 * 社区矫正人员
	 */
	Correction,
	/**
	 * 吸毒人员
	 */
	DrugUsers,
	/**
	 * 吸毒人员（新）
	 */
	DrugUsersNew,
	/**
	 * 精神病人
	 */
	MentalPatient,
	/**
	 * 刑满释放人员
	 */
	ReleasePeople,
	/**
	 * 精神病人（新）
	 */
	MentalPatientNew,
	/**
	 * 其他
	 */
	Other;
}
