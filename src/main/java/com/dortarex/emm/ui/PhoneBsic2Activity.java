/*
 * Lists device properties as label/value rows in a ListView. initview creates the empty row list
 * and opens the LAST_TIME preferences. initdata then builds one map per property, with key "name"
 * for the label and "attribute" for the value, and appends the maps in display order. The
 * last-scan row is added only when the antivirus flag in the Moudle preferences is true. The list
 * goes to phonebsicadapter, whose getView reads the activity's list field, the same object the
 * adapter holds. initview must run before initdata, since initdata uses both detectionsp and list.
 */
package com.dortarex.emm.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortarex.emm.R;
import com.dortarex.emm.tools.PhoneBasicInfoUtils;
import com.dortarex.emm.tools.TextUitl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhoneBsic2Activity extends BaseActivity {
    private String androidversioninfo, makerinfo, imeinumberinfo,
            bluetoothmacaddress, wifimacaddress, usertokeninfo, phonebrandinfo, phonemodelinfo, detectiontime,
            udidinfo, iccidinfo, modeminfo, phoneStringinfo;
    /**
     * The LAST_TIME preferences file; its TIME key holds the last scan time shown in the optional
     * row.
     */
    private SharedPreferences detectionsp;
    private ListView phoneListView;
    /**
     * Display rows in order; each map has exactly the keys "name" and "attribute".
     */
    private List<HashMap<String, String>> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonebasic2);
        titleTv = (TextView)findViewById(R.id.title);
        titleTv.setText(getString(R.string.phonebsic));
        // The order matters: initview creates list and detectionsp, which initdata reads at its
        // first line.
        initview();
        initdata();
    }

    private void initdata() {
        // An empty string is shown when no scan time has been stored.
        detectiontime = detectionsp.getString("TIME", "");

        // The antivirus flag in Moudle, default false, decides whether the last-scan row is
        // listed.
        SharedPreferences sp = getSharedPreferences("Moudle", MODE_PRIVATE);
        boolean antivirusisCheck = sp.getBoolean("antivirus", false);
        HashMap<String, String> maplastscan = new HashMap<String, String>();
        maplastscan.put("name", getString(R.string.lastscan));
        maplastscan.put("attribute", detectiontime);

        phonebrandinfo = TextUitl.getRealStr(Build.BRAND);
        HashMap<String, String> mapphonebrand = new HashMap<String, String>();
        mapphonebrand.put("name", getString(R.string.deviceName));
        mapphonebrand.put("attribute", phonebrandinfo);

        phonemodelinfo = TextUitl.getRealStr(Build.MODEL);
        HashMap<String, String> mapphonemodle = new HashMap<String, String>();
        mapphonemodle.put("name", getString(R.string.phone));
        mapphonemodle.put("attribute", phonemodelinfo);

        androidversioninfo = TextUitl.getRealStr(Build.VERSION.RELEASE);
        HashMap<String, String> mapandroidversion = new HashMap<String, String>();
        mapandroidversion.put("name", getString(R.string.system));
        // The value is shown with an "Android " prefix, e.g. a release of 9 shows as "Android 9".
        mapandroidversion.put("attribute", "Android " + androidversioninfo);

        wifimacaddress = PhoneBasicInfoUtils.getLocalMacAddress(getApplicationContext());
        HashMap<String, String> mapwifimac = new HashMap<String, String>();
        mapwifimac.put("name", getString(R.string.wifimac));
        mapwifimac.put("attribute", wifimacaddress);

        bluetoothmacaddress = PhoneBasicInfoUtils.getBluetoothMacAddress(getApplicationContext());
        HashMap<String, String> mapbluetoothmac = new HashMap<String, String>();
        mapbluetoothmac.put("name", getString(R.string.boolthmac));
        mapbluetoothmac.put("attribute", bluetoothmacaddress);

        usertokeninfo = PhoneBasicInfoUtils.getToken(getApplicationContext());
        HashMap<String, String> maptoken = new HashMap<String, String>();
        maptoken.put("name", "TOKEN");
        maptoken.put("attribute", usertokeninfo);


        imeinumberinfo = TextUitl.getRealStr(PhoneBasicInfoUtils.getSIMInfo(getApplicationContext(), "IMEI"));
        HashMap<String, String> maphoneimei = new HashMap<String, String>();
        maphoneimei.put("name", "IMEI/MEID");
        maphoneimei.put("attribute", imeinumberinfo);

        // The UDID row uses the same getToken call as the TOKEN row, so both show the same value.
        udidinfo = PhoneBasicInfoUtils.getToken(getApplicationContext());
        HashMap<String, String> mapudid = new HashMap<String, String>();
        mapudid.put("name", "UDID");
        mapudid.put("attribute", udidinfo);

        iccidinfo = PhoneBasicInfoUtils.getSIMInfo(getApplicationContext(), "ICCID");
        HashMap<String, String> mapiccidinfo = new HashMap<String, String>();
        mapiccidinfo.put("name", "ICCID");
        mapiccidinfo.put("attribute", iccidinfo);

        makerinfo = PhoneBasicInfoUtils.maker();
        HashMap<String, String> mapcreater = new HashMap<String, String>();
        mapcreater.put("name", getString(R.string.creater));
        mapcreater.put("attribute", makerinfo);

        // The row under the modemVersion label shows Build.DISPLAY, the build display ID.
        modeminfo = Build.DISPLAY;
        HashMap<String, String> mapmodemVersion = new HashMap<String, String>();
        mapmodemVersion.put("name", getString(R.string.modemVersion));
        mapmodemVersion.put("attribute", modeminfo);

        // The row under the phoneNum label shows Build.SERIAL, the hardware serial string.
        phoneStringinfo = Build.SERIAL;
        HashMap<String, String> maphoneStringSerrial = new HashMap<String, String>();
        maphoneStringSerrial.put("name", getString(R.string.phoneNum));
        maphoneStringSerrial.put("attribute", phoneStringinfo);


        // Rows appear in this append order: 13 rows with the antivirus flag on, 12 without.
        list.add(mapphonebrand);
        list.add(mapphonemodle);
        list.add(mapcreater);
        // When present, the last-scan row sits fourth, right after the maker row.
        if (antivirusisCheck){
            list.add(maplastscan);
        }
        list.add(mapandroidversion);
        list.add(maphoneStringSerrial);
        list.add(mapwifimac);
        list.add(mapbluetoothmac);
        list.add(mapmodemVersion);
        list.add(mapudid);
        list.add(maptoken);
        list.add(mapiccidinfo);
        list.add(maphoneimei);

        // The adapter gets the application context, but getView inflates rows with the activity's
        // own layout inflater.
        phonebsicadapter adapter = new phonebsicadapter(getApplicationContext(), list);
        phoneListView.setAdapter(adapter);

    }

    private void initview() {
        phoneListView = (ListView) findViewById(R.id.phonelist);
        list = new ArrayList<>();
        detectionsp = getSharedPreferences("LAST_TIME", Context.MODE_PRIVATE);
    }

    /**
     * Caches the row's views in the row tag, so recycled rows skip findViewById.
     */
    static final class ListViewHolder {
        TextView textView1;
        TextView textView2;
        TextView textView3;
    }

    class phonebsicadapter extends BaseAdapter {
        Context context;
        List<HashMap<String, String>> data;

        public phonebsicadapter(Context context, List<HashMap<String, String>> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            // The count comes from data, while getView indexes list; both are the same object, so
            // the two agree.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the positions, since the maps carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListViewHolder holder;
            // A row layout is inflated only when no recycled view is passed in; otherwise the
            // cached holder is reused.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.phonebsicitem, parent, false);
                holder = new ListViewHolder();
                holder.textView1 = (TextView) convertView.findViewById(R.id.phonetext1);
                holder.textView2 = (TextView) convertView.findViewById(R.id.phonetext2);
                holder.textView3 = (TextView) convertView.findViewById(R.id.Hardware);
                convertView.setTag(holder);
            } else {
                holder = (ListViewHolder) convertView.getTag();

            }

            // Only the first two TextViews are filled, from the "name" and "attribute" keys of the
            // row's map.
            holder.textView1.setText(list.get(position).get("name"));
            holder.textView2.setText(list.get(position).get("attribute"));
            return convertView;
        }
    }
}
