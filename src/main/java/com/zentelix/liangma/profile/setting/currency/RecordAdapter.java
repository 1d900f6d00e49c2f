/*
 * List adapter for the credit record rows of CurrencyDetailFragment. It reads the fragment's
 * records list live, so appended rows appear after notifyDataSetChanged. getView reuses rows
 * through RecordViewHolder tags and fills in the date, action label and amount from each Record.
 * getItem returns null and getItemId returns 0 for every position, so they cannot be used to find
 * a record.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.model.Record;

import java.text.SimpleDateFormat;
import java.util.Date;

final class RecordAdapter extends BaseAdapter
{

    private CurrencyDetailFragment fragment;

    RecordAdapter(CurrencyDetailFragment currencydetailfragment)
    {
        fragment = currencydetailfragment;
    }

    public final int getCount()
    {
        return fragment.records.size();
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
        RecordViewHolder recordviewholder;
        // New rows are inflated with no parent and keep a holder in their tag. Recycled rows take
        // the holder back, which skips the findViewById calls.
        if(view == null)
        {
            recordviewholder = new RecordViewHolder();
            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.currency_detail_item, null);
            recordviewholder.date = (TextView)view.findViewById(R.id.tv_detail_date);
            recordviewholder.option = (TextView)view.findViewById(R.id.tv_detail_option);
            recordviewholder.money = (TextView)view.findViewById(R.id.tv_detail_money);
            view.setTag(recordviewholder);
        } else
        {
            recordviewholder = (RecordViewHolder)view.getTag();
        }
        Record record = fragment.records.get(i);
        // create_time is in seconds
        recordviewholder.date.setText((new SimpleDateFormat("yyyy-MM-dd")).format(new Date(Long.parseLong(record.getCreate_time()) * 1000L)));
        TextView textview = recordviewholder.option;
        String s = "";
        // Type codes 1 to 14 each map to a fixed label, and any other code leaves the label empty.
        // A non-numeric type throws NumberFormatException.
        switch(Integer.parseInt(record.getType()))
        {
        default:
            break;

        case 1:
           s="修改头像";
           break;
        case 2:
           s="修改昵称";
           break;
        case 3: 
            s="修改城市";
            break;
        case 4:
            s="修改星座";
            break;
        case 5:
            s="每日签到";
            break;
        case 6:
            s="邀请好友";
           break;
        case 7:
            s="分享";
            break;
        case 8:
            s="发帖";
           break;
        case 9:
            s="回帖";
           break;
        case 10:
            s="加精";
           break;
        case 11:
            s="推送";
           break;
        case 12:
            s="绑定";
           break;
        case 13:
            s = "被邀请";
            break;
        case 14:
            s = "积分消费";
            break;
        }
        
        textview.setText(s);
        // Every amount gets a "+" prefix; for example, credits "10" shows as "+10".
        recordviewholder.money.setText((new StringBuilder("+")).append(record.getCredits()).toString());
        return view;
    }
}
