/*
 * Receives the person built by DialogPerson after its confirm checks pass.
 */
package com.aldelin.cmm.app.fightcrime.dialog;

import com.aldelin.cmm.app.fightcrime.entry.FightCrimePersonal;

public interface OnMapClickListener {
    void onOneClick(FightCrimePersonal fightCrimePersonal);
}
