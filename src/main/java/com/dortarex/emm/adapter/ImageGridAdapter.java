package com.dortarex.emm.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dortarex.emm.model.ImageItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The picture grid: tapping a picture selects it; map holds the selected paths by image id. */
public class ImageGridAdapter extends BaseAdapter {

    public interface TextCallback {
        void onListen(int count);
    }

    public Map<String, String> map = new LinkedHashMap<String, String>();
    private final Context context;
    private final List<ImageItem> dataList;
    private final Handler handler;
    private TextCallback textcallback;

    public ImageGridAdapter(Context context, List<ImageItem> dataList, Handler handler) {
        this.context = context;
        this.dataList = dataList;
        this.handler = handler;
    }

    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageItem item = dataList.get(position);
        FrameLayout cell = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setImageBitmap(BitmapFactory.decodeFile(item.thumbnailPath != null ? item.thumbnailPath : item.imagePath));
        final CheckBox check = new CheckBox(context);
        check.setChecked(item.isSelected);
        cell.addView(image);
        cell.addView(check);
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isSelected = !item.isSelected;
                check.setChecked(item.isSelected);
                if (item.isSelected) map.put(item.imageId, item.imagePath);
                else map.remove(item.imageId);
                if (textcallback != null) textcallback.onListen(map.size());
            }
        };
        image.setOnClickListener(toggle);
        check.setOnClickListener(toggle);
        return cell;
    }
}
