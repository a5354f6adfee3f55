/*
 * Declares a statistics screen that adds nothing to the behavior it inherits from MobileActivity.
 */
package com.aldelin.cmm.app.firecontrol.module.statistics;

import com.aldelin.pat.common.ui.MobileActivity;

public class StatisticsActivity extends MobileActivity {
}
