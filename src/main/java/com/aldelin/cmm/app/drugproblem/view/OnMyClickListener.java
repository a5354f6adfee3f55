/*
 * Callback that DrugProblemOptionDialog calls after a sign or reply request is judged successful.
 */
package com.aldelin.cmm.app.drugproblem.view;

public interface OnMyClickListener {
    void onItemClick();
}
