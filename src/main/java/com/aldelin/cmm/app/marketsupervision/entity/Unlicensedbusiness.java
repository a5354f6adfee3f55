package com.aldelin.cmm.app.marketsupervision.entity;

/**
 * Record for the 查处取缔无证无照经营协管 list; its edit screen reads the record as a DrugsSafty.
 */
public class Unlicensedbusiness extends ServiceListCommon {
}
