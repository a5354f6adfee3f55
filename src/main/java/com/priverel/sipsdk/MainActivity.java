/*
 * Empty activity with no members of its own.
 */
package com.priverel.sipsdk;

import android.app.Activity;

public class  MainActivity extends Activity {
}
