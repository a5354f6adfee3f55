/*
 * Names five selection modes, the same constants as the dialog's nested enum.
 */
package com.aldelin.cmm.app.population.servicerecord.servicefordialogplace;

public enum SelectType {
	select_object, select_person, select_tenement, SelectType, select_personInCharges
}
