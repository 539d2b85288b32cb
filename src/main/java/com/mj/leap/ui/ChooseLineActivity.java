/*
 * Shows the server's locations with a flag and a live TCP latency, and lets the user pick one as
 * the current location. A background thread fetches the list through HttpService; a null result
 * only shows an error toast. Otherwise, on the UI thread, a launcher thread starts one ping thread
 * per location while the adapter is built and attached. Each ping thread stores its result in
 * pings under its own index and posts a list refresh. getView reads pings to pick the text and
 * colour. Tapping a row stores the choice, saves it and closes the screen.
 */
package com.mj.leap.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mj.leap.Const;
import com.mj.leap.R;
import com.mj.leap.model.Location;
import com.mj.leap.service.HttpService;
import com.mj.leap.util.DataUtil;
import com.mj.leap.util.ImageUtils;
import com.mj.leap.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseLineActivity extends BaseActivity {

    public BaseAdapter adapter;
    public ListView listView;
    public List<Location> locations;
    /**
     * Ping result per location index, written by many ping threads and read by getView on the UI
     * thread. Here -2 means no ping was possible, -1 is shown as a timeout, and any other value is
     * in milliseconds.
     */
    public Map<Integer,Long> pings;
    /**
     * Collects each started ping thread in creation order.
     */
    public List<Thread> pingThreads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_line);
        Toolbar toolbar=findViewById(R.id.id_toolbar);
        toolbar.setNavigationOnClickListener((v)->{
            finish();
        });
        this.locations=new ArrayList<>();
        pings=Collections.synchronizedMap(new HashMap<>());
        pingThreads=new ArrayList<>();
        new Thread(()->{
            // Network fetch that replaces the empty list set above; a null result takes the
            // error-toast branch.
            locations=HttpService.getLocations();
            if(locations!=null) {
                runOnUiThread(() -> {
                    // The launcher thread creates and starts the ping threads, while the UI thread
                    // goes on to build the adapter.
                    new Thread(() -> {
                        for (int i = 0; i < locations.size(); i++) {
                            final int index = i;
                            Thread thread = new Thread(() -> {
                                // A null entry, empty or unparseable details or a missing url or
                                // port key all record -2, and no ping is attempted.
                                if (locations.get(index) == null ||
                                        locations.get(index).getLocationDetails() == null) {
                                    pings.put(index, -2L);
                                    return;
                                }
                                JSONObject rule;
                                try {
                                    rule = JSON.parseObject(locations.get(index).getLocationDetails());
                                } catch (Exception ignored) {
                                    pings.put(index, -2L);
                                    return;
                                }
                                if (rule == null || !rule.containsKey("url") || !rule.containsKey("port")) {
                                    pings.put(index, -2L);
                                    return;
                                }
                                // The result is stored before the refresh is posted, so the redraw
                                // sees it. The posted notify runs after the UI runnable that
                                // assigns adapter has finished, because that runnable is already
                                // running on the main thread when the ping threads start.
                                long ping = Utils.tcping(rule.getString("url"), rule.getInteger("port"));
                                pings.put(index, ping);
                                runOnUiThread(() -> {
                                    adapter.notifyDataSetChanged();
                                });
                            });
                            pingThreads.add(thread);
                            thread.start();
                        }
                    }).start();
                    // Flag resources matched to locations by index; a null or shorter array leaves
                    // the remaining rows without an image.
                    final int[] images=ImageUtils.getFlagsFromLocation(locations);
                    adapter = new BaseAdapter() {
                        @Override
                        public int getCount() {
                            return locations.size();
                        }

                        @Override
                        public Object getItem(int i) {
                            return locations.get(i);
                        }

                        @Override
                        public long getItemId(int i) {
                            return i;
                        }

                        @Override
                        public View getView(int i, View view, ViewGroup viewGroup) {
                            // A fresh row is inflated on every call, so no text colour or hidden
                            // label carries over from an earlier row.
                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View v = inflater.inflate(R.layout.item_location, viewGroup, false);
                            TextView locationName = v.findViewById(R.id.locationName);
                            ImageView locationImage = v.findViewById(R.id.locationImage);
                            TextView locationPing = v.findViewById(R.id.locationPing);
                            locationName.setText(locations.get(i).getLocationName());
                            if(images!=null && images.length>i){
                                locationImage.setImageResource(images[i]);
                            }
                            // Locking on the synchronized map's own monitor makes containsKey
                            // followed by get atomic against concurrent puts. Rows with no entry
                            // yet show no ping.
                            synchronized (pings) {
                                if (pings.containsKey(i)) {
                                    long ping = pings.get(i);
                                    // Example: 620 shows "620ms" in yellow and 120 shows "120ms"
                                    // in blue; exactly 500 stays blue because the test is strictly
                                    // greater than 500.
                                    if (ping == -2L) {
                                        locationPing.setText("");
                                        v.findViewById(R.id.label_tcping).setVisibility(View.INVISIBLE);
                                    }else if (ping == -1L) {
                                        locationPing.setText(R.string.timeout);
                                        locationPing.setTextColor(Color.RED);
                                    }else {
                                        locationPing.setText(ping + "ms");
                                        locationPing.setTextColor(ping > 500L ? Color.YELLOW : Color.BLUE);
                                    }
                                }
                            }
                            // Choosing a row stores the location in Const and writes its string
                            // form into MainActivity's current line text. It then saves in the
                            // background and closes this screen.
                            v.setOnClickListener((w)->{
                                Const.currentLocation=locations.get(i);
                                MainActivity.INSTANCE.mainFragment.currentLineText.setText(getString(R.string.currentLocation)+Const.currentLocation);
                                Toast.makeText(ChooseLineActivity.this,getString(R.string.chose)+Const.currentLocation, Toast.LENGTH_SHORT).show();
                                new Thread(DataUtil::save).start();
                                finish();
                            });
                            return v;
                        }
                    };
                    listView = findViewById(R.id.listview);
                    listView.setAdapter(adapter);
                });
            }else{
                // Reached when HttpService returns null; in that case the list view is never given
                // an adapter.
                runOnUiThread(()->{
                    Toast.makeText(this, R.string.cannot_connect_to_server, Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }
}
