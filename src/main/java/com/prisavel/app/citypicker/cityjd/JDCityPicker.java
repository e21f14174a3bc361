/*
 * Builds a bottom popup that walks the user from province to city and, when enabled, on to
 * district, and reports the result through OnCityItemClickListener. init must run first, because
 * it parses the asset list and builds the tabs, list and PopupWindow that every other method uses.
 * showLevel fills the one shared adapter with the names for the current level and refreshes the
 * tabs. onItemSelected stores the tapped item, then either moves one level down or dismisses the
 * popup and calls the listener. The chosen province and city stay in fields between taps, so
 * tapping a tab goes back to that level without losing them.
 */
package com.prisavel.app.citypicker.cityjd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prisavel.app.citypicker.Interface.OnCityItemClickListener;
import com.prisavel.app.citypicker.bean.CityBean;
import com.prisavel.app.citypicker.bean.DistrictBean;
import com.prisavel.app.citypicker.bean.ProvinceBean;
import com.prisavel.app.citypicker.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的省、市、区县逐级选择，上方的标签显示已选的项，点击标签回到该级重新选择。
 * 数据来自 assets/china_city_data.json。
 */
public class JDCityPicker {

    /**
     * Levels double as tab order: updateTab shows a tab only when its level is not above the
     * current one, so the order 0, 1, 2 matters.
     */
    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_DISTRICT = 2;

    private Context context;
    private ArrayList<ProvinceBean> provinceList;
    private boolean districtEnabled;
    private OnCityItemClickListener listener;

    private PopupWindow popupWindow;
    private TextView tvProvince, tvCity, tvDistrict;
    private ArrayAdapter<String> adapter;

    private int level;
    /**
     * city is reset whenever a new province is picked, so the stored city never belongs to a
     * different province than the stored one.
     */
    private ProvinceBean province;
    private CityBean city;

    public void init(Context context) {
        this.context = context;
        provinceList = new Gson().fromJson(Utils.getJson(context, "china_city_data.json"),
                new TypeToken<ArrayList<ProvinceBean>>() {
                }.getType());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout tabs = new LinearLayout(context);
        tvProvince = createTab(tabs, LEVEL_PROVINCE);
        tvCity = createTab(tabs, LEVEL_CITY);
        tvDistrict = createTab(tabs, LEVEL_DISTRICT);
        root.addView(tabs);

        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemSelected(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // The popup is three fifths of the screen height, e.g. 1152 px on a 1920 px screen, and
        // with a background set, touches outside it close it.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().heightPixels * 3 / 5, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Each tab reopens its own level and keeps the stored province and city, so re-picking from a
     * higher tab only changes things from that level down.
     */
    private TextView createTab(LinearLayout parent, final int tabLevel) {
        TextView textView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, 0, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLevel(tabLevel);
            }
        });
        parent.addView(textView);
        return textView;
    }

    /**
     * 默认只选到市，回调的 district 为 null
     */
    public void setDistrictEnabled(boolean districtEnabled) {
        this.districtEnabled = districtEnabled;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Always starts again at the province level but keeps the earlier picks in their fields. The
     * context given to init must be an Activity, because its window's decor view anchors the
     * popup.
     */
    public void showCityPicker() {
        showLevel(LEVEL_PROVINCE);
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reads province for the city level and city for the district level, so they must already be
     * set. Tabs are then visible up to this level, with the prompt on the current tab and the
     * stored names on the tabs above it.
     */
    private void showLevel(int level) {
        this.level = level;
        List<String> names = new ArrayList<>();
        if (level == LEVEL_PROVINCE) {
            for (ProvinceBean item : provinceList) {
                names.add(item.getName());
            }
        } else if (level == LEVEL_CITY) {
            for (CityBean item : province.getCityList()) {
                names.add(item.getName());
            }
        } else {
            for (DistrictBean item : city.getCityList()) {
                names.add(item.getName());
            }
        }
        adapter.clear();
        adapter.addAll(names);

        updateTab(tvProvince, LEVEL_PROVINCE, province == null ? null : province.getName());
        updateTab(tvCity, LEVEL_CITY, city == null ? null : city.getName());
        updateTab(tvDistrict, LEVEL_DISTRICT, null);
    }

    private void updateTab(TextView tab, int tabLevel, String name) {
        tab.setVisibility(tabLevel <= level ? View.VISIBLE : View.GONE);
        tab.setText(tabLevel == level ? "请选择" : name);
        tab.setTextColor(tabLevel == level ? 0xFF2F80ED : 0xFF333333);
    }

    /**
     * position indexes the same list that showLevel put into the adapter for this level. A city
     * pick ends the flow unless districts are enabled, and a district pick always ends it. The
     * popup closes before the listener runs, so a listener must be set before the last pick.
     */
    private void onItemSelected(int position) {
        if (level == LEVEL_PROVINCE) {
            province = provinceList.get(position);
            city = null;
            showLevel(LEVEL_CITY);
        } else if (level == LEVEL_CITY) {
            city = province.getCityList().get(position);
            if (districtEnabled) {
                showLevel(LEVEL_DISTRICT);
            } else {
                popupWindow.dismiss();
                listener.onSelected(province, city, null);
            }
        } else {
            popupWindow.dismiss();
            listener.onSelected(province, city, city.getCityList().get(position));
        }
    }

}
