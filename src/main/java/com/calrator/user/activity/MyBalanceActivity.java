/*
 * Shows the balance handed in by the caller as a whole number and routes taps to the recharge,
 * recharge-record and consumption-record screens. The balance comes from the "balance" extra in
 * setData. After a completed recharge, onActivityResult adds the returned "total" to it, and both
 * paths redraw through setBalance.
 */
package com.calrator.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrator.app.BaseActivity;
import com.calrator.user.R;

import java.text.DecimalFormat;

/***************************
* 我的余额界面
 **************************/
/***************************
* My balance activity
 **************************/
public class MyBalanceActivity extends BaseActivity{

/** 返回按钮   **/
/** Return button   **/
	private ImageView icBack;
/** 充值按钮   **/
/** Recharge button   **/	
	private Button btnRecharge;
/** 充值记录  **/
/** Recharge record   **/	
	private Button btnRechargeRecord;
/** 消费记录 **/	
/** Comsumption record **/
	private TextView tvConsumeRecord; 
/** 余额数量  **/ 	
/** Balance   **/
	private TextView tvBalanceNum;
/** 余额 **/ 	
/** Balance **/
	private double myBalance;
	/**
	 * The "#" pattern prints no fraction digits and rounds half-even, so 12.6 shows as "13" and
	 * 12.5 as "12".
	 */
	private DecimalFormat decimalFormat=new DecimalFormat("#");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mybalance);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView(){
		
		icBack=(ImageView)findViewById(R.id.back);
		btnRecharge=(Button)findViewById(R.id.balance_recharge);//余额充值
		btnRechargeRecord=(Button)findViewById(R.id.recharge_record);//充值记录
		tvConsumeRecord=(TextView)findViewById(R.id.consume_record);//消费记录
		tvBalanceNum=(TextView)findViewById(R.id.balance_num);
		
	}

	@Override
	protected void setData(){
		// Falls back to 0 when the caller supplied no "balance" extra.
		myBalance=getIntent().getDoubleExtra("balance", 0);
		setBalance();
		
	}
	
	private void setBalance(){
		// A balance of exactly zero is written out as the literal "0" instead of going through the
		// formatter.
		if (myBalance==0) {
			tvBalanceNum.setText("0");
		}else {
			tvBalanceNum.setText(decimalFormat.format(myBalance));
		
		}
	}

	@Override
	protected void setEvent() {
		icBack.setOnClickListener(this);
		btnRecharge.setOnClickListener(this);
		btnRechargeRecord.setOnClickListener(this);
		tvConsumeRecord.setOnClickListener(this);

	}
	
	@Override
	public void onClick(View v)
	{
		// The four views registered in setEvent are told apart by object equality.
		if(v.equals(icBack))
	     {
	       finish();
	     }
		 else if(v.equals(btnRecharge))
	     {
			Intent intent=new Intent(MyBalanceActivity.this,RechargeActivity.class);
			// The balance goes out as formatted whole-number text, not as the double held here.
			// Request code 100 is the one onActivityResult checks.
			intent.putExtra("balance",decimalFormat.format(myBalance));
			this.startActivityForResult(intent,100);
	     }
		
		else if(v.equals(btnRechargeRecord))
	     {
			startActivity(new Intent(MyBalanceActivity.this,RechargeRecordActivity.class));
	     }
		
		else if(v.equals(tvConsumeRecord))
	     {
			startActivity(new Intent(MyBalanceActivity.this,ConsumeRecordActivity.class));
	     }
   
      
}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Only a recharge that returns RESULT_OK changes the balance. For example, a balance of 50
	    // and a returned total of 30 shows "80".
	    if (requestCode==100&&resultCode==RESULT_OK) {
	    	double  total=data.getDoubleExtra("total", 0);
	    	
	    	myBalance+=total;
	    	setBalance();
	    	
	    }
    }
}
