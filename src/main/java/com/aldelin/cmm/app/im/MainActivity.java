/*
 * Hosts the contact screen: sets its layout, orientation and title, and places a MainFragment in
 * fl_content. List interaction callbacks from the fragment are accepted but ignored.
 */
package com.aldelin.cmm.app.im;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.im.dummy.DummyContent;
import com.aldelin.lib.util.ViewUtil;

public class MainActivity extends AppCompatActivity implements MainFragment.OnListFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewUtil.serActivityOrientationNotAPI26(this);
        setTitle("通讯录");
        // Add only on first creation; after recreation the fragment manager restores the earlier
        // fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new MainFragment()).commit();
        }
    }

    @Override
    public void onListFragmentInteraction(DummyContent.DummyItem item) {

    }
}
