/*
 * Exchange screen for a single product. onCreate reads the session, the user's credits and the
 * product's name, price and id from the intent, then requests the saved address.
 * UserAddressResponseHandler stores name, phone and address and calls bindViews, which fills the
 * form and hooks up the commit button. On commit, onClick checks that credits cover the price and
 * that name, phone and address are filled in. It then sends an order for quantity 1, and the reply
 * shows the success dialog.
 */
package com.zentelix.liangma.profile.setting.currency;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentelix.liangma.R;
import com.zentelix.liangma.app.AppContext;
import com.zentelix.liangma.base.BaseActivity;
import com.zentelix.liangma.model.UserAddress;
import com.zentelix.liangma.net.ActivityStack;
import com.zentelix.liangma.net.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAddressActivity extends BaseActivity
{

    /**
     * name, phone and address start as null. UserAddressResponseHandler sets them before
     * bindViews, and they are overwritten from the inputs on commit.
     */
    String address;
    EditText addressInput;
    /**
     * The current user's credits as a decimal string, read once in onCreate; on commit it is
     * parsed and compared with price.
     */
    String credits;
    String goodsTitle;
    String name;
    EditText nameInput;
    String phone;
    EditText phoneInput;
    /**
     * Taken from the intent's price extra; it is shown as text and parsed as an int on commit.
     */
    String price;
    private String productId;
    private String session;
    UserAddress userAddress;

    public UserAddressActivity()
    {
    }

    // Fills the goods info and the address form once the saved address has been loaded
    static void bindViews(UserAddressActivity activity)
    {
        TextView titleView = (TextView)activity.findViewById(R.id.tv_goods_title);
        TextView priceView = (TextView)activity.findViewById(R.id.tv_need_currency);
        TextView creditsView = (TextView)activity.findViewById(R.id.tv_own_currency);
        titleView.setText(activity.goodsTitle);
        priceView.setText(activity.price);
        creditsView.setText(activity.credits);
        // The commit button is wired only here, so it does nothing until the address reply has
        // arrived.
        activity.findViewById(R.id.btn_commit).setOnClickListener(activity);
        activity.nameInput = (EditText)activity.findViewById(R.id.et_name);
        activity.phoneInput = (EditText)activity.findViewById(R.id.et_phone);
        activity.addressInput = (EditText)activity.findViewById(R.id.et_user_address);
        if("".equals(activity.name))
            activity.nameInput.setText("");
        else
            activity.nameInput.setText(activity.name);
        if("".equals(activity.phone))
            activity.phoneInput.setText("");
        else
            activity.phoneInput.setText(activity.phone);
        if("".equals(activity.address))
            activity.addressInput.setText("");
        else
            activity.addressInput.setText(activity.address);
    }

    /**
     * Called from ExchangeResponseHandler once the order request gets a reply. The dialog's button
     * closes it and opens CurrencyDetailActivity.
     */
    static void showExchangeSuccess(UserAddressActivity activity)
    {
        Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_succ_exchange);
        ((TextView)dialog.findViewById(R.id.tv_dialog_content)).setText("\u5151\u6362\u6210\u529F");
        Button button = (Button)dialog.findViewById(R.id.btn_exlog);
        button.setText("\u786E\u5B9A");
        button.setOnClickListener(new ExchangeDetailClickListener(activity, dialog));
        dialog.show();
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.btn_commit:
        {
            System.out.println("btn_commit");
            // Both values are decimal strings. For example, credits "80" with price "100" gives 80
            // < 100, so the shortfall dialog is shown and no order is sent.
            Integer cre = Integer.parseInt(credits);
            Integer pri = Integer.parseInt(price);
            if(cre < pri){
                final Dialog dialog = new Dialog(this, R.style.MyDialog);
                dialog.setContentView(R.layout.dialog_succ_exchange);
                ((TextView)dialog.findViewById(R.id.tv_dialog_content)).setText("\u60A8\u7684\u975A\u5E01\u4E0D\u591F");
                Button button = (Button)dialog.findViewById(R.id.btn_exlog);
                button.setText("\u597D");
                // The shortfall dialog's button only dismisses it, and the user stays on the form.
                button.setOnClickListener(new DismissClickListener(dialog));
                dialog.show();
                break;
            }
            // An empty field's text gives "" through toString, and the checks below catch it.
            if(nameInput.getText() == null || "".equals(nameInput.getText()))
                name = "";
            else
                name = nameInput.getText().toString();
            if(phoneInput.getText() == null || "".equals(phoneInput.getText()))
                phone = "";
            else
                phone = phoneInput.getText().toString();
            if(addressInput.getText() == null || "".equals(addressInput.getText()))
                address = "";
            else
                address = addressInput.getText().toString();
            // Checked in the order name, phone, address. Only the first empty field gets a toast,
            // and the order is not sent.
            if("".equals(name))
            {
                showToast("\u8BF7\u8F93\u5165\u6536\u8D27\u4EBA");
                break;
            }
            if("".equals(phone))
            {
                showToast("\u8BF7\u8F93\u5165\u624B\u673A\u53F7\u7801");
                break;
            }
            if("".equals(address))
            {
                showToast("\u8BF7\u8F93\u5165\u6536\u8D27\u5730\u5740");
                break;
            }
            JSONObject obj = new JSONObject();
            try{
                obj.put("session", session);
                obj.put("productId", productId);
                obj.put("name", name);
                obj.put("address", address);
                obj.put("phone", phone);
                // Every order from this screen is for a quantity of one.
                obj.put("num", 1);
                // Reached only after both the credit check and the three field checks pass.
                ActivityStack.sendRequestWithLoading(ApiUrls.orderUrl, obj, new ExchangeResponseHandler(this));
            }catch(JSONException e){
                e.printStackTrace();
            }
            break;
        }
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The layout must be set before bindViews looks up its views.
        setContentView(R.layout.activity_user_address);
        getSupportActionBar().setTitle("\u5151\u6362");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        session = AppContext.sessionId;
        // Read once here; the shown code never reassigns it while the screen is open.
        credits = AppContext.currentUser.getCredits();
        Intent intent = getIntent();
        goodsTitle = intent.getStringExtra("name");
        price = intent.getStringExtra("price");
        productId = intent.getStringExtra("productId");
        JSONObject request = new JSONObject();
        try{
            request.put("session", session);
        }catch(JSONException e){
            e.printStackTrace();
        }
        // The reply handler calls bindViews, so the form and the commit button work only once this
        // reply arrives.
        ActivityStack.sendRequestWithLoading(ApiUrls.productListUrl, request, new UserAddressResponseHandler(this));
    }
}
