/*
 * Operation kinds for service record requests; this package uses view and delete.
 */
package com.aldelin.cmm.app.population.servicerecord;

public enum ServiceRecordOperation {
	create, edit, view, add, delete}
