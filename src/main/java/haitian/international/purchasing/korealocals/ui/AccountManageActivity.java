/*
 * Shows the user's account screen. onCreate binds the views and routes all their clicks to
 * onClick, which closes the screen or opens the recharge, withdrawal, trading record or refund
 * activity. Each onResume starts refreshRunnable on a fresh thread, so coming back from any of
 * those screens triggers another refresh. loadAccountInfo fetches the account JSON for
 * UserSession.userId and copies the balance, income and expense into UserSession's static fields.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import org.json.JSONObject;

public class AccountManageActivity extends Activity implements View.OnClickListener {

    private ImageView	backButton;
    private RelativeLayout leftMoneyLayout;
    private RelativeLayout incomeLayout;
    private RelativeLayout payedLayout;
    private RelativeLayout withdrawalsLayout;
    private RelativeLayout tradingRecordLayout;
    private RelativeLayout refundLayout;
    
    /**
     * Count labels for balance, income and payed amounts; initViews binds them from the same
     * layout as the row containers.
     */
    TextView leftMoneyCount,incomeCount,payedCount;
    
    /**
     * Last parsed account response, replaced on every successful call to loadAccountInfo.
     */
    private JSONObject accountInfo;
    
    Handler handler = new Handler();
    
    Runnable refreshRunnable = new AccountRefreshTask(this);
    
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_btn);
        leftMoneyLayout = (RelativeLayout) findViewById(R.id.left_money);
        incomeLayout = (RelativeLayout) findViewById(R.id.income);
        payedLayout = (RelativeLayout) findViewById(R.id.payed);
        withdrawalsLayout = (RelativeLayout) findViewById(R.id.withdrawals);
        tradingRecordLayout = (RelativeLayout) findViewById(R.id.trading_record);
        refundLayout= (RelativeLayout) findViewById(R.id.refund);
        
        leftMoneyCount=(TextView) findViewById(R.id.left_money_count);
        incomeCount= (TextView) findViewById(R.id.income_count);
        payedCount=(TextView) findViewById(R.id.payed_count);
    }

    private void setupListeners() {
        backButton.setOnClickListener(this);
        leftMoneyLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        payedLayout.setOnClickListener(this);
        withdrawalsLayout.setOnClickListener(this);
        tradingRecordLayout.setOnClickListener(this);
        refundLayout.setOnClickListener(this);
    }
    
    
    /**
     * Runs the request and the JSON parsing inline and returns only after both finish. Any failure
     * in the request, in the parsing or from a missing key is swallowed, so the UserSession fields
     * not yet assigned keep their previous values.
     */
    final void loadAccountInfo()
   	{
        	 String url = "http://shop-server.example/Ajax/Handler.ashx?act=getzhanghu" + "&user_id="
   	                 + UserSession.userId ;
   	              	         	         
		        
       	  try
       	  {	       
       	    accountInfo=new JSONObject(HttpUtil.get(url)); 
       	    System.out.println(accountInfo);
       	    // Keys are read in order. If "yue" parses but "shouru" is missing, the balance is
       	    // updated while income and expense keep their old values.
       	    UserSession.balance=accountInfo.getDouble("yue");
       	    UserSession.income=accountInfo.getDouble("shouru");
       	    UserSession.expense=accountInfo.getDouble("zhichu");    	  
       	  }
       	  catch(Exception e)
       	  {
       		
       	  }
       	   		       	
   	}
    
   
    /**
     * The income and payed rows also register this listener but have no case here, so tapping them
     * does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.left_money:
            	startActivity(new Intent(this,LeftRechargeActivity.class));
                break;
            case R.id.withdrawals:
            	startActivity(new Intent(this,WithdrawalsActivity.class));
                break;
            case R.id.trading_record:
            	startActivity(new Intent(this,TradingRecordActivity.class));
                break;
            case R.id.refund:
            	startActivity(new Intent(this,RequestRefundActivity.class));
                break;
        }
    }
   
    @Override
    protected void onResume() {
    // A new thread is created on every resume, including the first one after onCreate, and it
    // starts before super.onResume runs.
    new Thread(this.refreshRunnable).start();

    super.onResume();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        initViews();
        setupListeners();
       
    }

}
