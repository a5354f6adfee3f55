/*
 * Exit prompt screen. exitbutton1, or any touch not consumed by a child view, simply closes it.
 * exitbutton0 routes to the home page with FLAG_ACTIVITY_CLEAR_TOP and FromHomeIntent set, then
 * closes this screen.
 */
package com.aldelin.cmm.app.main.mine.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.aldelin.cmm.app.main.R;
import com.aldelin.lib.router.TQRouter;

public class ExitFromSettings extends Activity{

    private LinearLayout layout_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_exit_dialog);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    public void exitbutton1(View view){
        finish();
    }

    public void exitbutton0(View view){
        Intent intent = TQRouter.getIntentOfUri("home", this);
        // Clears activities above an existing home instance in the task instead of stacking a new
        // one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("FromHomeIntent",true);
        startActivity(intent);
        finish();
    }
}
