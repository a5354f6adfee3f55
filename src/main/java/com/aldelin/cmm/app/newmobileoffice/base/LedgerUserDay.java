package com.aldelin.cmm.app.newmobileoffice.base;

import java.io.Serializable;

/**
 * One user's attendance ledger for one day, as the sign-in views receive it.
 */
public class LedgerUserDay implements Serializable {
}
