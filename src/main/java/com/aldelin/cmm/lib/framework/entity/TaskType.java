/*
 * Names the kinds of task. DrugNew and MentalPatientNew are constants distinct from Drug and
 * MentalPatient. Reordering the constants changes their ordinal values.
 */
package com.aldelin.cmm.lib.framework.entity;

public enum TaskType {
	Verification, PoliceWork, Exceptional, Drug, DrugNew, MentalPatient, CommunityCorrection,
	Releases, HiddenDanger,
	// 新的精神病人
	MentalPatientNew,
	// 疑似非正常上访
	SuspectedAbnormal,
	// 疫情控制
	EpidemicControl
}
