/*
 * Feeds a list view with city names grouped under one-letter headers. Each row takes the first
 * character of its city's getZm() value and shows it as a header only when it differs from the
 * previous row's, so the list must already be sorted by that value for each letter to head exactly
 * one group. Row views are inflated once and their two text views cached in a CityViewHolder
 * stored as the view tag.
 */
package com.zentelix.liangma.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.model.City;

import java.util.List;

public final class CityAdapter extends BaseAdapter {
	private List<City> cities;
	private Context context;

	public CityAdapter(Context context, List<City> cities) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view asks for no items.
		return cities==null?0:cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder = null;
		if(convertView== null){
			holder = new CityViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.city_list_item,null);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_city);
			holder.catalogView = (TextView)convertView.findViewById(R.id.catalogTv);
			convertView.setTag(holder);
		}else {
			holder = (CityViewHolder)convertView.getTag();
		}
		// substring(0,1) needs getZm() to hold at least one character, or it throws.
		String currentStr = cities.get(position).getZm().substring(0,1);
		if(position==0){
			// The first row always opens a group, so it always shows its header.
			holder.catalogView.setVisibility(View.VISIBLE);
			holder.catalogView.setText(currentStr);
		}else {
			// Example: if rows 4 and 5 both start with "S", row 5 hides its header; if row 6
			// starts with "T", it shows "T".
			String previousStr = cities.get(position - 1).getZm().substring(0,1);
			if (currentStr.equals(previousStr)) {
				// GONE rather than INVISIBLE, so a recycled row whose header was shown takes no
				// header space here.
				holder.catalogView.setVisibility(View.GONE);
			} else {
				holder.catalogView.setVisibility(View.VISIBLE);
				holder.catalogView.setBackgroundColor(Color.parseColor("#f2eada"));
				holder.catalogView.setText(currentStr);
			}
		}
		holder.nameView.setText(cities.get(position).getName());
		System.out.println("convertView");
		return convertView;
	}
}
