package com.zentelix.liangma.profile.setting.currency;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentelix.liangma.R;

/**
 * List rows of credit-earning tasks, backed by parallel arrays on CurrencyActivity.
 */
final class CurrencyTaskAdapter extends BaseAdapter
{

    private CurrencyActivity activity;

    CurrencyTaskAdapter(CurrencyActivity currencyactivity)
    {
        activity = currencyactivity;
    }

    public final int getCount()
    {
    	// From seven days of account age on, one item is left out of the list.
    	if (activity.accountAgeDays>=7){
    		return activity.iconArray.length() - 1;
    	} else{
    		return activity.iconArray.length();
    	}
    }

    public final Object getItem(int i)
    {
        return null;
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        CurrencyViewHolder currencyviewholder;
        if(view == null)
        {
            currencyviewholder = new CurrencyViewHolder();
            view = activity.getLayoutInflater().inflate(R.layout.currency_list_item, null);
            currencyviewholder.icon = (ImageView)view.findViewById(R.id.img_currency_item);
            currencyviewholder.title = (TextView)view.findViewById(R.id.tv_currency_title);
            currencyviewholder.score = (TextView)view.findViewById(R.id.tv_currency_score);
            currencyviewholder.rate = (TextView)view.findViewById(R.id.tv_currency_rate);
            view.setTag(currencyviewholder);
        } else
        {
            currencyviewholder = (CurrencyViewHolder)view.getTag();
        }
        // Item 3 is hidden after seven days, so later positions shift by one
        if(activity.accountAgeDays>=7 && i >= 3){
        	i=i+1;
        }
        currencyviewholder.icon.setImageResource(activity.iconArray.getResourceId(i, 0));
        currencyviewholder.title.setText(activity.modeNames[i]);
        currencyviewholder.score.setText((new StringBuilder()).append(activity.itemScores[i]).toString());
        // Tested after the shift, so this is item 6 itself, which shows fixed text instead of
        // progress/denominator.
        if(i == 6)
            currencyviewholder.rate.setText("\u4E0D\u9650");
        else
            currencyviewholder.rate.setText((new StringBuilder()).append(activity.progress[i]).append("/").append(activity.denominators[i]).toString());
        return view;
    }
}
