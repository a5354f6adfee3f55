package com.dortarex.emm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dortarex.emm.model.ImageItem;
import com.dortarex.emm.tools.AlbumHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a picture to upload: opens the picture grid over the device's pictures and hands the chosen
 * paths back to the document centre as "endImgPath".
 */
public class AddTestPicActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlbumHelper helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        List<ImageItem> images = helper.getImagesList();
        Intent intent = new Intent(this, AddImageGridActivity.class);
        intent.putExtra(AddImageGridActivity.EXTRA_IMAGE_LIST, (Serializable) new ArrayList<ImageItem>(images));
        startActivityForResult(intent, PICK);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("imgpath");
            Bundle bundle = new Bundle();
            bundle.putSerializable("endImgPath", paths);
            setResult(RESULT_OK, new Intent().putExtras(bundle));
        }
        finish();
    }
}
