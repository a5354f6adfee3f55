/*
 * Contract for dialog helpers that open themselves through showDialog.
 */
package com.aldelin.cmm.lib.framework.widget.dialog;

interface ExDialogInf {

    void showDialog();

}
