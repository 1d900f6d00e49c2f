/*
 * Lets the user pick a city from a list sorted by PinyinComparator. A search box narrows the list,
 * and a letter side bar jumps to the first matching row. initViews loads every city once into
 * allCities, while the adapter shows filteredCities, a separate list that filterCities rebuilds on
 * each text change before installing a fresh CityAdapter over it. Touching a letter shows it in
 * letterView, schedules hideLetterRunnable for half a second later and scrolls to the first shown
 * city whose zm starts with that letter.
 */
package com.zentelix.liangma.ui.profile;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.adapter.CityAdapter;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.City;
import com.zentelix.liangma.model.PinyinComparator;
import com.zentelix.liangma.util.DisplayUtils;
import com.zentelix.liangma.wigets.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_city_list)
public class CityActivity extends BaseActivity implements
        SideBar.OnTouchingLetterChangedListener {

    @ViewById(R.id.lv_city_list)
    ListView listView;
    @ViewById(R.id.sb_city_list)
    SideBar sideBar;
    @ViewById(R.id.letterTv)
    TextView letterView;
    @ViewById(R.id.et_search_company)
    EditText searchEditText;
    private CityAdapter adapter;
    /**
     * Read once in initViews and never changed afterwards, so filtering can always start again
     * from the full set.
     */
    private List<City> allCities;
    List<City> filteredCities;
    private Handler handler = new Handler();

    /**
     * A single shared instance, so removeCallbacks in onTouchingLetterChanged can cancel the hide
     * that is already pending before it posts a new one.
     */
    private Runnable hideLetterRunnable = new HideViewTask(this);

    /**
     * 为ListView填充数据
     */
    @AfterViews
    final void initViews() {
        getSupportActionBar().setIcon(R.drawable.back_normal_bg);
        this.setTitle("选择地区");

        // 读取城市信息
        allCities = DisplayUtils.getCities(this);
        // Copying instead of sharing the list lets filterCities clear and refill filteredCities
        // without losing any source city.
        filteredCities = new ArrayList<City>();
        filteredCities.addAll(allCities);
        // 根据a-z进行排序
        Collections.sort(filteredCities, new PinyinComparator());

        sideBar.setOnTouchingLetterChangedListener(this);

        adapter = new CityAdapter(this, filteredCities);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CityItemClickListener(this));
    }

    /**
     * Returns the index of the first shown city whose zm, upper-cased, starts with letter, or -1
     * when none does. The side bar letter must be upper case to match.
     */
    private int getPositionForLetter(String letter) {
        for (int i = 0; i < filteredCities.size(); i++) {
            if(filteredCities.get(i).getZm().toUpperCase().startsWith(letter))
                return i;
        }
        return -1;
    }

    /**
     * 输入框输入监听
     */
    @TextChange(R.id.et_search_company)
    final void filterCities() {
        // The input is only trimmed, not case-folded, so matching is case sensitive: "be" matches
        // a py starting "be", but "BE" does not.
        String str = searchEditText.getText().toString().trim();
        int flen = str.length();
        // 过滤数据
        filteredCities.clear();
        if(flen > 0) {
            for (int i = 0; i < allCities.size(); i++) {
                City city = allCities.get(i);
                String name = city.getName();
                String py = city.getPy();
                String zm = city.getZm();
                int nlen = name.length();
                int plen = py.length();
                int zlen = zm.length();
                String n = null;
                String p = null;
                String z = null;
                // A field can only match when it is at least as long as the input. For example,
                // with input "abc" (flen 3) and a zm of length 2, z stays null and
                // str.equals(null) is false, so only name and py can match.
                if(flen<=nlen || flen<=plen || flen<=zlen){     //输入长度超过所有字段时，跳过判断
                    if(flen<=nlen)  n = name.substring(0,flen);
                    if(flen<=plen)  p = py.substring(0, flen);
                    if(flen<=zlen)  z = zm.substring(0, flen);
                    // Each test is a prefix match: the first flen characters of a field must equal
                    // the whole input.
                    if (str.equals(n) || str.equals(p) || str.equals(z)) {    //名称  拼音  首字母匹配，则显示
                        filteredCities.add(city);
                    }
                }
            }
        } else {
            // Empty or all-space input brings back every city.
            filteredCities.addAll(allCities);
        }

        // 根据a-z进行排序源数据
        Collections.sort(filteredCities, new PinyinComparator());
        // A new adapter is set on every text change instead of notifying the old one, so the list
        // is rebuilt from the top.
        adapter = new CityAdapter(this, filteredCities);
        listView.setAdapter(adapter);
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        letterView.setText(letter);
        letterView.setVisibility(View.VISIBLE);
        // Repeated touches keep the letter overlay visible, because each touch cancels the earlier
        // hide and restarts the 500 ms delay.
        handler.removeCallbacks(hideLetterRunnable);
        handler.postDelayed(hideLetterRunnable, 500);
        // 该字母首次出现的位置
        if(getPositionForLetter(letter) >= 0) {
            int index = getPositionForLetter(letter);
            listView.setSelection(index);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

}
