/*
 * City chooser screen built from one bundled JSON resource. onCreate reads the resource whole,
 * then fills a grid of hot city names and a list of City rows. Both click handlers pass a city
 * name to pick, which opens the address chooser for that city and closes this screen. List rows
 * show a letter heading only at the start of each run of equal first letters.
 */
package com.belvodex.fengzhimeng_merchant.common.citypicker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.citypicker.utils.PinyinUtils;
import com.belvodex.fengzhimeng_merchant.common.citypicker.view.WrapHeightGridView;

import java.util.List;
import java.util.Scanner;

/**
 * 选择城市：热门城市和按拼音排序的城市列表（res/raw/cities.json）。选中后打开该城市的地址选择页并关闭本页。
 */
public class CityPickerActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CityPickerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citypicker);
        // The \A delimiter matches only at the start of input, so next() returns the whole file as
        // one token.
        Scanner scanner = new Scanner(getResources().openRawResource(R.raw.cities), "UTF-8").useDelimiter("\\A");
        JSONObject data = JSON.parseObject(scanner.next());
        scanner.close();
        // The JSON holds a string array under "hot" and, under "cities", an array of objects with
        // name and pinyin.
        final List<String> hot = JSON.parseArray(data.getString("hot"), String.class);
        final List<City> cities = JSON.parseArray(data.getString("cities"), City.class);

        WrapHeightGridView gv_hot_city = (WrapHeightGridView) findViewById(R.id.gv_hot_city);
        gv_hot_city.setAdapter(new ArrayAdapter<>(this, R.layout.item_hot_city, hot));
        gv_hot_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(hot.get(position));
            }
        });

        ListView lv_city = (ListView) findViewById(R.id.lv_city);
        lv_city.setAdapter(new ArrayAdapter<City>(this, R.layout.item_city, cities) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_city, parent, false);
                // The letter heads each group, so it shows only where it differs from the row above.
                String letter = PinyinUtils.getFirstLetter(getItem(position).pinyin);
                // Example: three rows whose first letters are A, B and B show the letter on the
                // first two rows and hide it on the third. This depends on the list being sorted.
                boolean first = position == 0 || !letter.equals(PinyinUtils.getFirstLetter(getItem(position - 1).pinyin));
                TextView tv_letter_city = (TextView) view.findViewById(R.id.tv_letter_city);
                tv_letter_city.setText(letter);
                // Visibility is set in both branches because a recycled convertView may still show
                // the heading from the row it held before.
                tv_letter_city.setVisibility(first ? View.VISIBLE : View.GONE);
                ((TextView) view.findViewById(R.id.tv_name_city)).setText(getItem(position).name);
                return view;
            }
        });
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cities directly, because this ListView has no header rows.
                pick(cities.get(position).name);
            }
        });
    }

    private void pick(String city) {
        AddressChooseActivity.start(this, city);
        // Because this screen is finished, going back from the address chooser skips it.
        finish();
    }

    /**
     * fastjson fills this from the cities array through its public fields. toString returns the
     * name, the text ArrayAdapter uses by default.
     */
    public static class City {
        public String name;
        public String pinyin;

        @Override
        public String toString() {
            return name;
        }
    }
}
